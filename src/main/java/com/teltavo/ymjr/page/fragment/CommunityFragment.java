/*
 * Runs the community tab: a horizontal strip of plates above a paged, refreshable list of topics
 * for the chosen plate, with like, unlike and share actions reported by the topic adapter.
 * initData first asks for the plate list. Its reply fills the strip, takes the first plate's id
 * and loads page 1 of that plate's topics, and a plate click reloads page 1 for the clicked plate.
 * Refresh, load-more and successful like or unlike replies all go through getData using the shared
 * page and plateId fields, and parserData replaces or appends adapter data depending on page. Like
 * and unlike need a logged-in user, while share fetches a share entry from the server and opens
 * the one-key share dialog.
 */
package com.teltavo.ymjr.page.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.embeauty.R;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LALogger;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.widget.RefreshListView;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Plate;
import com.teltavo.ymjr.entity.ShareEntry;
import com.teltavo.ymjr.entity.Topic;
import com.teltavo.ymjr.jcvideoplayer.jcvideoplayer_lib.JCVideoPlayer;
import com.teltavo.ymjr.net.CancelLike;
import com.teltavo.ymjr.net.GetShareUrl;
import com.teltavo.ymjr.net.GetTopicList;
import com.teltavo.ymjr.net.Like;
import com.teltavo.ymjr.net.core.GetPlate;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.CommunityDetailActivity;
import com.teltavo.ymjr.page.activity.InvitationActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;
import com.teltavo.ymjr.page.activity.OrderDetailActivity;
import com.teltavo.ymjr.page.adapter.PlateAdapter;
import com.teltavo.ymjr.page.adapter.TopicAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends YmjrBaseFragment implements View.OnClickListener,
        RefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener,
        TopicAdapter.OnLikeChangeListener {

    /**
     * This list is handed to the topic adapter, and onItemClick reads topic ids from it by list
     * position.
     */
    private List<Topic> topics = new ArrayList<>();
    private TopicAdapter topicAdapter;
    private GetTopicList getTopicList;
    private Like like;
    private CancelLike cancelLike;
    private RefreshLayout swipeRefreshLayout;
    private ListView listView;
    private RecyclerView recyclerView;
    private static final int COUNT = 10;
    /**
     * Holds the last scroll state reported by the refresh layout. It is only written and logged.
     */
    private int mScrollState;
    /**
     * The page number starts at 1. A refresh or a plate click resets it, load-more raises it, and
     * a failed request lowers it again when it is above 1.
     */
    private int page = 1;
    /**
     * Id of the plate whose topics are listed: the first plate from the server, then the clicked
     * plate's id.
     */
    private String plateId = "30";
    private GetShareUrl getShareUrl;

    @Override
    public int getContentView() {
        return R.layout.frag_community;
    }

    @Override
    public void initViews(View mView) {
        ((YmjrApplication) getActivity().getApplication()).startLocation();

        initTitle(R.string.tittle_community);
        titleNameView.setOnClickListener(this);

        titleBackView.setBackground(null);
        ImageView imageRight = (ImageView) findViewById(R.id.image);
        View imageLayout = findViewById(R.id.imagelayout);
        imageLayout.setVisibility(View.VISIBLE);
        imageLayout.setOnClickListener(this);
        imageRight.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.edit_topic_icon));
        swipeRefreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        listView = (ListView) findViewById(R.id.listview);
        // The header takes list position 0, so topics start at position 1. onItemClick subtracts
        // one for this reason.
        listView.addHeaderView(mInflater.inflate(R.layout.ui_community_frag_head_view, null));


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        topicAdapter = new TopicAdapter(getActivity(), topics, listView);

        listView.setAdapter(topicAdapter);
    }

    @Override
    public void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setOnListViewScrollListener(new RefreshLayout.OnListViewScrollListener() {
            @Override
            public void onListViewScrol(AbsListView view, int firstVisibleItem,
                                        int visibleItemCount, int totalItemCount) {
                LALogger.e("onListViewScrol   mScrollState:" + mScrollState);


            }

            @Override
            public void onListViewScrollStateChanged(AbsListView view, int scrollState) {
                LALogger.e("onListViewScrollStateChanged   mScrollState:" + mScrollState);

                mScrollState = scrollState; // 记录ListView 滑动状态
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listView.getAdapter().getCount() > 0) {


                }
            }
        });
        titleRight.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        topicAdapter.setLikeChangeLister(this);
    }

    @Override
    public void initData() {
        // The plate request is the only request sent straight away. Its reply starts the first
        // topic load through setReclclerLayout.
        final GetPlate getPlate = new GetPlate() {
            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();

                YmjrNetEntity entity = verifyState(result,
                        mActivity);
                if (entity != null
                        && entity.getCode() == 0
                        && entity.getResult() != null) {
                    setReclclerLayout(entity.getResult());

                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };
        getPlate.execute();

        getTopicList = new GetTopicList() {
            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result,
                        mActivity);
                if (entity != null
                        && entity.getCode() == 0
                        && entity.getResult() != null) {
                    LALogger.e("GetTopicList:" + entity.getResult());
                    parserData(entity.getResult());
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoading(false);
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
            }
        };
        like = new Like() {
            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result,
                        mActivity);
                if (entity != null) {

                    // An authorization error code opens the login screen with the
                    // is_activity_login extra set. Any code is still checked against 0 below.
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {

                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0) {
                        // A successful like reloads page 1, so the like state shown comes from the
                        // server. A user on page 3 has the list cleared back to the first page.
                        onRefresh();
                        LALogger.e("onHandleComplete like:" + result);

                    }
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };
        cancelLike = new CancelLike() {
            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(result,
                        mActivity);
                if (entity != null) {

                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }

                    if (entity.getCode() == 0) {
                        onRefresh();
                        LALogger.e("onHandleComplete cancelLike:" + result);
                    }
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };
        // Covers the plate request already sent above; its reply or network error dismisses the
        // spinner.
        showLoading();
        getShareUrl = new GetShareUrl() {
            @Override
            protected void onHandleComplete(String result) {


                // No spinner is dismissed here, because share(String) never shows one.
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {

                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }

                    if (entity.getCode() == 0) {
                        LALogger.e("GetShareUrl:" + entity.getResult());
                        // The result is parsed into a ShareEntry and handed to the private share
                        // overload to build the dialog.
                        ShareEntry shareEntry = JSON.parseObject(entity.getResult(), ShareEntry.class);
                        share(shareEntry);
                    }
                }
            }

            @Override
            protected void onNetError() {


            }
        };
    }

    private void setReclclerLayout(String result) {
        List<Plate> mDatas = new ArrayList<>();
        try {
            mDatas = JSON.parseArray(result, Plate.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The first plate becomes the current one, so the server's list must hold at least one
        // plate; get(0) on an empty list throws IndexOutOfBoundsException.
        plateId = mDatas.get(0).getId();
        // The first topic page is requested here, once the plates are known. Until then, a refresh
        // uses the default plateId.
        getTopicList.executeA(YmjrCache.getUserLoginInfo(mActivity), page, COUNT, plateId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity.getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        PlateAdapter plateAdapter = new PlateAdapter(mActivity, mDatas);
        // A plate click resets page to 1, so parserData clears the previous plate's topics before
        // adding the new ones.
        plateAdapter.setOnPlateClickIdListener(new PlateAdapter.OnPlateClickIdListener() {
            @Override
            public void getId(String id) {
                plateId = id;
                page = 1;
                LALogger.e("setOnPlateClickIdListener:" + id);
                showLoading();
                getTopicList.executeA(YmjrCache.getUserLoginInfo(mActivity), page, COUNT, plateId);

            }
        });
        recyclerView.setAdapter(plateAdapter);
    }


    private void parserData(String result) {
        List<Topic> topics = new ArrayList<>();
        try {
            topics = JSON.parseArray(result, Topic.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        LALogger.e("00--00--00 page:" + page);
        // Page 1 replaces the adapter's data and later pages append. The local list hides the
        // field of the same name.
        if (page == 1) topicAdapter.clearData();
        LALogger.e("00--00--00:" + topics.size());


        topicAdapter.addData(topics);
        LALogger.e("00--00--00 topics:" + topics.size());

        swipeRefreshLayout.setRefreshing(false);

        swipeRefreshLayout.setLoading(false);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.titleName:
                startActivity(OrderDetailActivity.class);
                break;
            case R.id.imagelayout:
                // isLogin's answer is not checked here, so the invitation screen still opens right
                // after the login screen.
                isLogin();
                Intent intent = new Intent(mActivity, InvitationActivity.class);
                startActivity(intent);
                break;


        }
    }

    /**
     * The parameter hides the field, and callers always pass the field after updating it.
     */
    private void getData(int page) {
        showLoading();

        getTopicList.executeA(YmjrCache.getUserLoginInfo(mActivity), page, COUNT, plateId);

    }

    @Override
    public void onPause() {
        LALogger.e("Main ----onPause");
        super.onPause();
        // Stops every video player when the fragment pauses, so playback does not go on off
        // screen.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LALogger.e("onItemClick" + position);
        LALogger.e("onItemClick Size" + topics.size());
        // Position 0 is the header and is ignored. Tapping position 1 opens the topic at index 0.
        if (position != 0) {
            Intent intent = new Intent(getActivity(), CommunityDetailActivity.class);
            intent.putExtra("extra_topic_id", topics.get(position - 1).getId());
            startActivity(intent);
        }

    }

    @Override
    public void onRefresh() {
        page = 1;//刷新
        getData(page);
    }


    @Override
    public void onLoad() {
        page++;
        getData(page);
    }


    @Override
    public void onLike(String topicId) {
        // A logged-out user is sent to the login screen and no like request is sent.
        if (!isLogin()) {
            return;
        }
        showLoading();
        like.execute(YmjrCache.getUserLoginInfo(getActivity().getApplicationContext()), topicId);
    }

    @Override
    public void cancelLike(String topicId) {
        // As in onLike, a logged-out user gets the login screen and no unlike request is sent.
        if (!isLogin()) {
            return;
        }
        showLoading();
        cancelLike.execute(YmjrCache.getUserLoginInfo(getActivity().getApplicationContext()), topicId);
    }

    @Override
    public void share(String topicId) {

        // Sends the content type "community" and the topic id. The reply arrives in getShareUrl's
        // callback, which calls share(ShareEntry).
        getShareUrl.execute("community", topicId);
    }

    private boolean isLogin() {
        // The login screen is started by the host activity with request code 400, so the result
        // goes to that activity's onActivityResult and not to this fragment.
        if (!YmjrCache.getLoginState(getActivity())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivityForResult(intent, 400);
            return false;
        }
        return true;
    }

    /**
     * Builds a one-key share dialog from the server's entry: title, description text and image
     * address. The same URL is used as both the shared link and the title link.
     */
    private void share(ShareEntry shareEntry) {

        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(shareEntry.getTitle());

        // 分享文本
        oks.setText(shareEntry.getDescribe());

        // 图片的网络路径
        oks.setImageUrl(shareEntry.getImg());
        oks.setUrl(shareEntry.getUrl());
        // 标题的网络链接
        oks.setTitleUrl(shareEntry.getUrl());
        // 启动分享
        oks.show(mActivity);
    }

    public void setTitle() {

    }


}
