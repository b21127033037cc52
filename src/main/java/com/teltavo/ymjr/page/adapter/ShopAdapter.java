/*
 * Backs a ListView of shops, each row showing an image, name, order count, distance and a
 * five-star rating. getView inflates item_shop_new only when no recycled row is available and
 * caches its views in a ViewHolder tag. It then formats the distance and rounds the score into a
 * whole value from 1 to 5. Each of the five star ImageViews inside image_layout then gets either
 * the selected or the unselected drawable. clearData empties the list in place without a notice,
 * and addData appends and notifies.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.Shop;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.List;

public class ShopAdapter extends BaseAdapter {

    private List<Shop> shops;
    private LayoutInflater mInflater;
    private Context context;


    public ShopAdapter(Context context, List<Shop> shops) {
        this.shops = shops;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so it is not stable when shops are added or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shop_new, null);
            holder = new ViewHolder();
            holder.image_layout = (LinearLayout) convertView.findViewById(R.id.image_layout);
            holder.shopPic = (ImageView) convertView.findViewById(R.id.shopPic);
            holder.distance = (TextView) convertView.findViewById(R.id.distance_tv);
            holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
            holder.shopOrder = (TextView) convertView.findViewById(R.id.shopOrder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Shop shop = shops.get(position);

        ImageLoaderManager.load(shop.getHeadimg(), holder.shopPic, R.drawable.default_img);
        holder.shopName.setText(shop.getStore());
        // ordernumber goes through Integer.valueOf to fill the integer placeholder in
        // shopOrderNumber.
        holder.shopOrder.setText(context.getString(R.string.shopOrderNumber, Integer.valueOf(shop.getOrdernumber())));

        Double distances = shop.getDistance();//美甲师和用户的距离
        String distance;
        // Values under 0.1 show as "<100m". From 0.1 up, the first three characters of the decimal
        // text are kept and "km" is added, which cuts off digits rather than rounding: 2.567 gives
        // "2.5km" and 0.1 gives "0.1km".
        if (distances < 0.1){
            distance = "<100m";
        }else{
            distance = String.valueOf(distances).substring(0,3)+"km";
        }
        holder.distance.setText(distance);

        LALogger.e("position" + position + "----" + shop.getScore());

        // The score is mapped to whole stars by ranges: above 4.5 is 5, above 3.5 up to 4.5 is 4,
        // above 2.5 is 3, above 1.5 is 2, and anything else, including 0 or a negative value, is
        // 1. So 4.5 gives 4 and 4.51 gives 5.
        float score = shop.getScore();

        if (score > 4.5) {
            score = 5;
        } else if (score <= 4.5 && score > 3.5) {
            score = 4;
        } else if (score <= 3.5 && score > 2.5) {
            score = 3;
        } else if (score <= 2.5 && score > 1.5) {
            score = 2;
        } else {
            score = 1;
        }

        // One case always matches, because the ranges above produce only 1 to 5. Each case sets
        // all five stars, since a recycled row still shows the previous shop's stars. Children 0
        // up to score-1 get star_icon and the rest get star_unselect_icon; for example, score 3
        // fills children 0, 1 and 2.
        switch ((int) score) {
            case 1:
                ((ImageView) holder.image_layout.getChildAt(4)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_unselect_icon));
                ((ImageView) holder.image_layout.getChildAt(3)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_unselect_icon));
                ((ImageView) holder.image_layout.getChildAt(2)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_unselect_icon));
                ((ImageView) holder.image_layout.getChildAt(1)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_unselect_icon));
                ((ImageView) holder.image_layout.getChildAt(0)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                break;
            case 2:
                ((ImageView) holder.image_layout.getChildAt(4)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_unselect_icon));
                ((ImageView) holder.image_layout.getChildAt(3)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_unselect_icon));
                ((ImageView) holder.image_layout.getChildAt(2)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_unselect_icon));
                ((ImageView) holder.image_layout.getChildAt(1)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                ((ImageView) holder.image_layout.getChildAt(0)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                break;
            case 3:
                ((ImageView) holder.image_layout.getChildAt(4)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_unselect_icon));
                ((ImageView) holder.image_layout.getChildAt(3)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_unselect_icon));
                ((ImageView) holder.image_layout.getChildAt(2)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                ((ImageView) holder.image_layout.getChildAt(1)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                ((ImageView) holder.image_layout.getChildAt(0)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                break;
            case 4:
                ((ImageView) holder.image_layout.getChildAt(4)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_unselect_icon));
                ((ImageView) holder.image_layout.getChildAt(3)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                ((ImageView) holder.image_layout.getChildAt(2)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                ((ImageView) holder.image_layout.getChildAt(1)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                ((ImageView) holder.image_layout.getChildAt(0)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                break;
            // Every star is filled here, so the order in which the children are set makes no
            // difference.
            case 5:
                ((ImageView) holder.image_layout.getChildAt(0)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                ((ImageView) holder.image_layout.getChildAt(4)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                ((ImageView) holder.image_layout.getChildAt(3)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                ((ImageView) holder.image_layout.getChildAt(2)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                ((ImageView) holder.image_layout.getChildAt(1)).setImageDrawable(context.getResources().getDrawable(R.drawable.star_icon));
                break;
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView shopPic;
        /**
         * The switch in getView reads children 0 to 4 of this layout and casts each to ImageView,
         * so the row layout needs five ImageView children in that range.
         */
        private LinearLayout image_layout;
        private TextView shopName, shopOrder, distance;
    }

    /**
     * Empties the list in place and sends no change notice; follow it with addData.
     */
    public void clearData(){
        if(shops!=null){
            shops.clear();
        }
    }

    /**
     * Appends and notifies, so pages build up until clearData is called.
     */
    public void addData(List<Shop> list){
        shops.addAll(list);
        this.notifyDataSetChanged();
    }

}
