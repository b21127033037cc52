/*
 * Backs a ListView of service projects, with an optional add button on each row. The two-argument
 * constructor gives a display-only list. The three-argument one sets isSelect and a
 * SelectListener, so each row shows an add button that reports its position through onSelect.
 * getView inflates item_project only when no recycled row is available and caches its views in a
 * ViewHolder tag. It then sets the image, the two mode icons, the name, description, price,
 * duration and struck-through old price from the Project at that position. clearData and addData
 * work on the list passed in, and only addData notifies the view.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.widget.RoundImageView;
import com.teltavo.ymjr.entity.Project;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.List;

public class ProjectAdapter extends BaseAdapter {

    private List<Project> projects;
    private LayoutInflater mInflater;
    private Context context;
    private SelectListener listener;
    /**
     * Fixed by the constructor that was used: true only when a SelectListener was supplied.
     */
    private boolean isSelect = false;

    public ProjectAdapter(Context context, List<Project> projects) {
        this.context = context;
        this.projects = projects;
        mInflater = LayoutInflater.from(context);
    }
    public ProjectAdapter(Context context,List<Project> projects,SelectListener listener) {
        this.context = context;
        this.projects = projects;
        mInflater = LayoutInflater.from(context);
        isSelect = true;
        this.listener = listener;
    }

    public interface SelectListener{
        public void onSelect(int position);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_project, null);
            holder = new ViewHolder();
            holder.shangmen_img = (ImageView) convertView.findViewById(R.id.shangmen_img);//上门图标
            holder.daodian_img = (ImageView) convertView.findViewById(R.id.daodian_img);//到店图标
            holder.pImg = (RoundImageView) convertView.findViewById(R.id.projectPic);
            holder.pName = (TextView) convertView.findViewById(R.id.projectName);
            holder.pDesc = (TextView) convertView.findViewById(R.id.projectDesc);
            holder.pPrice = (TextView) convertView.findViewById(R.id.projectPrice);
            holder.pTime = (TextView) convertView.findViewById(R.id.projectTime);
            holder.pOldPrice = (TextView) convertView.findViewById(R.id.projectOldPrice);
            // Draws the old price with a line through it and with anti-aliasing; this is set once
            // per inflated row, and recycled rows keep these paint flags.
            holder.pOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.addProject = (TextView) convertView.findViewById(R.id.add_project);
            // Visibility is decided only when the row is inflated, which is enough because
            // isSelect never changes after construction.
            if(isSelect){
                holder.addProject.setVisibility(View.VISIBLE);
            }else{
                holder.addProject.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Project project = projects.get(position);
        ImageLoaderManager.load(project.getHeadimg(), holder.pImg, R.drawable.default_img);

        String is_daodian = project.getIs_lbs();
        // A service flag of "0" hides the 上门 icon and any other value shows it; the next check
        // applies the same rule to getIs_lbs and the 到店 icon. Both branches set visibility because
        // a recycled row keeps the previous project's state.
        if (project.getIs_service().equals("0")) {
            holder.shangmen_img.setVisibility(View.GONE);
        } else {
            holder.shangmen_img.setVisibility(View.VISIBLE);
        }
        if (is_daodian.equals("0")) {
            holder.daodian_img.setVisibility(View.GONE);
        } else {
            holder.daodian_img.setVisibility(View.VISIBLE);
        }

        holder.pName.setText(project.getProject_name());
        holder.pDesc.setText(project.getProject_description());
        holder.pPrice.setText(context.getString(R.string.project_price, ""+project.getProject_price()));
        String pib_time = project.getPib_time();
        // pib_time arrives as a String and is parsed with Integer.valueOf for the project_time
        // format, so a non-numeric value throws NumberFormatException.
        holder.pTime.setText(context.getString(R.string.project_time, Integer.valueOf(pib_time)));
        holder.pOldPrice.setText(context.getString(R.string.project_old_price, ""+project.getOld_price()));
        // The click listener is replaced on every bind so that the captured final position matches
        // the project now in this row; a recycled row would otherwise report its old position.
        holder.addProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adapters built with the two-argument constructor have no listener, and their add
                // button is hidden as well.
                if(listener != null)
                    listener.onSelect(position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        private ImageView shangmen_img, daodian_img;
        private RoundImageView pImg;
        private TextView pName, pDesc, pPrice, ivJian, ivZi, pTime, pOldPrice;
        private TextView addProject;
    }

    /**
     * Clears in place without notifying; call addData afterwards to refresh the view.
     */
    public void clearData() {
        if (projects != null) {
            projects.clear();
        }
    }

    /**
     * Appends the new items and then notifies, so the earlier items stay unless clearData ran
     * first.
     */
    public void addData(List<Project> list) {
        LALogger.e("测试33333："+list.size());
        projects.addAll(list);
        this.notifyDataSetChanged();
    }
}
