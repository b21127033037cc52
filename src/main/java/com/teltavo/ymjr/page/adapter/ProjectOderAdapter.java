/*
 * Backs a display-only ListView of the projects in one order's detail. getView inflates
 * item_project_order only when no recycled row is available, keeps the icon and three text views
 * in a ViewHolder tag, and fills them from the YmjrOrderDetail.OProject at that position. The
 * adapter has no methods that change its list. If the caller changes the list it passed in, the
 * caller must call notifyDataSetChanged.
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

import com.teltavo.ymjr.entity.YmjrOrderDetail;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.List;

public class ProjectOderAdapter extends BaseAdapter {

    private List<YmjrOrderDetail.OProject> projects;
    private LayoutInflater mInflater;
    private Context context;

    public ProjectOderAdapter(Context context, List<YmjrOrderDetail.OProject> projects) {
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
            convertView = mInflater.inflate(R.layout.item_project_order, null);
            holder = new ViewHolder();
            holder.project_icon = (ImageView) convertView.findViewById(R.id.project_icon);
            holder.project_name = (TextView) convertView.findViewById(R.id.project_name);
            holder.project_price = (TextView) convertView.findViewById(R.id.project_price);
            holder.service_project_time = (TextView) convertView.findViewById(R.id.service_project_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YmjrOrderDetail.OProject project = projects.get(position);
        // The image goes through ImageLoaderManager with default_img passed as the placeholder
        // resource.
        ImageLoaderManager.load(project.getImgpath(), holder.project_icon, R.drawable.default_img);

        holder.project_name.setText(project.getOproject_name());
        // The price text is the yang resource string followed directly by the price value, with
        // nothing in between.
        holder.project_price.setText(context.getResources().getString(R.string.yang) + project.getOproject_price());
        // The duration text is the raw pib_time followed by the project_time_min resource string,
        // with no separator added.
        holder.service_project_time.setText(project.getPib_time() +context.getResources().getString(R.string.project_time_min));

        return convertView;
    }

    class ViewHolder {
        private ImageView project_icon;
        private TextView project_name, project_price, service_project_time;
    }
}
