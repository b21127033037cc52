/*
 * Shows one topic's detail as a list of its images, each scaled to the screen width. Only the last
 * row also shows a bar with the hit, reply and like counts and the like and share buttons. With no
 * images the adapter still reports one row, which carries only that bar once a topic has been
 * given to setTopic. Images come through the constructor and addData and the topic through
 * setTopic; either may come first, and each call that adds data redraws. Like, unlike and share
 * taps go to the OnLikeChangeListener without arguments.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Imgurl;
import com.teltavo.ymjr.entity.Topic;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailAdapter extends BaseAdapter {
    private Topic topic;
    private List<Imgurl> imageList=new ArrayList<>();
    private Context context;
    private boolean isSelect=false;
    private LayoutInflater mInflater;
    private OnLikeChangeListener likeChangeLister;
    private SelectListener listener;
    /**
     * One like flag for all rows: -1 until a topic is bound, then 0 for not liked and 1 for liked.
     * The handlers read it when a tap happens, so a tap while it is -1 does nothing.
     */
    private int isLike=-1;

    public TopicDetailAdapter(Context context, List<Imgurl> imageList) {
        this.context = context;
        this.imageList=imageList;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Reports one row even with no images, so the counts bar still has a place: 0 images give
        // 1 row and 4 images give 4.
        return imageList.size()==0?1:imageList.size();
    }

    @Override
    public Object getItem(int i) {
        return imageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Rows are recycled through a ViewHolder stored as the view's tag, so visibility and text
        // must be set again for each position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_topic_detail, null);
            holder = new ViewHolder();
            holder.browse_tv = (TextView) convertView.findViewById(R.id.browse_tv);
            holder.discuss_tv = (TextView) convertView.findViewById(R.id.discuss_tv);
            holder.like_number_tv = (TextView) convertView.findViewById(R.id.like_number_tv);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.like_icon= (ImageView) convertView.findViewById(R.id.like_icon);
            holder.discuss_icon = (ImageView) convertView.findViewById(R.id.like_icon);
            holder.discussLayout=(RelativeLayout)convertView.findViewById(R.id.discuss_layout);
            holder.share_icon=(ImageView)convertView.findViewById(R.id.share_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the last image row shows the bar. With 4 images, position 3 shows it and positions
        // 0 to 2 hide it; the counts are filled in only once the topic is set.
        if(position==imageList.size()-1&&imageList.size()>0){
            holder.discussLayout.setVisibility(View.VISIBLE);
            if(topic!=null){
                isLike = topic.getIslike();
                holder.browse_tv.setText(topic.getHits_count());
                holder.discuss_tv.setText(topic.getReply_count());
                holder.like_number_tv.setText(topic.getLike_count());

                if (isLike == 0) {
                    holder.like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.like_unselected));
                } else if (isLike == 1) {
                    holder.like_icon.setImageDrawable(context.getResources().getDrawable(R
                            .drawable.like_selected));
                }
            }
        }else{
            holder.discussLayout.setVisibility(View.GONE);
        }
        LALogger.e("imageList"+imageList);
        // With no images, the single placeholder row shows the bar once the topic is known. Before
        // setTopic it stays hidden by the else branch above.
        if(topic!=null&&imageList.size()==0){
            holder.discussLayout.setVisibility(View.VISIBLE);
            isLike = topic.getIslike();
            holder.browse_tv.setText(topic.getHits_count());
            holder.discuss_tv.setText(topic.getReply_count());
            holder.like_number_tv.setText(topic.getLike_count());

            if (isLike == 0) {
                holder.like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable
                        .like_unselected));
            } else if (isLike == 1) {
                holder.like_icon.setImageDrawable(context.getResources().getDrawable(R
                        .drawable.like_selected));
            }
        }

        // An image is bound only when images exist, because the placeholder row has none.
        if(imageList.size()>0){

            final Imgurl image=imageList.get(position);

            String imgurl=image.getImgurl();
            int screenWidth= YmjrCache.getDeviceWidth();
            // The height keeps the image's aspect ratio at full screen width: a 600 by 400 image
            // on a 1080-wide screen gets 400*1080/600 = 720. Multiplying first keeps integer
            // precision. A non-numeric size throws NumberFormatException, and a width of 0 throws
            // ArithmeticException.
            int imageHeight=Integer.parseInt(image.getHeight())*screenWidth/Integer.parseInt(image.getWidth());
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT,imageHeight);
            holder.image.setLayoutParams(linearParams);
            ImageLoaderManager.load(imgurl,holder.image,R.drawable.default_img) ;

            holder.like_icon.setFocusable(true);
            holder.like_icon.setClickable(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向排列
            // Images may arrive before setTopic; isLike then keeps its value until the topic is set.
            if(topic!=null)
                isLike = topic.getIslike();
        }

        // Handlers are set on every row, even where the bar is hidden, and read the shared isLike
        // when a tap happens rather than at bind time.
        holder.like_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LALogger.e("-----:"+position);
                if (isLike == 0) {
                    if (likeChangeLister != null) {
                        likeChangeLister.onLike();
                    }
                }else if (isLike == 1) {
                    likeChangeLister.cancelLike();
                }
            }
        });

        holder.share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeChangeLister.share();
            }
        });

        return convertView;

    }

    class ViewHolder{
        private ImageView image;
        private ImageView discuss_icon;
        private ImageView like_icon;
        private ImageView share_icon;
        private TextView browse_tv;
        private TextView discuss_tv;
        private TextView like_number_tv;
        private RelativeLayout discussLayout;

    }
    /**
     * Empties the list in place without redrawing; the view updates at the next notify, for
     * example from addData.
     */
    public void clearData() {
        if (imageList != null) {
            imageList.clear();
        }
    }

    public void addData(List<Imgurl> list) {
        imageList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Stores the topic and redraws, so the bar shows its counts and like state. It must be called
     * again whenever the topic arrives after the images or its like state changes.
     */
    public void setTopic(Topic topic){
        this.topic=topic;
        notifyDataSetChanged();
    }

    public void setLikeChangeLister(OnLikeChangeListener likeChangeLister) {
        this.likeChangeLister = likeChangeLister;
    }

    /**
     * The callbacks carry no id because each adapter shows a single topic.
     */
    public interface OnLikeChangeListener {
        public void onLike();
        public void cancelLike();
        public void share();

    }
    public interface SelectListener{
        public void onSelect(int position);
    }

}
