/*
 * Shows one community topic: a list header with the poster's name, time, text and avatar plus an
 * optional video player, adapter rows from the topic's image URLs, and a hand-built footer of
 * comment rows. initData creates one request object per server call and fires the topic-detail
 * request; its success handler fills the header through setHeadLayout and then chains the
 * discussion-list request, whose result parserData turns into footer rows. Pull-to-refresh and
 * successful like or unlike calls go through onRefresh, which repeats that two-step chain. The
 * page, re_uid, isFirst and topic fields carry state between these callbacks. A separate
 * MediaPlayer, SurfaceView and SeekBar set of helpers prepares and plays a video from path through
 * Handler messages.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.embeauty.R;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.DpUtils;
import com.teltavo.util.LADeviceUtil;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAToastUtil;
import com.teltavo.widget.CircleImageView;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Discuss;
import com.teltavo.ymjr.entity.ShareEntry;
import com.teltavo.ymjr.entity.Topic;
import com.teltavo.ymjr.jcvideoplayer.jcvideoplayer_lib.JCVideoPlayer;
import com.teltavo.ymjr.net.CancelLike;
import com.teltavo.ymjr.net.GetDiscussList;
import com.teltavo.ymjr.net.GetShareUrl;
import com.teltavo.ymjr.net.GetTopicDetail;
import com.teltavo.ymjr.net.Like;
import com.teltavo.ymjr.net.UserDiscuss;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.TopicDetailAdapter;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives view clicks, the adapter's like and unlike callbacks, pull-to-refresh and load-more
 * events; every server response comes back through the anonymous request objects built in
 * initData.
 */
