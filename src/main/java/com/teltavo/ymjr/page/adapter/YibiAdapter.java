/*
 * Shows a list of yicoin records with each record's creation time, amount and resulting balance,
 * recycling rows through a ViewHolder kept in the view's tag. The amount is coloured by its sign.
 * The list given to the constructor is kept and changed in place by clearData and addData, and
 * only addData redraws.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.YmjrYibi;

import java.util.List;

public class YibiAdapter extends BaseAdapter {

    private List<YmjrYibi> yicoins;

    private Context context;
    private LayoutInflater mInflater;

    public YibiAdapter(Context context, List<YmjrYibi> yicoins) {
        this.context = context;
        this.yicoins = yicoins;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, since its size is read directly.
        return yicoins.size();
    }

    @Override
    public Object getItem(int i) {
        return yicoins.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder ;
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.item_my_yibi,null);
            holder=new ViewHolder();
            holder.createTime = (TextView) convertView.findViewById(R.id.createTime);
            holder.yiCoin = (TextView) convertView.findViewById(R.id.yiCoin);
            holder.balance = (TextView) convertView.findViewById(R.id.balance);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        YmjrYibi yicoin=yicoins.get(position);
        holder.createTime.setText(yicoin.getCreatetime());
        holder.yiCoin.setText(yicoin.getYicoin());
        // The amount string is parsed as a double: "5" is positive and gets mainColor, while "-3"
        // or "0" gets green. A null string throws NullPointerException and a non-numeric one
        // throws NumberFormatException. The colour is set in both branches, so a recycled row
        // never keeps its old colour.
        if(Double.valueOf(yicoin.getYicoin())>0){
            holder.yiCoin.setTextColor(context.getResources().getColor(R.color.mainColor));
        }else{
            holder.yiCoin.setTextColor(context.getResources().getColor(R.color.green));
        }

        holder.balance.setText(yicoin.getBalance());


        return convertView;
    }

    /**
     * Clears in place without redrawing; the view updates at the next notify, for example from
     * addData.
     */
    public void clearData(){
        if(yicoins!=null){
            yicoins.clear();
        }
    }

    /**
     * Adds the new records to the end of the kept list and redraws.
     */
    public void addData(List<YmjrYibi> list){
        yicoins.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder{
        private TextView createTime;
        private TextView yiCoin;
        private TextView balance;
    }
}
