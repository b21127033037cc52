/*
 * Binds Find items to item_find rows, each with a shared image, title, discount, buyer count and
 * countdown view. getView reuses recycled rows through a ViewHolder tag. It then splits the item's
 * remaining time into a list of hours, minutes and seconds and hands it to the TimeDownView's
 * setTimes. The list belongs to the caller and is emptied or extended in place, and addData
 * triggers the redraw.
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
import com.teltavo.ymjr.entity.Find;
import com.teltavo.ymjr.widget.TimeDownView;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class FindAdapter extends BaseAdapter {
    private List<Find> finds = new ArrayList<Find>();//数据源
    private LayoutInflater mInflater;
    private Context context;

    public FindAdapter(Context context, List<Find> finds) {
        this.context = context;
        this.finds = finds;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return finds.size();
    }

    @Override
    public Object getItem(int position) {
        return finds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_find, null);
            holder = new ViewHolder();
            //项目图片
            holder.findPic = (ImageView) convertView
                    .findViewById(R.id.findImg);
            //已有多少人购买
            holder.findDesc = (TextView) convertView
                    .findViewById(R.id.findDesc);
            //项目名称
            holder.findTitle = (TextView) convertView.findViewById(R.id.findTitle);
            //打折折扣
            holder.findDiscount = (TextView) convertView.findViewById(R.id.findDiscount);
            //时间倒计时自定义view
            holder.timeDomw = (TimeDownView) convertView.findViewById(R.id.time_down);
            //已结束
            holder.end_tv = (TextView) convertView.findViewById(R.id.end_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Find find = finds.get(position);
        //加载图片
        ImageLoaderManager.load(find.getShareimg(), holder.findPic, R.drawable.default_img);
        holder.findTitle.setText(find.getTitle());
        
        // A null discount sets empty text instead of skipping the field, so a recycled row doesn't
        // keep another item's discount; otherwise the value gets the 折 suffix, so 8.5 becomes
        // 8.5折.
        if (find.getDiscount() == null) {
        	 holder.findDiscount.setText("");//折扣
        }else {
        	holder.findDiscount.setText(find.getDiscount() + "折");//折扣
        }
        holder.findDesc.setText(context.getResources().getString(R.string.goumai, find.getHas_buy_num()));//购买人数
        
        int timeInt = find.getTime_part();
        // These two log lines are written on every bind, so scrolling produces one pair per row
        // shown.
        LALogger.e("format"+timeInt);
        LALogger.e("format--------------------------------------");
        List<Integer> timeList = new ArrayList<Integer>();
        // A zero or negative time leaves the list empty, and the empty list is still passed to
        // setTimes.
        if (timeInt > 0) {
        	// The remaining milliseconds split into whole hours, minutes and seconds.
            timeList.add(timeInt / 3600000);//[0]时/[1]分/[2]秒
            // For example, 3,723,000 ms gives 1 hour, then 62 % 60 = 2 minutes and 3723 % 60 = 3
            // seconds, so [1, 2, 3]; hours are not wrapped, so 90,000,000 ms gives 25.
            timeList.add(timeInt / 60000 % 60);
            timeList.add(timeInt / 1000 % 60);
        }
        // A new list is built on each bind rather than reused between rows.
        holder.timeDomw.setTimes(timeList);
        return convertView;
    }
    

    public void clearData() {
        if (finds != null)
            finds.clear();
    }

    public void addData(List<Find> list) {
        finds.addAll(list);
        notifyDataSetChanged();
    }

    
     class ViewHolder {
        private ImageView findPic;
        private TextView findDesc;
        private TextView findTitle;
        private TextView findDiscount;
        private TextView end_tv;
        private TimeDownView timeDomw;
    }
}
