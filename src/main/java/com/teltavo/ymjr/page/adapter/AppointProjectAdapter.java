/*
 * Lists the chosen projects with image, name, price and duration, and shows an add-project button
 * only on the last row. The adapter uses the list passed to the constructor, not a copy. addData
 * appends to it and notifies, while clearData empties it without notifying. The button calls the
 * OnAddprojectListener registered through setOnAddprojectListener, so a listener has to be set
 * before that button can be clicked.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.Project;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.List;

public class AppointProjectAdapter extends BaseAdapter {
    private List<Project> projects;
    private LayoutInflater mInflater;
    private Context context;
    private OnAddprojectListener listener;

    public void setOnAddprojectListener(OnAddprojectListener listener) {
        this.listener = listener;
    }

    public AppointProjectAdapter(Context context, List<Project> projects) {
        this.context = context;
        this.projects = projects;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated and its views are cached in a holder kept as the tag, so
            // recycled rows reuse them.
            convertView = mInflater.inflate(R.layout.item_appoint_project, null);
            holder = new ViewHolder();
            holder.pImg = (ImageView) convertView.findViewById(R.id.projectPic);
            holder.pName = (TextView) convertView.findViewById(R.id.projectName);
            holder.pTime = (TextView) convertView.findViewById(R.id.projectTime);
            holder.pPrice = (TextView) convertView.findViewById(R.id.projectPrice);
            holder.paddProject = (TextView) convertView.findViewById(R.id.add_project_bt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the last position shows the button, so with three projects it appears on position
        // 2. Other rows hide it explicitly, which also covers a recycled view that last showed the
        // final row.
        if (position == projects.size() - 1) {
            holder.paddProject.setVisibility(View.VISIBLE);
            // The click handler is reattached on every bind while the row is last, and it calls
            // the listener with no argument.
            holder.paddProject.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.addMoreProject();
                }
            });
        } else {
            holder.paddProject.setVisibility(View.GONE);
        }
        Project project = projects.get(position);
        // Loads the head image into the row, with default_img as the placeholder.
        ImageLoaderManager.load(project.getHeadimg(), holder.pImg, R.drawable.default_img);
        holder.pName.setText(project.getProject_name());
        LALogger.e("holder.pImg" + project.getHeadimg());
        // The price is turned into text by concatenation before it is formatted into the
        // project_price string resource.
        holder.pPrice.setText(context.getString(R.string.project_price, project.getProject_price() + ""));
        // The duration is pib_time followed by a fixed minutes suffix.
        holder.pTime.setText(project.getPib_time() + "分钟");
        return convertView;
    }

    /**
     * Empties the shared list without notifying, so the caller must refresh the view afterwards.
     */
    public void clearData() {
        if (projects != null) {
            projects.clear();
        }
    }

    /**
     * Appends to the same list the constructor received and then redraws the list.
     */
    public void addData(List<Project> list) {
        projects.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnAddprojectListener {
        public void addMoreProject();
    }

    class ViewHolder {
        private ImageView pImg;
        private TextView pName, pPrice, paddProject, pTime;
    }
}
