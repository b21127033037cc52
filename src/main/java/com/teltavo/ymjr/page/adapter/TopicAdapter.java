/*
 * Shows a list of community topics, rebinding recycled rows through a ViewHolder kept in each
 * row's tag. For each position, getView fills in the author's avatar and name, the topic body, the
 * reply time and the hit, reply and like counts from the matching Topic, and sets the like icon
 * from the topic's like flag. Each row also has a horizontal strip of the topic's images, fed by
 * the inner RecylerAdapter, and a video player that is shown only when the topic has a video URL.
 * Tapping the strip or an image opens CommunityDetailActivity for that topic. Like, unlike and
 * share taps go by topic id to the OnLikeChangeListener set with setLikeChangeLister.
 */
package com.teltavo.ymjr.page.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.page.RecyclerViewOnItemClickListener;
import com.teltavo.util.LALogger;
import com.teltavo.widget.CircleImageView;
import com.teltavo.ymjr.entity.Imgurl;
import com.teltavo.ymjr.entity.Topic;
import com.teltavo.ymjr.jcvideoplayer.jcvideoplayer_lib.JCVideoPlayer;
import com.teltavo.ymjr.page.activity.CommunityDetailActivity;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.HashMap;
import java.util.List;

public class TopicAdapter extends BaseAdapter {
    private ListView listview;
    private boolean isSelect=false;
    private Context context;
    private List<Topic> topics;
    private LayoutInflater mInflater;
    private ViewHolder lastPlayVideo=null;
    private OnLikeChangeListener likeChangeLister;
    private SelectListener listener;

    /**
     * Keeps the caller's list as is, not a copy, so clearData and addData later change that same
     * list.
     */
    public TopicAdapter(Context context, List<Topic> topic, ListView listview) {
        this.context = context;
        this.topics = topic;
        mInflater = LayoutInflater.from(context);
        this.listview=listview;
    }
    /**
     * Takes a SelectListener in place of the ListView and sets isSelect to true; on this path
     * listview stays null.
     */
    public  TopicAdapter(Context context,List<Topic> topics,SelectListener listener){
        this.context=context;
        this.topics=topics;
        mInflater=LayoutInflater.from(context);
        this.isSelect=true;
        this.listener=listener;
    }


    @Override
    public int getCount() {
        // The row count is the topic list size, so the list given to the constructor must not be
        // null.
        return topics.size();
    }

