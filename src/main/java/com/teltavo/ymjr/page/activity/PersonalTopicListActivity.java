/*
 * Shows one user's topics as a paged, pull-to-refresh list, with like, unlike and share actions
 * for each topic. initData picks the user id from the intent, builds the four network tasks and
 * loads page 1 right away. Later pages come through onRefresh and onLoad, which share currentPage
 * with the list task's callbacks. Like and unlike first pass the isLoadin login gate, then reload
 * from page 1 on success. Sharing takes two steps: a share-URL request, then a share sheet built
 * from the entry the server returns.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.embeauty.R;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LALogger;
import com.teltavo.widget.CircleImageView;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.ShareEntry;
import com.teltavo.ymjr.entity.Topic;
import com.teltavo.ymjr.net.CancelLike;
import com.teltavo.ymjr.net.GetShareUrl;
import com.teltavo.ymjr.net.GetTopicList;
import com.teltavo.ymjr.net.Like;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.TopicAdapter;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人话题列表页面
 */
public class PersonalTopicListActivity extends YmjrBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,AdapterView.OnItemClickListener,TopicAdapter.OnLikeChangeListener{

    /**
     * Backing list handed to TopicAdapter at construction; parserData reads its size to decide
     * whether the footer hint is shown.
     */
    private List<Topic> topics = new ArrayList<Topic>();
    private RefreshLayout swipeRefreshLayout;

    private ListView listView;
    private TopicAdapter topicAdapter;
    private View footView;

    private View hintLayout;

    private Like like;
    private CancelLike cancelLike;
    private GetShareUrl getShareUrl;

    /**
     * Number of topics asked for in each page request.
     */
    private static final int COUNT = 10;

    /**
     * One-based page of the last request: onRefresh resets it to 1, onLoad adds 1, and the list
     * task's onNetError undoes a failed step past page 1.
     */
    private int currentPage = 1;

    private CircleImageView userHead;

    /**
     * Topic passed in by the caller; when present it supplies both the uid and the first avatar
     * image.
     */
    private Topic topic;

    /**
     * Id of the user whose topics are listed; it stays null when the intent carries neither extra.
     */
    private String uid;

