/*
 * Shows Course entries as item_course rows, reusing recycled rows through a ViewHolder kept in
 * each view's tag. Each row gets the course name, a formatted lesson count, a formatted period and
 * a divider view that is hidden only on the final row. The adapter works on the list passed to its
 * constructor, so clearData and addData change the caller's list, and only addData calls
 * notifyDataSetChanged.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.Course;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

//体验课程
public class CourseAdapter extends BaseAdapter {
    private List<Course> courses = new ArrayList<Course>();//数据源
    private LayoutInflater mInflater;
    private SimpleDateFormat format3 = new SimpleDateFormat(" H:m:s");
    private Context context;

    public CourseAdapter(Context context, List<Course> courses) {
        this.context = context;
        this.courses = courses;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        // Child views are inflated and cached only for a fresh row; a recycled row already carries
        // its ViewHolder as its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_course, null);
            holder = new ViewHolder();
            //课程名称
            holder.course_tittle = (TextView) convertView
                    .findViewById(R.id.course_tittle);
            //课单数
            holder.lesson_count = (TextView) convertView
                    .findViewById(R.id.lesson_count);
            //课单时间
            holder.period_tv = (TextView) convertView
                    .findViewById(R.id.period_tv);
            
            holder.viewBg = convertView.findViewById(R.id.view_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Course course = courses.get(position);
        // A null course skips the text fields, but the divider below is still set.
        if (course != null) {
            holder.course_tittle.setText(course.getName());
            holder.lesson_count.setText(context.getResources().getString(R.string.lesson_count, course.getCount()));
          
            holder.period_tv.setText(context.getResources().getString(R.string.day,course.getPeriod()));
        }
        // Visibility is written in both branches because a recycled row that was last before may
        // now sit mid-list; with 4 courses, only position 3 hides the divider.
        if (position == courses.size() - 1) {
            holder.viewBg.setVisibility(View.GONE);
        }else {
            holder.viewBg.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void clearData() {
        if (courses != null)
            courses.clear();
    }

    public void addData(List<Course> list) {
    	courses.addAll(list);
        notifyDataSetChanged();
    }

    
     class ViewHolder {
       private View viewBg;
       private TextView course_tittle;
       private TextView lesson_count;
       private TextView period_tv;
        
    }
}
