/*
 * Lists shop reviews as item_discuss rows showing an avatar, time, nickname, text and a five-icon
 * rating. getView reuses recycled rows through a ViewHolder tag, parses the rating string to an
 * int and picks one of six switch branches, each of which sets all five icons. The review list
 * belongs to the caller and is changed in place by clearData and addData; addData alone notifies
 * the list widget.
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

import com.teltavo.widget.RoundImageView;
import com.teltavo.ymjr.entity.ShopDiscuss;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

//美容院评论
public class DiscussAdapter extends BaseAdapter {
    /**
     * This empty list is replaced by whatever the constructor receives, so the adapter works on
     * the caller's list object.
     */
    private List<ShopDiscuss> discuss = new ArrayList<ShopDiscuss>();//数据源
    private LayoutInflater mInflater;
    private SimpleDateFormat format3 = new SimpleDateFormat(" H:m:s");
    private Context context;

    public DiscussAdapter(Context context, List<ShopDiscuss> discuss) {
        this.context = context;
        this.discuss = discuss;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return discuss.size();
    }

    @Override
    public Object getItem(int position) {
        return discuss.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        // A fresh row is inflated and its nine child views are looked up once; a recycled row
        // takes its holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_discuss, null);
            holder = new ViewHolder();
            //用户头像
            holder.userImage = (RoundImageView) convertView
                    .findViewById(R.id.userImage);
            //发表评论时间
            holder.time_tv = (TextView) convertView
                    .findViewById(R.id.time_tv);
            //昵称
            holder.username_tv = (TextView) convertView.findViewById(R.id.username_tv);
            //评论内容
            holder.discuss_body_tv = (TextView) convertView.findViewById(R.id.discuss_body_tv);
            //星星评级
            holder.huahua1 = (ImageView) convertView.findViewById(R.id.huahua_icon1);
            // The five rating icons are held separately and filled from left to right by the
            // switch below.
            holder.huahua2 = (ImageView) convertView.findViewById(R.id.huahua_icon2);
            holder.huahua3 = (ImageView) convertView.findViewById(R.id.huahua_icon3);
            holder.huahua4 = (ImageView) convertView.findViewById(R.id.huahua_icon4);
            holder.huahua5 = (ImageView) convertView.findViewById(R.id.huahua_icon5);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (discuss != null) {
            ShopDiscuss shopDiscuss = discuss.get(position);
            if (shopDiscuss != null) {
                // The create time is shown exactly as returned, with no formatting applied here.
                holder.time_tv.setText(shopDiscuss.getCreatetime());
                holder.username_tv.setText(shopDiscuss.getNickname());
                holder.discuss_body_tv.setText(shopDiscuss.getReviewcontent());
                
                // Loads the avatar from the review's image URL into the round image view, passing
                // default_img as the drawable resource.
                ImageLoaderManager.load(shopDiscuss.getHeadimgurl(), holder.userImage, R.drawable.default_img);
               
                // The rating arrives as a string; a missing or non-numeric one counts as 0.
                int star = 0;
                try {
                    // parseInt accepts only an optional sign followed by digits, so "3" gives 3,
                    // while "3.5" or " 3" goes to the catch and leaves the rating at 0.
                    star = Integer.parseInt(shopDiscuss.getBeauty_star());//评论星星(max 5)
                } catch (NumberFormatException e) {
                    // The stack trace is printed and binding goes on with a rating of 0.
                    e.printStackTrace();
                }
                // Rating k lights icons 1 to k with huahua_select and sets the rest to
                // huahua2_unselect, so a rating of 3 gives three selected and two unselected
                // icons. Every case writes all five icons, so a recycled row cannot keep the
                // previous review's stars.
                switch (star) {
				case 1:
					holder.huahua1.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua2.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					holder.huahua3.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					holder.huahua4.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					holder.huahua5.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					break;
				case 2:
					holder.huahua1.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua2.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua3.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					holder.huahua4.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					holder.huahua5.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					break;
				case 3:
					holder.huahua1.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua2.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua3.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua4.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					holder.huahua5.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					break;
				case 4:
					holder.huahua1.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua2.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua3.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua4.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua5.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					break;
				// Top rating: all five icons are selected.
				case 5:
					holder.huahua1.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua2.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua3.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua4.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					holder.huahua5.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua_select));
					break;
				// Ratings outside 1 to 5, including 0, light no icon.
				default:
					holder.huahua1.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					holder.huahua2.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					holder.huahua3.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					holder.huahua4.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					holder.huahua5.setImageDrawable(context.getResources().getDrawable(R.drawable.huahua2_unselect));
					break;
				}
            }
        }
        return convertView;
    }

    /**
     * Empties the shared list without sending a notify; the rows refresh once addData follows,
     * since it notifies after appending.
     */
    public void clearData() {
        if (discuss != null)
            discuss.clear();
    }

    /**
     * Appends to the same list object, then notifyDataSetChanged makes the list widget call
     * getCount and getView again.
     */
    public void addData(List<ShopDiscuss> list) {
    	discuss.addAll(list);
        notifyDataSetChanged();
    }

    
     /**
      * Holds the child views found at inflation, so binding a recycled row needs no further
      * lookups.
      */
     class ViewHolder {
       private ImageView huahua1;
       private ImageView huahua2;
       private ImageView huahua3;
       private ImageView huahua4;
       private ImageView huahua5;
       private RoundImageView userImage;
       private TextView time_tv;
       private TextView username_tv;
       private TextView discuss_body_tv;
        
    }
}
