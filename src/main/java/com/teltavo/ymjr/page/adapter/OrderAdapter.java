/*
 * Backs a ListView of order summaries. getView inflates item_my_order only when no recycled row is
 * available, keeps its eight child views in a ViewHolder stored as the view's tag, and fills them
 * from the YmjrOrderBriefly at that position. The adapter holds the list handed to its constructor
 * and reads it directly, so clearData and addData change that same list object. To refresh, call
 * clearData and then addData: only addData calls notifyDataSetChanged, so clearing alone leaves
 * the old rows on screen until the next change notice.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.widget.CircleImageView;
import com.teltavo.ymjr.entity.YmjrOrderBriefly;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

    private List<YmjrOrderBriefly> orders;
    private LayoutInflater mInflater;
    private Context context;


    public OrderAdapter(Context context, List<YmjrOrderBriefly> orders) {
        this.orders = orders;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id moves to a different order whenever items are
        // added or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the view lookups run only here; a
        // reused row gets its cached holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_order, null);
            holder = new ViewHolder();
            holder.orderPic = (CircleImageView) convertView.findViewById(R.id.orderPic);
            holder.orderNumber = (TextView) convertView.findViewById(R.id.orderNumber);
            holder.orderState = (TextView) convertView.findViewById(R.id.orderState);
            holder.orderName = (TextView) convertView.findViewById(R.id.orderName);
            holder.orderPrice = (TextView) convertView.findViewById(R.id.orderPrice);
            holder.orderCreateTime = (TextView) convertView.findViewById(R.id.orderCreateTime);
            holder.orderServiceTime = (TextView) convertView.findViewById(R.id.orderServiceTime);
            holder.orderBeautician = (TextView) convertView.findViewById(R.id.orderBeautician);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        YmjrOrderBriefly order = orders.get(position);

        // The image goes through ImageLoaderManager with default_img passed as the placeholder
        // resource.
        ImageLoaderManager.load(order.getImgpath(), holder.orderPic, R.drawable.default_img);

        // Each label is a string resource used as a format, and the order's value fills its
        // placeholder, so the wording around each value lives in resources.
        holder.orderNumber.setText(context.getString(R.string.orderNumber, order.getOrdernumber()));
        // getStepStr on YmjrOrderBriefly turns the numeric step into the state text.
        holder.orderState.setText(YmjrOrderBriefly.getStepStr(order.getStep()));
        LALogger.e("");
        holder.orderName.setText(order.getOproject_name());
        // String.valueOf converts the price so it fills a string placeholder in project_price.
        holder.orderPrice.setText(context.getString(R.string.project_price, String.valueOf(order.getOproject_price())));
        holder.orderCreateTime.setText(context.getResources().getString(R.string.orderCreateTime, order.getCreatetime()));
        holder.orderServiceTime.setText(context.getResources().getString(R.string.orderServiceTime, order.getOservice_time()));
        holder.orderBeautician.setText(context.getResources().getString(R.string.orderBeautician, order.getObeauty_name()));
        return convertView;
    }

    class ViewHolder {
        private CircleImageView orderPic;
        private TextView orderNumber, orderState, orderName, orderPrice, orderCreateTime, orderServiceTime, orderBeautician;
    }

    /**
     * Empties the list in place and sends no change notice, so follow it with addData, which does.
     */
    public void clearData(){
        if (orders!=null){
            orders.clear();
        }
    }

    /**
     * Appends rather than replaces, so pages of results build up until clearData is called.
     */
    public void addData(List<YmjrOrderBriefly> list){
        orders.addAll(list);
        this.notifyDataSetChanged();
    }

}
