/*
 * Shows a list of order turnover records. Each row gives the record's description and its creation
 * time as formatted by YmjrDateUtil.formatTimestamp. Rows are recycled through a ViewHolder kept
 * in the view's tag. The list given to the constructor is kept and changed in place by clearData
 * and addData, and only addData redraws.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.OrderTurnover;
import com.teltavo.ymjr.util.YmjrDateUtil;

import java.util.List;

public class TurnoverAdapter extends BaseAdapter {
    private List<OrderTurnover> turnoverList;

    private LayoutInflater mInflater;

    public TurnoverAdapter(Context context, List<OrderTurnover> turnoverList) {
        this.turnoverList = turnoverList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, since its size is read directly.
        return turnoverList.size();
    }

    @Override
    public Object getItem(int i) {
        return turnoverList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // item_turnover is inflated only when there is no recycled row; a recycled row reuses its
        // tagged holder and gets both texts set again.
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.item_turnover,null);
            holder=new ViewHolder();
            holder.turnoverDesc = (TextView) convertView.findViewById(R.id.turnoverDesc);
            holder.turnoverTime = (TextView) convertView.findViewById(R.id.turnoverTime);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        OrderTurnover turnover=turnoverList.get(position);
        holder.turnoverDesc.setText(turnover.getDescription());
        holder.turnoverTime.setText(YmjrDateUtil.formatTimestamp(turnover.getCreatetime()));

        return convertView;
    }

    /**
     * Clears in place without redrawing, so the view updates at the next notify, for example from
     * addData.
     */
    public void clearData() {
        if (turnoverList != null) {
            turnoverList.clear();
        }
    }

    public void addData(List<OrderTurnover> list) {
        turnoverList.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder{
        private TextView turnoverDesc;
        private TextView turnoverTime;
    }
}