public class CommunityDetailActivity extends YmjrBaseActivity implements View.OnClickListener,
        TopicDetailAdapter.OnLikeChangeListener,
        SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{

    /**
     * Starts at 2 and grows in setHeadLayout by one less than the topic's image count on each
     * header fill; for example, 3 images take it from 2 to 4.
     */
    private  int footPosition = 2;
    /**
     * Reset to 1 by onRefresh and incremented by onLoad; setHeadLayout empties the adapter only
     * while it is 1.
     */
    private  int page = 1;
    private static final int COUNT = 10;
    private static final int MEDIATHREAD = 17;
    /**
     * The three view ids below are reused in every comment row so RelativeLayout rules can point
     * at sibling views; this works because each row's rules resolve only inside that row's own
     * RelativeLayout.
     */
    private static final int USER_BODY = 3;
    private static final int USER_HEAD_IMAGE = 1009;
    private static final int USER_NAME = 2;
    private static final int USER_TIME = 4;
    private ListView listView;
    private RefreshLayout swipeRefreshLayout;
    private LinearLayout footView;
    private CircleImageView userHead;
    private TextView useridTv,timeTv,tittleTv;
    private View discussFoot,videoLayout;
    private EditText et_discuss;
    private LinearLayout send;
    private Topic topic;
    private TopicDetailAdapter topicDetailAdapter;
    private int isFirst = 0;
    /**
     * The request objects below are created once in initData and reused for each call of the same
     * kind.
     */
    private UserDiscuss discuss;
    private Like like;
    private CancelLike cancelLike;
    private GetShareUrl getShareUrl;
    private GetTopicDetail getTopicDetail;
    private GetDiscussList getDiscussList;
    private String topicId;
    /**
     * Null until a comment row is tapped; reply() then stores that comment's uid, and it is sent
     * as the last argument of the next UserDiscuss call.
     */
    private String re_uid;
    private SimpleDateFormat formatter;
    private Button xiaoping,quanping,issrt;
    private ImageView imageBt;
    private JCVideoPlayer videoView;
    /**
     * Video URL of the current topic; setHeadLayout overwrites it only with a non-null URL, so an
     * earlier value survives a topic without one.
     */
    private String path;
    private String localUrl;
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private RelativeLayout relativeLayout;
    private SeekBar seekbar;
    private upDateSeekBar update;
    private Boolean iStart = true,pause = true;
    private boolean flag = true;
    private long mediaLength = 0,readSize = 0;
    /**
     * Playback offset in milliseconds, saved when the surface is destroyed and read back when it
     * is created again.
     */
    private int position;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_community_detail);
    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.title_topic_detail);
        // RefreshLayout supplies both pull-to-refresh (setRefreshing) and load-more (setLoading);
        // every completion path turns both indicators off.
        swipeRefreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color
                .holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        discussFoot = mInflater.inflate(R.layout.ui_topic_detail_foot, null);
        listView = (ListView) findViewById(R.id.listview);
        View head = mInflater.inflate(R.layout.ui_community_detail_head, null);
        // Both headers are added before setAdapter, so they sit above the adapter rows, with the
        // video header below the poster header.
        listView.addHeaderView(head);
        videoLayout = mInflater.inflate(R.layout.ui_community_detail_video,null);
        listView.addHeaderView(videoLayout);
        videoView = (JCVideoPlayer) videoLayout.findViewById(R.id.videoplayer);
        useridTv = (TextView) findViewById(R.id.userid_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        tittleTv = (TextView) findViewById(R.id.tittle_tv);
        userHead = (CircleImageView) findViewById(R.id.topicPic);
        et_discuss = (EditText) findViewById(R.id.et_discuss);
        send = (LinearLayout) findViewById(R.id.send_layout);
        // Starts empty; setHeadLayout fills it with the topic's image URLs and the Topic itself
        // once the detail request succeeds.
        topicDetailAdapter = new TopicDetailAdapter(this, new ArrayList<>());
        listView.setAdapter(topicDetailAdapter);  //设置适配器的数据
        // AbsListView.LayoutParams is required because footView is attached to the ListView as a
        // footer, not to an ordinary ViewGroup.
        final ViewGroup.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        footView = new LinearLayout(getApplicationContext());
        footView.setOrientation(LinearLayout.VERTICAL);
        footView.setLayoutParams(lp);
        formatter = new SimpleDateFormat("yyyy-MM-dd :HHmm:ss");
    }

    @Override
    public void initListeners() {
        userHead.setOnClickListener(this);
        send.setOnClickListener(this);
        topicDetailAdapter.setLikeChangeLister(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // The topic id comes from the launching Intent and is sent with every request this screen
        // makes.
        topicId = getIntent().getStringExtra("extra_topic_id");
        // Only a response with code 0 and a non-null result is parsed; it then fills the header
        // and starts the discussion fetch, so comments always load after the header.
        getTopicDetail = new GetTopicDetail() {
            @Override
            protected void onNetError() {
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoading(false);
            }

            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                // verifyState may return null, and every handler checks for that before reading
                // the code.
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null && entity.getCode() == 0 && entity.getResult() != null) {
                    topic = JSON.parseObject(entity.getResult(), Topic.class);
                    LALogger.e("32323onHandleComplete："+entity.getResult());
                    setHeadLayout();
                    getDiscussList.execute(topicId);
                }
            }

        };
        // Both getTopicDetail and getDiscussList must exist before the first execute below,
        // because the detail success handler calls getDiscussList.
        getDiscussList = new GetDiscussList() {
            @Override
            protected void onNetError() {

            }

            @Override
            protected void onHandleComplete(String result) {
                LALogger.e("GetDiscussList:"+result);
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null && entity.getCode() == 0 && entity.getResult() != null) {
                    // parserData replaces the whole footer with the returned comments.
                    parserData(entity.getResult());
                }
            }
        };
        // Starts the first load; the request objects created after this point are used only by
        // later user actions.
        showLoading();
        getTopicDetail.execute(YmjrCache.getUserLoginInfo(
                this), topicId);
        // On success clears the input, refetches the comment list and moves the list selection far
        // down so the new comment's area comes into view.
        discuss = new UserDiscuss() {
            @Override
            protected void onNetError() {

            }

            @Override
            protected void onHandleComplete(String result) {
                LALogger.e("UserDiscuss:"+result);
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if(entity != null && entity.getCode() == 0 ) {
                    LAToastUtil.showToast(getApplicationContext(), "评论成功",
                            Toast.LENGTH_LONG);
                    getDiscussList.execute(topicId);
                    et_discuss.setText("");
                    LALogger.e("topicDetailAdapter.getCount()"+topicDetailAdapter.getCount());
                    LALogger.e("topicDetailAdapter.getCount()"+listView.getCount());
                    listView.setSelection(100);

                }
            }
        };
        // An authorization-error code opens LoginActivity flagged with is_activity_login; code 0
        // calls onRefresh so the header and comments reload with the new like state.
        like = new Like() {
            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if(entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent loginIntent = new Intent(CommunityDetailActivity.this, LoginActivity.class);
                        loginIntent.putExtra("is_activity_login", true);
                        startActivity(loginIntent);
                    }
                    if(entity.getCode() == 0) {
                        onRefresh();
                        LALogger.e("Detail onHandleComplete like:"+result);
                    }
                }
            }

        };
        // Same handling as the like request: login on an authorization error, full reload through
        // onRefresh on code 0.
        cancelLike = new CancelLike() {
            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if(entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent loginIntent = new Intent(CommunityDetailActivity.this, LoginActivity.class);
                        loginIntent.putExtra("is_activity_login", true);
                        startActivity(loginIntent);
                    }
                    if(entity.getCode() == 0) {
                        onRefresh();
                        LALogger.e("Detail onHandleComplete cancelLike:"+result);
                    }
                }
            }
        };
        // Sends no loading indicator; on code 0 the result is parsed into a ShareEntry and handed
        // to the share dialog.
        getShareUrl = new GetShareUrl() {

            @Override
            protected void onNetError() {

            }

            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent loginIntent = new Intent(mActivity,
                                LoginActivity.class);
                        loginIntent.putExtra("is_activity_login",true);
                        startActivity(loginIntent);
                    }
                    if (entity.getCode() == 0) {
                        LALogger.e("GetShareUrl:"+entity.getResult());
                        ShareEntry shareEntry = JSON.parseObject(entity.getResult(), ShareEntry.class);
                        share(shareEntry);
                    }
                }
            }
        };

    }

    /**
     * Releasing every JCVideoPlayer stops the header video when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        LALogger.e("Main ----onPause");
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * Runs after each successful detail fetch: sets up or hides the video header, fills the poster
     * fields, rebuilds the adapter rows and stops both refresh indicators.
     */
    private void setHeadLayout() {
        if(topic.getVideo_url() != null) {
            path = topic.getVideo_url();
        }
        LALogger.e("path2134:"+path);
        // With no URL in either this or any earlier topic, the whole video header is hidden.
        if(path != null) {
            videoLayout.setVisibility(View.VISIBLE);
            videoView.setUp(path,"","");
        } else {
            videoLayout.setVisibility(View.GONE);
        }

        useridTv.setText(topic.getUser_name());
        timeTv.setText(topic.getCreatetime());
        tittleTv.setText(topic.getBody());
        ImageLoaderManager.load(topic.getUser_img(), userHead, R.drawable.default_img);
        // Emptying first on page 1 keeps a refresh from stacking a second copy of the image rows
        // onto the first.
        if (page == 1){
            topicDetailAdapter.clearData();
        }
        if (topic.getImgurl() != null) {
            footPosition += topic.getImgurl().size() - 1;
            topicDetailAdapter.addData(topic.getImgurl());
            topicDetailAdapter.setTopic(topic);
        } else {
            topicDetailAdapter.setTopic(topic);
        }
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
    }
    /**
     * Parses the discussion JSON, rebuilds the footer rows and attaches the footer on the first
     * successful parse.
     */
    private void parserData(String result) {
        List<Discuss> discusses = new ArrayList<Discuss>();
        try {
            discusses= JSON.parseArray(result, Discuss.class);
            LALogger.e("Size:" + discusses.size());
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure returns before the indicators are stopped and before the footer is
            // touched.
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
        setDiscussLayout(discusses);
        // isFirst counts successful parses, so the single footView is attached once; later parses
        // only rebuild its children.
        if (isFirst == 0) {
            listView.addFooterView(footView);
        }
        isFirst ++;

    }

    /**
     * Clears footView and adds one RelativeLayout row per comment; a null or empty list leaves the
     * footer empty.
     */
    private void setDiscussLayout(List<Discuss> list) {
        // Removing the old rows first makes each fetch replace the comments instead of appending
        // to them.
        footView.removeAllViews();
        if(list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i ++ ) {
                final Discuss discuss = list.get(i);
                LALogger.e("position:"+i+"body:"+list.get(i).getBody());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                final RelativeLayout rootView = new RelativeLayout(getApplicationContext());
                // Each row sits 10dp below the previous one.
                params.setMargins(0, DpUtils.dp2px(10, this), 0, 0);
                rootView.setLayoutParams(params);
                CircleImageView circleImageView = new CircleImageView(getApplicationContext());
                circleImageView.setId(USER_HEAD_IMAGE);
                // Row layout: a 30dp avatar 10dp from the left edge, the name to its right, the
                // body below the name and aligned with it, and the relative time pinned to the
                // right edge.
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                        LADeviceUtil.dp2px(getApplicationContext(),30),
                        LADeviceUtil.dp2px(getApplicationContext(),30)
                );
                imgParams.setMargins(LADeviceUtil.dp2px(getApplicationContext(),10),0,0,0);
                circleImageView.setLayoutParams(imgParams);
                ImageLoaderManager.load(list.get(i).getUser_img(),circleImageView,R.drawable.default_img);
                rootView.addView(circleImageView);

                TextView userName = new TextView(getApplicationContext());
                userName.setId(USER_NAME);
                RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                nameParams.addRule(RelativeLayout.RIGHT_OF, USER_HEAD_IMAGE);
                nameParams.setMargins(LADeviceUtil.dp2px(getApplicationContext(),3),0,0,0);
                userName.setTextSize(12);
                userName.setLayoutParams(nameParams);
                userName.setTextColor(getResources().getColor(R.color.text_bg));
                userName.setText(list.get(i).getUser_name());
                rootView.addView(userName);

                TextView discussBody = new TextView(getApplicationContext());
                RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                discussBody.setId(USER_BODY);
                bodyParams.setMargins(0,LADeviceUtil.dp2px(getApplicationContext(),3),0,0);
                discussBody.setTextSize(13);
                discussBody.setTextColor(getResources().getColor(R.color.black));
                // A comment that answers someone is prefixed with a reply label and that person's
                // name before a colon.
                if(list.get(i).getReply_to_name() != null) {
                    discussBody.setText("回复" + list.get(i).getReply_to_name()+":"+list.get(i).getBody());
                } else {
                    discussBody.setText(list.get(i).getBody());
                }
                bodyParams.addRule(RelativeLayout.BELOW, USER_NAME);
                bodyParams.addRule(RelativeLayout.ALIGN_LEFT, USER_NAME);
                discussBody.setLayoutParams(bodyParams);
                rootView.addView(discussBody);

                TextView discussTime = new TextView(getApplicationContext());
                RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                discussTime.setTextSize(13);
                discussTime.setTextColor(getResources().getColor(R.color.black));
                timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // getPart is treated as a number of elapsed seconds and turned into a
                // relative-time label by getTime.
                final int createtime = list.get(i).getPart();
                LALogger.e("时间："+createtime+"===="+getTime(createtime));
                timeParams.setMargins(0,DpUtils.dp2px(5,this),DpUtils.dp2px(10,this),0);
                discussTime.setText(getTime(createtime));
                discussTime.setLayoutParams(timeParams);
                rootView.addView(discussTime);
                // Tapping a row makes that comment's author the reply target for the next post.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LALogger.e("discussTime:"+getTime(createtime));
                        reply(discuss.getUid(),discuss.getUser_name());
                    }
                });
                footView.addView(rootView);

            }

        }

    }
    /**
     * Changes the input hint to show who is being answered and stores the uid that onClick sends
     * with the next comment.
     */
    private void reply(String topic_uid,String userName) {
        et_discuss.setHint("回复"+userName+":");
        re_uid = topic_uid;
        LALogger.e("topic_uid:"+topic_uid+"    userName:"+userName);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * Shows the loading dialog and refetches the topic detail; the discussion list then follows
     * from the detail success handler.
     */
    private void getData(int Page) {
        showLoading();
        getTopicDetail.execute(YmjrCache.getUserLoginInfo(
                this), topicId);
    }


    @Override
    public void onClick(View v) {
        switch ((v.getId())) {
            // Trims the input; empty text gives a toast, a logged-out user is sent to
            // LoginActivity, otherwise the comment is posted with the current re_uid.
            case R.id.send_layout:
                String bodyStr = et_discuss.getText().toString().trim();

                        if(TextUtils.isEmpty(bodyStr)){
                            LAToastUtil.showToast(getApplicationContext(), "评论不能为空",
                                    Toast.LENGTH_LONG);

                        } else {
                            if(YmjrCache.getLoginState(mActivity)) {
                                showLoading();
                                discuss.execute(YmjrCache.getUserLoginInfo(
                                        this), topicId, bodyStr,re_uid);

                            } else {
                                Intent login = new Intent(this,LoginActivity.class);
                                startActivity(login);
                            }

                        }
                break;

            // Opens PersonalTopicListActivity for the avatar, passing the current Topic as an
            // extra.
            case R.id.topicPic:
                Intent intent = new Intent(this, PersonalTopicListActivity.class);
                intent.putExtra("extra_topic", topic);
                startActivity(intent);
                break;
        }
    }


    /**
     * Sends the like only when isLogin passes; otherwise isLogin has already opened the login
     * screen.
     */
    @Override
    public void onLike() {
        LALogger.e("111111onLike");
        if (!isLogin()) {
            return;
        }
        showLoading();
        like.execute(YmjrCache.getUserLoginInfo(
                getApplicationContext()), topicId);

    }

    @Override
    public void cancelLike() {
        LALogger.e("111111cancelLike");
        if (!isLogin()) {
            return;
        }
        showLoading();
        cancelLike.execute(YmjrCache.getUserLoginInfo(
                getApplicationContext()), topicId);
    }

    /**
     * Requests a share link of type "community" for this topic; the share dialog opens from the
     * response handler.
     */
    @Override
    public void share() {

        getShareUrl.execute("community", topicId);
    }

    /**
     * Returns false after starting LoginActivity for result with request code 400;
     * onActivityResult here only calls super, so nothing resumes automatically after login.
     */
    public boolean isLogin() {
        if(!YmjrCache.getLoginState(this)) {
            Intent login_intent = new Intent(this,LoginActivity.class);
            startActivityForResult(login_intent,400);
            return false;
        }
        return true;
    }


    /**
     * Resetting page to 1 makes setHeadLayout clear the adapter before re-adding images.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getData(page);

    }

    /**
     * With page above 1, setHeadLayout adds the images without clearing the adapter first.
     */
    @Override
    public void onLoad() {
        page ++;
        getData(page);
    }


    // 将秒数转换为“多久之前”的描述
    private String getTime(int currentTime) {
        // Integer division gives each unit, and the largest non-zero unit wins, with 30-day
        // months; for example, 90000 seconds gives minute 1500, hour 25, day 1, month 0, so the
        // label is the one-day form.
        int minute = currentTime/60;
        int hour = currentTime/60/60;
        int day = currentTime/60/60/24;
        int month = currentTime/60/60/24/30;
        if(month >= 1) {
            return month + "月之前";
        } else if(day >= 1) {
            return day + "天之前";
        } else if(hour >= 1) {
            return hour + "小时之前";
        } else if(minute >= 1) {
            return minute + "分钟之前";
        } else {
            return currentTime + "秒之前";
        }
    }
    private void share(ShareEntry entry) {

        // Builds the share dialog from the server's ShareEntry; the entry URL serves as both the
        // shared link and the title link.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(entry.getTitle());
        // text是分享文本
        oks.setText(entry.getDescribe());
        oks.setImageUrl(entry.getImg());
        oks.setUrl(entry.getUrl());
        oks.setTitleUrl(entry.getUrl());
        // 启动分享GUI
        oks.show(mActivity);
    }

    /**
     * While playing, scales the current position onto the SeekBar range; for example, 30000 ms of
     * 120000 ms on a max of 100 gives progress 25.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(mediaPlayer == null) {
                // A null player sets flag to false, which stops upDateSeekBar from posting itself
                // again.
                flag = false;
            } else if (mediaPlayer.isPlaying()) {
                flag = true;
                int position = mediaPlayer.getCurrentPosition();
                int mMax = mediaPlayer.getDuration();
                int sMax = seekbar.getMax();
                seekbar.setProgress(position * sMax / mMax);
            }
        }
    };

    /**
     * Created on the main thread, so MEDIATHREAD messages are handled there: the player is reset,
     * given path and the surface, and prepared synchronously; any exception is caught and ignored.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg){
            switch (msg.arg1) {
                case MEDIATHREAD:
                    try{
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(path);
                        mediaPlayer.setDisplay(surfaceView.getHolder());
                        mediaPlayer.prepare();
                        mediaPlayer.setOnPreparedListener(new PreparedListener(position));
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    /**
     * Posts a MEDIATHREAD message from a worker thread so that player setup itself runs on the
     * handler's thread.
     */
    private class mediaThread implements Runnable {
        @Override
        public void run() {
            Message msgMessage = new Message();
            msgMessage.arg1 = MEDIATHREAD;
            handler.sendMessage(msgMessage);
        }
    }

    /**
     * Only the end of a drag matters: the progress is converted back to milliseconds and the
     * player seeks there.
     */
    private final class surfaceSeekBar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // For example, progress 50 of 100 on a 200000 ms video seeks to 100000 ms.
            int value = seekbar.getProgress() * mediaPlayer.getDuration() /
                    seekbar.getMax();

            mediaPlayer.seekTo(value);
        }
    }

    private final class surfaceCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Resumes only when a saved offset exists, then sets the field back to 0.
            if (position > 0){
                play(position);
                position = 0;
            }

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Stores where playback stopped so surfaceCreated can resume it when the surface comes
            // back.
            if (mediaPlayer.isPlaying()){
                position = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
            }
        }


    }

    /*
    *    mediaplayer 进行播放初始化
    * */
    private void play(final int position){
        // Starts a thread whose only job is to post the MEDIATHREAD message.
        mediaThread mediathread = new mediaThread();
        new Thread(mediathread).start();

    }

     /**
      * Sends one progress update and, while flag is true, schedules the next one a second later on
      * mHandler.
      */
     class upDateSeekBar implements Runnable{
        @Override
        public void run(){
            mHandler.sendMessage(Message.obtain());
            if(flag){
                mHandler.postDelayed(update, 1000);
            }
        }
    };

    /**
     * Starts playback once prepared and, when a positive offset was captured at construction,
     * seeks to it.
     */
    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        private int position;
        public PreparedListener(int position) {
            this.position = position;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();    //开始播放
            if (position > 0) {
                mediaPlayer.seekTo(position);
            }
        }

    }
}