    private GetTopicList getTopicList;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_presonal_topic_list);
    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.tittle_community);
		titleRight.setVisibility(View.GONE);
		
        swipeRefreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        listView = (ListView) findViewById(R.id.listview);

        // The header takes list position 0, so onItemClick maps a clicked position p to adapter
        // row p - 1.
        listView.addHeaderView(mInflater.inflate(R.layout.ui_personal_topic_header, null));

        userHead = (CircleImageView) findViewById(R.id.myHeader);

        // The footer hint opens the invitation screen and closes this one; parserData shows it
        // only while the list is empty.
        hintLayout = mInflater.inflate(R.layout.ui_presonal_topic_list_foot, null);
        topicAdapter = new TopicAdapter(this, topics, listView);
        listView.addFooterView(hintLayout);
        hintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalTopicListActivity.this, InvitationActivity.class);
                startActivity(intent);
                finish();
            }
        });
        listView.setAdapter(topicAdapter);
    }

    @Override
    public void initListeners() {
        titleBack.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		topicAdapter.setLikeChangeLister(this);
    }
	
    @Override
    public void initData() {
        // A "extra_topic" extra takes priority over "userid"; in that case the avatar is also
        // loaded here, before any data arrives.
        String userId = getIntent().getStringExtra("userid");
        topic = (Topic) getIntent().getSerializableExtra("extra_topic");

        if(topic != null) {
            uid = topic.getUid();
            ImageLoaderManager.load(topic.getUser_img(), userHead,R.drawable.default_img);
        } else if(userId != null) {
            uid = userId;
        }

        LALogger.e("uid" + uid);

        // Callbacks for the list task: a failure stops both refresh indicators and steps back a
        // page that was already advanced, while a success opens login on an auth or uid error and
        // hands a code-0 result to parserData.
        getTopicList = new GetTopicList() {

            @Override
            protected void onNetError() {
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoading(false);
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null){
                    // The auth check and the success check are separate, so only one of them can
                    // match a given code.
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR || entity.getCode() == ResultCode.UID_ERROR){
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0 && entity.getResult() != null){
                        LALogger.e("获取topic列表的参数2.0 result:" + entity.getResult());
                        parserData(entity.getResult());
                    }
                }
            }
        };

        showLoading();
        // The first page is requested during initData; later requests go through getData with the
        // same arguments.
        getTopicList.execute(YmjrCache.getUserLoginInfo(mActivity), currentPage, COUNT, uid, "aaa");

        // Once a like or unlike succeeds, the list reloads from page 1 so the shown topics match
        // the server; on failure only the loading dialog is dismissed.
        like = new Like() {
            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if(entity != null) {
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(PersonalTopicListActivity.this, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if(entity.getCode() == 0) {
                        onRefresh();
                        LALogger.e("onHandleComplete like:"+result);
                    }
                }
            }
        };
        cancelLike = new CancelLike() {

            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity= verifyState(result, mActivity);
                if(entity != null) {
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(PersonalTopicListActivity.this, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if(entity.getCode() == 0) {
                        onRefresh();
                        LALogger.e("onHandleComplete cancelLike:"+result);
                    }
                }
            }
        };

        // The share-URL result is parsed into a ShareEntry and handed to share(ShareEntry); a
        // network error does nothing here.
        getShareUrl = new GetShareUrl() {
            @Override
            protected void onNetError() {

            }

            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity= verifyState(result, mActivity);
                if(entity != null) {
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0) {
                        LALogger.e("GetShareUrl:" + entity.getResult());
                        ShareEntry shareEntry = JSON.parseObject(entity.getResult(), ShareEntry.class);
                        share(shareEntry);
                    }
                }
            }
        };
    }

    /**
     * 解析Topic列表
     * @param result
     */
    private void parserData(String result){
        List<Topic> newTopics = new ArrayList<Topic>();
        try{
            // A malformed body is logged and dropped, and the list stays as it was.
            newTopics = JSON.parseArray(result, Topic.class);
        } catch (JSONException e){
            e.printStackTrace();
            return;
        }

        LALogger.e("topics---size:" + topics.size());
        // The avatar is reloaded from the first topic's user image, which also covers the case
        // where only a userid was passed and nothing was loaded in initData.
        if(newTopics.size() > 0){
            ImageLoaderManager.load(newTopics.get(0).getUser_img(), userHead,R.drawable.default_img);
        }


        // Page 1 replaces the rows and any later page appends to them; for example, a refresh
        // after two pages of 10 leaves only the new 10 rows.
        if(currentPage == 1){
            topicAdapter.clearData();
        }
        topicAdapter.addData(newTopics);

        // The hint footer appears only when no topics are held after this update.
        if(topics.size() == 0) {
            hintLayout.setVisibility(View.VISIBLE);
        } else {
            hintLayout.setVisibility(View.GONE);
        }

        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
            finish();
            break;
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getData(currentPage);
    }
    @Override
  	public void onLoad() {
        // The page is advanced before the request; onNetError rolls it back if the load fails.
        currentPage++;
        getData(currentPage);
  	}

    /**
     * Shows the loading dialog and requests the page held in currentPage, with the same uid and
     * page size as the first load.
     */
    private void getData(int page){
        showLoading();
        getTopicList.execute(YmjrCache.getUserLoginInfo(mActivity), currentPage, COUNT, uid, "aaa");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and is ignored; position 1 opens the topic at adapter index 0.
        if(position != 0) {
            LALogger.e("position-------------:"+position);
            Intent intent = new Intent(this,CommunityDetailActivity.class);
            List<Topic> allTopics = topicAdapter.getAllTopics();
            intent.putExtra("extra_topic_id", allTopics.get(position-1).getId());
            startActivity(intent);
        }
    }

    @Override
    public void onLike(final String topicId) {
        // A logged-out user is sent to the login screen and no like request is sent.
        if (!isLoadin()) {
            return;
        }
        showLoading();
        like.execute(YmjrCache.getUserLoginInfo(getApplicationContext()), topicId);
    }

    @Override
    public void cancelLike(final String topicId) {
        // Like and unlike use the same login gate before any request is sent.
        if (!isLoadin()) {
            return;
        }
        showLoading();
        cancelLike.execute(YmjrCache.getUserLoginInfo(getApplicationContext()), topicId);
    }

    @Override
    public void share(String topicId) {
        getShareUrl.execute("community", topicId);
    }

    private void share(ShareEntry entry) {
        // Builds a one-click share with the entry's title, description and image, and uses the
        // same URL both as the link and as the title link.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(entry.getTitle());
        oks.setText(entry.getDescribe());
        oks.setImageUrl(entry.getImg());
        oks.setUrl(entry.getUrl());
        oks.setTitleUrl(entry.getUrl());
        oks.show(mActivity);
    }


    /**
     * Returns true when the cached login state is set; otherwise it opens LoginActivity for a
     * result with request code 400 and returns false.
     */
    public boolean isLoadin() {
        if(!YmjrCache.getLoginState(this)){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent,400);
            return false;
        }
        return true;
    }
}
