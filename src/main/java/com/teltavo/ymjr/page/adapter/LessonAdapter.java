/*
 * Lists Lesson entries as item_lesson rows showing the lesson number, recommended week and day,
 * total minutes and intro. getView reuses rows whose ViewHolder sits in the tag and rebinds the
 * five text fields from each lesson. The list comes from the caller and is changed in place by
 * clearData and addData; addData also calls notifyDataSetChanged.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.Lesson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

//体验课单
public class LessonAdapter extends BaseAdapter {
    private List<Lesson> lessons = new ArrayList<Lesson>();//数据源
    private LayoutInflater mInflater;
    private SimpleDateFormat format3 = new SimpleDateFormat(" H:m:s");
    private Context context;

    public LessonAdapter(Context context, List<Lesson> lessons) {
        this.context = context;
        // This is the same list object the caller holds, so its changes appear after a notify.
        this.lessons = lessons;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public Object getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        // A fresh row is inflated and its five text views cached; a recycled row reuses them from
        // its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_lesson, null);
            holder = new ViewHolder();
            //课单标题
            holder.lesson_tittle = (TextView) convertView
                    .findViewById(R.id.lesson_tittle);
            //上课时间
            holder.lesson_weak = (TextView) convertView
                    .findViewById(R.id.lesson_weak);
            //课时时长
            holder.lesson_time = (TextView) convertView
                    .findViewById(R.id.lesson_time);
            
            holder.lesson_date = (TextView) convertView.findViewById(R.id.lesson_date);
            holder.lesson_content = (TextView) convertView.findViewById(R.id.lesson_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Lesson lesson = lessons.get(position);
        if (lesson != null) {
            holder.lesson_tittle.setText(lesson.getLesson_number());
            holder.lesson_weak.setText(lesson.getRecommend_week());
            // sum_time is formatted into R.string.min.
            holder.lesson_time.setText(context.getResources().getString(R.string.min, lesson.getSum_time()));
            holder.lesson_date.setText(lesson.getRecommend_day());
            holder.lesson_content.setText(lesson.getIntro());
        }
        
        return convertView;
    }

    /**
     * Clearing sends no notify, so the rows refresh only after addData or another notify.
     */
    public void clearData() {
        if (lessons != null)
            lessons.clear();
    }

    public void addData(List<Lesson> list) {
    	lessons.addAll(list);
        notifyDataSetChanged();
    }

    
     class ViewHolder {
       private TextView lesson_tittle;
       private TextView lesson_content;
       private TextView lesson_weak;
       private TextView lesson_time;
       private TextView lesson_date;
        
    }
}
