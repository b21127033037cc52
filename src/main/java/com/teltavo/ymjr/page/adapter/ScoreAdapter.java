/*
 * Backs a ListView of YmjrScore.Score records, each row showing the creation time, the type and
 * the integral amount. getView inflates item_my_yibi only when no recycled row is available and
 * caches its three text views in a ViewHolder tag, then colors the amount by its sign. clearData
 * empties the list in place without a notice, and addData appends and notifies.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.YmjrScore;

import java.util.List;

public class ScoreAdapter extends BaseAdapter {

    private List<YmjrScore.Score> scores;
    private LayoutInflater mInflater;
    private Context context;

    public ScoreAdapter(Context context, List<YmjrScore.Score> scores) {
        this.scores = scores;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return scores.size();
    }

    @Override
    public Object getItem(int position) {
        return scores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_yibi, null);
            holder = new ViewHolder();
            holder.createTime = (TextView) convertView.findViewById(R.id.createTime);
            holder.yiCoin = (TextView) convertView.findViewById(R.id.yiCoin);
            holder.balance = (TextView) convertView.findViewById(R.id.balance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        YmjrScore.Score score = scores.get(position);

        holder.createTime.setText(score.getCreatetime());
        // Appending "" makes the values into strings, so Java picks the setText overload for text
        // rather than one that takes an int resource id.
        holder.yiCoin.setText(score.getType()+"");
        holder.balance.setText(score.getIntegral()+"");
        // Only amounts above zero get mainColor: 20 is colored, while 0 and -20 are gray. Both
        // branches set a color because a recycled row keeps the previous row's color.
        if (Double.valueOf(score.getIntegral()) > 0) {
            holder.balance.setTextColor(context.getResources().getColor(R.color.mainColor));

        } else {
            holder.balance.setTextColor(context.getResources().getColor(R.color.text_gray_color));

        }
        return convertView;
    }

    class ViewHolder {
        private TextView createTime, yiCoin, balance;
    }

    /**
     * Sends no change notice; follow it with addData.
     */
    public void clearData() {
        if (scores != null) {
            scores.clear();
        }
    }

    /**
     * Appends and notifies, so the earlier records stay unless clearData ran first.
     */
    public void addData(List<YmjrScore.Score> list) {
        scores.addAll(list);
        this.notifyDataSetChanged();
    }
}