    @Override
    public Object getItem(int i) {
        return topics.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids move when clearData or addData reorders the rows.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder ;
        // item_topic is inflated only when there is no recycled row, and its views are looked up
        // once into a ViewHolder stored as the tag. A recycled row reuses that holder and still
        // shows the previous topic, so every view below must be reset for each position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_topic, null);
            holder = new ViewHolder();
            holder.picture_recycler = (RecyclerView) convertView.findViewById(R.id.picture_recycler);
            holder.topicPic = (CircleImageView) convertView.findViewById(R.id.topicPic);
            holder.userid_tv = (TextView) convertView.findViewById(R.id.userid_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.tittle_tv = (TextView) convertView.findViewById(R.id.tittle_tv);
            holder.browse_tv = (TextView) convertView.findViewById(R.id.browse_tv);
            holder.discuss_tv = (TextView) convertView.findViewById(R.id.discuss_tv);
            holder.like_number_tv = (TextView) convertView.findViewById(R.id.like_number_tv);
            holder.like_icon = (ImageView) convertView.findViewById(R.id.like_icon);
            holder.discuss_icon = (ImageView) convertView.findViewById(R.id.like_icon);
            holder.share_icon = (ImageView) convertView.findViewById(R.id.share_icon);
            holder.jcVideoPlayer=(JCVideoPlayer)convertView.findViewById(R.id.videoplayer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Topic topic = topics.get(position);
        LALogger.e("000000000000999999:" + topic.getVideo_url());
        String video_url=topic.getVideo_url();

        // Only a null URL hides the player; any non-null value, an empty string included, shows
        // it.
        if(video_url==null){
            holder.jcVideoPlayer.setVisibility(View.GONE);
        }else {
            holder.jcVideoPlayer.setVisibility(View.VISIBLE);
        }
        LALogger.e("uuuuuuuuuuuuuuuuuyyyyttytytytytytyttty:"+video_url);

        // Captured as final so the click handler acts on the flag as it was at bind time. 0 means
        // not liked and 1 means liked; any other value leaves the icon the recycled row already
        // had.
        final int isLike = topic.getIslike();
        ImageLoaderManager.load(topic.getUser_img(), holder.topicPic, R.drawable.default_img);
        holder.userid_tv.setText(topic.getUser_name());
        holder.tittle_tv.setText(topic.getBody());
        holder.time_tv.setText(topic.getReply_time());
        holder.browse_tv.setText(topic.getHits_count());
        holder.discuss_tv.setText(topic.getReply_count());
        holder.like_number_tv.setText(topic.getLike_count());

        if (isLike == 0) {
            holder.like_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.like_unselected));
        }else if (isLike == 1) {
            holder.like_icon.setImageDrawable(context.getResources().getDrawable(R
                    .drawable.like_selected));
        }

        holder.like_icon.setFocusable(true);
        holder.like_icon.setClickable(true);
        // A new handler replaces the recycled row's handler on every bind, so a tap refers to this
        // row's topic. A tap with flag 0 sends onLike and a tap with flag 1 sends cancelLike, each
        // with the topic id.
        holder.like_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLike == 0) {
                    if (likeChangeLister != null) {
                        likeChangeLister.onLike(topic.getId());
                    }
                }else if (isLike == 1) {
                    likeChangeLister.cancelLike(topic.getId());
                }            }
        });

             /*图片列表*/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // A new horizontal layout manager is set on every bind, so the image strip scrolls
        // sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向排列
        holder.picture_recycler.setLayoutManager(linearLayoutManager);

        // A tap on the strip itself opens CommunityDetailActivity with extra_topic_id set to this
        // topic's id; taps on single images go the same way through RecylerAdapter.
        holder.picture_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommunityDetailActivity.class);
                intent.putExtra("extra_topic_id", topic.getId());
                context.startActivity(intent);
            }
        });

        // A new RecylerAdapter is set in every branch, so a recycled row never keeps the previous
        // topic's images. The strip is visible only for a non-null list with at least one entry:
        // three images show a strip of three, while an empty or null list hides it.
        if (topic.getImgurl() != null) {
            LALogger.e("re:" + position + "   isNull:has");
            if(topic.getImgurl().size()>0){
                holder.picture_recycler.setVisibility(View.VISIBLE);
                holder.picture_recycler.setAdapter(new RecylerAdapter(topic.getImgurl(),topic.getId()));
            }else{
                holder.picture_recycler.setAdapter(new RecylerAdapter(topic
                        .getImgurl(),topic.getId()));
                holder.picture_recycler.setVisibility(View.GONE);
            }
        }else{
            holder.picture_recycler.setAdapter(new RecylerAdapter(topic.getImgurl(),
                    topic.getId()));
            LALogger.e("re:" + position + "   isNull:null");
            holder.picture_recycler.setVisibility(View.GONE);
        }

        // Share taps pass this row's topic id to the listener, which is read when the tap happens.
        holder.share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeChangeLister.share(topic.getId());
            }
        });


        /*播放器设置*/
        holder.jcVideoPlayer.setUp(video_url,"123","");

        return convertView;

    }

    /**
     * Holds the views found once per inflated row, so rebinding needs no repeated findViewById
     * calls.
     */
    class ViewHolder {
        private CircleImageView topicPic;
        private TextView userid_tv;
        private TextView time_tv;
        private TextView tittle_tv;
        private RecyclerView picture_recycler;
        private TextView browse_tv;
        private TextView discuss_tv;
        private TextView like_number_tv;
        private ImageView discuss_icon;
        private ImageView like_icon;
        private ImageView share_icon;
        private ImageView first_frame;
        private JCVideoPlayer jcVideoPlayer;
    }

    /**
     * Empties the list in place but does not call notifyDataSetChanged; the list view only updates
     * at the next notify, for example from addData.
     */
    public void clearData() {
        if (topics != null) {
            topics.clear();
        }
    }

    /**
     * Adds the new topics to the end of the kept list and redraws, so paging calls clearData once
     * and then addData for each page.
     */
    public void addData(List<Topic> list) {
        topics.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Feeds one topic's image URLs into its row's strip. Being an inner class, it uses the outer
     * context both to inflate cells and to start the detail activity.
     */
    class RecylerAdapter extends RecyclerView.Adapter<RecylerAdapter.MyViewHolder> {

        private List<Imgurl> urls;
        private String topicId;
        public RecylerAdapter(List<Imgurl> urls,String topicId){
            this.urls=urls;
            this.topicId=topicId;
        }

        /**
         * Each new cell gets a handler that opens CommunityDetailActivity with this adapter's
         * topicId, so every image in one strip leads to the same topic whichever image is tapped.
         */
        public RecylerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder=new MyViewHolder(LayoutInflater.from(context).inflate(R.layout
                    .item_main_page_topic_image,
                    parent,false),new RecyclerViewOnItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                    Intent intent = new Intent(context, CommunityDetailActivity.class);
                    intent.putExtra("extra_topic_id", topicId);
                    context.startActivity(intent);
                }
            });
            return holder;
        }

        public void onBindViewHolder(RecylerAdapter.MyViewHolder holder, int position) {

            // Loads the image at this position into the cell, showing default_img as the
            // placeholder.
            ImageLoaderManager.load(urls.get(position).getImgurl(), holder.imageHead, R.drawable.default_img);
        }

        public int getItemCount() {
            // One cell per image entry.
            return urls.size();
        }

        /**
         * Acts as its own item click listener and passes each tap, with its position, to the
         * handler given when it was created.
         */
        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private RecyclerViewOnItemClickListener recyclerViewOnItemClickListener;
            ImageView imageHead;
            public MyViewHolder(View itemView,RecyclerViewOnItemClickListener
                    recyclerViewOnItemClickListener) {
                super(itemView);
                imageHead = (ImageView) itemView.findViewById(R.id.head_image);
                this.recyclerViewOnItemClickListener=recyclerViewOnItemClickListener;
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                recyclerViewOnItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * The listener is read when a tap happens, so setting it after rows are bound still takes
     * effect.
     */
    public void setLikeChangeLister(OnLikeChangeListener likeChangeLister) {
        this.likeChangeLister = likeChangeLister;
    }

    /**
     * Callbacks keyed by topic id. The adapter only reports the tap and changes neither the Topic
     * nor the icon, so the receiver must update the data and redraw.
     */
    public interface OnLikeChangeListener {
        public void onLike(String topicid);
        public void cancelLike(String topicid);
        public void share(String topicid);
    }
    public interface SelectListener{
        public void onSelect(int position);
    }

    /**
     * Returns the kept list itself; changes made through it show after the next notify.
     */
    public List<Topic> getAllTopics(){
        return topics;
    }

    /**
     *  * 创建缩郝图  未用  
     */
    @TargetApi(14)
    private Bitmap createVideoThumbnail(String url, int width, int height) {
        // Reads one frame from the video at url with MediaMetadataRetriever and gives null when
        // the source cannot be read. The retriever is released in finally on every path, and any
        // error from release is dropped.
        Bitmap bitmap;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int kind = 1;
        try {
            if (Build.VERSION.SDK_INT >= 14) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            bitmap = null;
        } catch (RuntimeException ex) {
            bitmap = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // release failures are ignored
            }
        }
        // The frame is scaled to width by height with ThumbnailUtils only when kind is 3;
        // otherwise the full frame is returned.
        if (kind == 3 && bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;

    }

}
