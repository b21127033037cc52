/*
 * Runs the home screen: a pull-to-refresh list of recommended topics, with a banner gallery header
 * and a second header holding the flash-sale title and category shortcuts. initViews creates the
 * views and adapter, so it has to run before initListeners and initData, which use them. initData
 * starts the home-page, region, banner and first topic requests one after another without waiting,
 * and also builds the like, cancel-like and share request objects that adapter callbacks reuse
 * later. The page field is shared by onRefresh, onLoad, parserData and the topic error callback to
 * decide which page to fetch and whether to replace or append. Location updates and a broadcast
 * receiver are started in onStart and released in onStop.
 */
package com.teltavo.ymjr.page.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.embeauty.R;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LADeviceUtil;
import com.teltavo.util.LALogger;
import com.teltavo.util.LASystemUtil;
import com.teltavo.util.SharedPreferencesUtils;
import com.teltavo.widget.GuideGallery;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.widget.RefreshListView;
import com.teltavo.widget.dialog.FollowIOSDialog;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.GalleryEntity;
import com.teltavo.ymjr.entity.HomePage;
import com.teltavo.ymjr.entity.Seckill;
import com.teltavo.ymjr.entity.ShareEntry;
import com.teltavo.ymjr.entity.Topic;
import com.teltavo.ymjr.jcvideoplayer.jcvideoplayer_lib.JCVideoPlayer;
import com.teltavo.ymjr.net.CancelLike;
import com.teltavo.ymjr.net.GetGalleryList;
import com.teltavo.ymjr.net.GetHomePage;
import com.teltavo.ymjr.net.GetRegionlList;
import com.teltavo.ymjr.net.GetShareUrl;
import com.teltavo.ymjr.net.GetTopicList;
import com.teltavo.ymjr.net.Like;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.CitySelectActivity;
import com.teltavo.ymjr.page.activity.CommunityDetailActivity;
import com.teltavo.ymjr.page.activity.FindActivity;
import com.teltavo.ymjr.page.activity.FlashPurchaseActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;
import com.teltavo.ymjr.page.activity.ProjectActivity;
import com.teltavo.ymjr.page.activity.ProjectActivity2;
import com.teltavo.ymjr.page.activity.ShopListActivity;
import com.teltavo.ymjr.page.activity.TestActivity;
import com.teltavo.ymjr.page.activity.WebActivity;
import com.teltavo.ymjr.page.adapter.TopicAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainPageFragment extends YmjrBaseFragment implements View.OnClickListener,
        RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.
        OnLoadListener, AbsListView.OnScrollListener, RefreshLayout.OnListViewScrollListener,
        TopicAdapter.OnLikeChangeListener {

    /**
     * Request code for the city picker, used both by the first-run path in the region callback and
     * by the title back button.
     */
    private static final int REQUEST_SELECT_CITY = 0x3F1;

    private ListView listView;
    /**
     * List handed to TopicAdapter at construction; onItemClick reads topic ids from it by list
     * position.
     */
    private List<Topic> topics = new ArrayList<>();
    /**
     * Built once in initData and reused by getData for every later page, so the callbacks below
     * serve refreshes and load-more alike.
     */
    private GetTopicList getTopicList;
    private TopicAdapter topicAdapter;
    private RefreshLayout swipeRefreshLayout;
    private GuideGallery guideGallery;
    private LinearLayout slectShop, selectProject;
    private RelativeLayout faceNurse;
    private TextView find;
    /**
     * Page size sent with every topic request.
     */
    private static final int COUNT = 10;
    private GetShareUrl getShareUrl;
    /**
     * One-based topic page; parserData treats 1 as "replace the list" and any higher value as
     * "append".
     */
    private int page = 1;
    private TextView timespanText, shangouTittle;
    private LinearLayout inLayout;
    private Like like;
    private CancelLike cancelLike;
    /**
     * 悬浮布局
     */
    private LinearLayout floatLayout;
    private TextView selectShopTv;
    /**
     * Fixed flag sent as the last argument of every topic request, from initData and from getData.
     */
    private static final String ISRECOMMENDATION = "1";

    @Override
    public int getContentView() {
        return R.layout.frag_main_page;
    }

    @Override
    public void initViews(View view) {
        ((YmjrApplication) getActivity().getApplication()).startLocation();//启动

        initTitle(R.string.app_name);
        // Starts with the city held by the application; setCityTitle later replaces it once the
        // region request succeeds and a saved city exists.
        titleBackView.setText(YmjrApplication.city);
        titleBack.setOnClickListener(this);
        titleBack.setVisibility(View.VISIBLE);
        titleBackView.setBackground(null);
        titleRight.setVisibility(View.VISIBLE);

        swipeRefreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color
                .holo_blue_bright, android.R.color.holo_green_light, android.R.color
                .holo_orange_light, android.R.color.holo_red_light);
        /**
         * 头布局
         */
        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        listView = (ListView) findViewById(R.id.listview);
        // Both headers are added before setAdapter below; on older platform versions adding a
        // header after the adapter is set is not allowed.
        View headView = mInflater.inflate(R.layout.ui_project_header1, null);
        listView.addHeaderView(headView);

        guideGallery = (GuideGallery) findViewById(R.id.guideGallery);
        // Banner height is two fifths of the screen width, e.g. a 1080 px wide device gives 1080 *
        // 2 / 5 = 432 px.
        int pagerHeight = (LADeviceUtil.getDeviceWidth(mActivity)) * 2 / 5;
        setViewOnlyH(mActivity, guideGallery, pagerHeight);

        /**
         * headview
         */
        View headView2 = mInflater.inflate(R.layout.ui_main_page_fragment_header, null);
        // With the first header this makes list positions 0 and 1 header rows, which the offset in
        // onItemClick depends on.
        listView.addHeaderView(headView2);
        shangouTittle = (TextView) findViewById(R.id.tv_shangou);
        timespanText = (TextView) findViewById(R.id.timespan_text);
        floatLayout = (LinearLayout) findViewById(R.id.floatLayout);

        // The adapter gets the shared topics list and the list view.
        topicAdapter = new TopicAdapter(getActivity(), topics, listView);
        listView.setAdapter(topicAdapter);
        slectShop = (LinearLayout) findViewById(R.id.select_shop);
        selectProject = (LinearLayout) findViewById(R.id.select_project);
        faceNurse = (RelativeLayout) findViewById(R.id.face_nurse_layout);
        find = (TextView) findViewById(R.id.find_tv);

        selectShopTv = (TextView) findViewById(R.id.select_shop_tv);
        selectShopTv.getPaint().setFakeBoldText(true);
    }

    /**
     * Keeps the view's existing layout params and width and replaces only the height, so the view
     * must already have params, as a view inflated into a parent does.
     */
    public static void setViewOnlyH(Context context, View view, int pagerHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = pagerHeight;
        view.setLayoutParams(params);
    }

    @Override
    public void initListeners() {
        // Every click target registered here is handled by the id switch in onClick.
        findViewById(R.id.test_layout).setOnClickListener(this);
        // Row-level like, cancel-like and share actions from the adapter come back to onLike,
        // cancelLike and share(String).
        topicAdapter.setLikeChangeLister(this);
        // Pull-down calls onRefresh, which resets to page 1; reaching the bottom calls onLoad,
        // which asks for the next page.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnLoadListener(this);
        slectShop.setOnClickListener(this);
        selectProject.setOnClickListener(this);
        faceNurse.setOnClickListener(this);
        find.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        titleRight.setOnClickListener(this);
        titleBack.setOnClickListener(this);

        findViewById(R.id.tancan_icon).setOnClickListener(this);
        findViewById(R.id.recommend_icon).setOnClickListener(this);
        findViewById(R.id.face_icon).setOnClickListener(this);
        findViewById(R.id.body_icon).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The saved city name, with "DEFAULT" as the marker that no city has been chosen yet; it
        // is final so the region callback below can read it.
        final String tittleCity = (String) SharedPreferencesUtils.
                getParam(mActivity.getApplicationContext(), "CITY_NAME", "DEFAULT");
        /**
         * 获取首页数据
         */
        GetHomePage getHomePage = new GetHomePage() {
            @Override
            protected void onHandleComplete(String json) {
                // verifyState returns null for an unusable response; code 0 is the success case
                // checked by every callback here.
                YmjrNetEntity entity = verifyState(json, mActivity);
                if (entity != null && entity.getCode() == 0) {//请求成功
                    if (entity.getResult() != null) {
                        LALogger.e("GetHomePage" + entity.getResult());
                        // The parsed home page only drives the flash-sale header through
                        // initShangouLayouyt.
                        HomePage homePage = JSON.parseObject(entity.getResult(), HomePage.class);
                        initShangouLayouyt(homePage);
                    }
                }
            }

            @Override
            protected void onNetError() {

            }
        };
        // These requests run independently, so their callbacks may arrive in any order.
        getHomePage.execute();

        /**
         * 获取城市
         */
        GetRegionlList getRegionlList = new GetRegionlList() {
            @Override
            protected void onHandleComplete(String json) {
                LALogger.e("GetRegionlList1111111:" + json);
                YmjrNetEntity entity = verifyState(json, mActivity);
                if (entity != null && entity.getCode() == 0) {//请求成功
                    if (entity.getResult() != null) {
                        LALogger.e("GetRegionlList1111111:" + entity.getResult());
                        // The raw region result is stored under the key "ABC" before the title is
                        // decided.
                        SharedPreferencesUtils.setParam(mActivity.getApplicationContext(), "ABC",
                                entity.getResult());
                        //设置首页的标题(包含跳转)
                        if (tittleCity.equals("DEFAULT")) {
                            Intent cityIntent = new Intent(mActivity, CitySelectActivity.class);
                            cityIntent.putExtra("isFirst", 1);
                            mActivity.startActivityForResult(cityIntent,
                                    REQUEST_SELECT_CITY);
                        } else {
                            setCityTitle(tittleCity);
                        }
                    }
                }
            }

            @Override
            protected void onNetError() {
            }
        };
        getRegionlList.execute(1, 1);

        /*
        Banner 图片
         */
        GetGalleryList getGallery = new GetGalleryList() {
            @Override
            protected void onNetError() {

                // The banner callbacks dismiss the loading indicator on both success and network
                // error.
                dismissLoading();

            }

            @Override
            protected void onHandleComplete(String json) {
                LALogger.e("GetGalleryList====" + json);

                dismissLoading();
                YmjrNetEntity entity = verifyState(json, mActivity);
                if (entity != null && entity.getCode() == 0) {//请求成功
                    LALogger.e("GetGalleryList====" + entity.getResult());

                    if (entity.getResult() != null) {
                        // The parsed entries replace the banner's image URLs through
                        // setGuideGallery.
                        List<GalleryEntity> galleryEntityList = JSONArray.parseArray(entity
                                .getResult(), GalleryEntity.class);
                        setGuideGallery(galleryEntityList);
                    }
                }
            }
        };
        getGallery.executeb(YmjrCache.getUserLoginInfo(mActivity));


        // Kept in a field so getData can send later pages through the same callbacks.
        getTopicList = new GetTopicList() {
            @Override
            protected void onHandleComplete(String json) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(json, mActivity);
                if (entity != null && entity.getCode() == 0) {//请求成功
                    if (entity.getResult() != null) {
                        LALogger.e("GetTopicList:" + entity.getResult());
                        // parserData uses the current page to choose between replacing and
                        // appending.
                        parserData(entity.getResult());
                    }
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
                // Both refresh indicators stop, so the user can pull or scroll again to retry.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setLoading(false);
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
            }
        };
        // First topic request; page is still 1 here, so the result replaces the list.
        getTopicList.executeB(YmjrCache.getUserLoginInfo(mActivity), page, COUNT, ISRECOMMENDATION);

        // Like result handling: an authorization error opens the login screen, and success calls
        // onRefresh so the list reloads from page 1 with the like state from the server.
        like = new Like() {
            @Override
            protected void onHandleComplete(String json) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(json, mActivity);
                if (entity != null) {//请求成功
                    // The authorization check and the success check are separate ifs, each tested
                    // against the same code.
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intentLogin = new Intent(mActivity,
                                LoginActivity.class);
                        intentLogin.putExtra("is_activity_login", true);
                        startActivity(intentLogin);
                    }
                    if (entity.getCode() == 0) {
                        onRefresh();
                        LALogger.e("onHandleComplete like:" + json);
                    }
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };

        // Handles cancel-like results the same way the like callback does: login on authorization
        // error, reload from page 1 on success.
        cancelLike = new CancelLike() {
            @Override
            protected void onHandleComplete(String json) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(json, mActivity);
                if (entity != null) {//请求成功
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intentLogin = new Intent(mActivity,
                                LoginActivity.class);
                        intentLogin.putExtra("is_activity_login", true);
                        startActivity(intentLogin);
                    }
                    if (entity.getCode() == 0) {
                        onRefresh();
                        LALogger.e("onHandleComplete cancelLike:" + json);
                    }
                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };

        // The loading indicator shown here is dismissed by whichever of the gallery or topic
        // callbacks finishes first.
        showLoading();


        // Only built here; share(String) runs it, and a successful response opens the share panel
        // with the returned title, text, image and link.
        getShareUrl = new GetShareUrl() {
            @Override
            protected void onHandleComplete(String json) {
                YmjrNetEntity entity = verifyState(json, mActivity);
                if (entity != null) {//请求成功
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intentLogin = new Intent(mActivity,
                                LoginActivity.class);
                        intentLogin.putExtra("is_activity_login", true);
                        startActivity(intentLogin);
                    }
                    if (entity.getCode() == 0) {
                        LALogger.e("GetShareUrl:" + entity.getResult());
                        ShareEntry shareEntry = JSON.parseObject(entity.getResult(),
                                ShareEntry.class);
                        share(shareEntry);
                    }
                }
            }

            @Override
            protected void onNetError() {

            }
        };

    }

    /**
     * Sets the flash-sale title, then maps the timespan sign: "to_grab" and "is_grabing" hide the
     * timespan text, while "out_grab" and "has_grab" show it with the server's text; any other
     * value leaves the text view as it was.
     */
    private void initShangouLayouyt(HomePage homePage) {
        if (homePage != null) {
            Seckill seckill = homePage.getSeckill();
            if (seckill != null) {
                shangouTittle.setText(seckill.getTitle());
                switch (seckill.getTimespan_sign()) {
                    case "to_grab":
                        timespanText.setVisibility(View.GONE);
                        break;
                    case "out_grab":
                        timespanText.setVisibility(View.VISIBLE);
                        timespanText.setText(seckill.getTimespan_text());
                        break;
                    case "has_grab":
                        timespanText.setVisibility(View.VISIBLE);
                        timespanText.setText(seckill.getTimespan_text());
                        break;
                    case "is_grabing":
                        timespanText.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    /**
     * A parse error returns before touching the adapter or the refresh indicators.
     */
    private void parserData(String data) {
        List<Topic> topicList = new ArrayList<>();
        try {
            topicList = JSON.parseArray(data, Topic.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Page 1 replaces the list and later pages append: a refresh clears and adds the first
        // ten, and the next onLoad with page 2 adds ten more below them.
        if (page == 1) {
            topicAdapter.clearData();
        }
        topicAdapter.addData(topicList);
        // Both the pull-down and the load-more indicators are stopped, whichever one started the
        // request.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
    }

    //设置banner数据，并开始自动播放
    public void setGuideGallery(final List<GalleryEntity> list) {
        //设置缺省图
        guideGallery.defaultDrawableId = R.drawable.default_img;
        //添加图片集合
        guideGallery.imageUrls.clear();
        // The image URL and click listener for entry i are added in the same pass, so each banner
        // image lines up with its own target URL.
        for (int i = 0; i < list.size(); i++) {
            // Final copy of the index, so each click listener opens the entry it was created for.
            final int position = i;
            guideGallery.imageUrls.add(list.get(i).getPlayimgpath());
            guideGallery.imageViewClickListener.add(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Auto-play stops before leaving; the entry's URL is passed to
                            // WebActivity as "web_url".
                            guideGallery.stopPlay();
                            getExtras().putString("web_url", list.get(position).getUrl());
                            startActivity(WebActivity.class);
                        }
                    }
            );
        }
        //开始循环切换
        guideGallery.startPlay();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.select_shop://门店
                startActivity(new Intent(mActivity, ShopListActivity.class));
                break;
            case R.id.test_layout:
                // The test entry needs a logged-in user; otherwise the login screen opens from
                // this fragment with request code 100.
                if (YmjrCache.getLoginState(mActivity)) {
                    Intent intent = new Intent(mActivity, TestActivity.class);
                    startActivity(intent);
                    break;
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            // Opens the city picker and passes the current title text as "tittleName", using the
            // same request code as the first-run path.
            case R.id.backLayout:
                Intent cityIntent = new Intent(mActivity, CitySelectActivity.class);
                cityIntent.putExtra("tittleName", titleBackView.getText().toString().trim());
                mActivity.startActivityForResult(cityIntent,
                        REQUEST_SELECT_CITY);
                break;
            case R.id.titleRight:

                // Confirm dialog for customer service: the right button dials the number from the
                // customerServiceCenter string, and the left button has no action.
                FollowIOSDialog dialog = new FollowIOSDialog(mActivity, new FollowIOSDialog
                        .DialogClickListener() {
                    @Override
                    public void right() {
                        LASystemUtil.callPhone(mActivity, getString(R.string
                                .customerServiceCenter));
                    }

                    @Override
                    public void left() {
                    }
                });
                dialog.setText(getString(R.string.customerServiceCenter), getString(R.string
                        .cancel), getString(R.string.call));
                dialog.show();//跳电话

                break;
            case R.id.select_project: // 全部
                startActivity(new Intent(getActivity(), ProjectActivity.class));
                break;
            // Each category icon opens ProjectActivity2 with its own fixed "project_select_id"
            // through startProjevtActivity.
            case R.id.recommend_icon://推荐项目
                startProjevtActivity(0);
                break;
            case R.id.tancan_icon://套餐
                startProjevtActivity(2);
                break;
            case R.id.face_icon://面部护理
                startProjevtActivity(3);
                break;
            case R.id.body_icon://身体护理
                startProjevtActivity(4);
                break;
            case R.id.find_tv:
                startActivity(new Intent(getActivity(), FindActivity.class));
                break;
            case R.id.face_nurse_layout:
                startActivity(FlashPurchaseActivity.class);
                break;
        }
    }

    private void startProjevtActivity(int i) {
        Intent intent = new Intent(getActivity(), ProjectActivity2.class);
        intent.putExtra("project_select_id", i);
        startActivity(intent);
    }

    /**
     * Reuses the shared getTopicList, so the result goes through the same callback that parserData
     * and the error rollback depend on.
     */
    private void getData(int page) {
        getTopicList.executeB(YmjrCache.getUserLoginInfo(mActivity), page, COUNT, ISRECOMMENDATION);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LALogger.e("position:" + position);
        // Positions 0 and 1 are the two header views, so a topic row maps to index position - 2;
        // for example, position 2 is topics[0].
        if (position >= 2) {
            Intent intent = new Intent(getActivity(), CommunityDetailActivity.class);
            intent.putExtra("extra_topic_id", topics.get(position - 2)
                    .getId());
            startActivity(intent);
        }
    }


    public void setTitle() {

    }

    /**
     * 分享
     */
    private void share(ShareEntry shareEntry) {
        // Builds the share panel from the server's ShareEntry and uses the same URL for both the
        // link and the title link.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareEntry.getTitle());
        oks.setText(shareEntry.getDescribe());
        oks.setImageUrl(shareEntry.getImg());
        oks.setUrl(shareEntry.getUrl());
        oks.setTitleUrl(shareEntry.getUrl());
        oks.show(mActivity);
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Resets to the first page so parserData clears the list before adding the new results;
        // like and cancel-like success also come through here.
        page = 1;
        getData(page);
    }

    @Override
    public void onLoad() {
        // The page counter moves forward before the request; a failed load rolls it back, an
        // empty one still advances it; onRefresh resets it to 1.
        ++page;
        getData(page);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        LALogger.e("ProjectActivity_onScroll");

    }

    @Override
    public void onListViewScrol(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {

    }

    @Override
    public void onListViewScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Registered in onStart and unregistered in onStop; on receipt it only logs.
     */
    private BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LALogger.e("onReceiveMainPageFragment");
        }
    };


    @Override
    public void onStart() {
        // Location updates and the receiver are started here and stopped in onStop, so the two
        // stay paired across visibility changes.
        super.onStart();
        ((YmjrApplication) mActivity.getApplication()).onLocationStart();//启动

        IntentFilter gpsFilter = new IntentFilter();
        // The receiver listens only for this app-specific location action.
        gpsFilter.addAction("cn.com.embeauty.gps.location");
        mActivity.registerReceiver(gpsReceiver, gpsFilter);
    }


    @Override
    public void onPause() {
        LALogger.e("Main ----onPause");
        super.onPause();
        // Any playing video is released when the page is paused.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        LALogger.e("Main ----onPause");

    }

    @Override
    public void onStop() {
        super.onStop();
        LALogger.e("Main ----onStop");
        ((YmjrApplication) mActivity.getApplication()).onLocationStop();//结束
        // Must match the registration in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        mActivity.unregisterReceiver(gpsReceiver);
    }

    /**
     * Called from the region callback when a saved city exists.
     */
    public void setCityTitle(String tittle) {
        LALogger.e("REQUEST_SELECT_CITY");
        titleBackView.setText(tittle);
    }


    @Override
    public void onLike(String id) {
        // A logged-out user is sent to the login screen and no like request is sent.
        if (!isLogin()) {
            return;
        }
        // The loading indicator shown here is dismissed in either like callback.
        showLoading();
        like.execute(YmjrCache.getUserLoginInfo(getActivity().getApplicationContext()), id);
    }

    @Override
    public void cancelLike(String id) {
        // As in onLike, a logged-out user only gets the login screen.
        if (!isLogin()) {
            return;
        }
        showLoading();
        // Uses the cancel-like request built in initData; its callback reloads the list on
        // success.
        cancelLike.execute(YmjrCache.getUserLoginInfo(getActivity().getApplicationContext()), id);
    }

    @Override
    public void share(String topicId) {
        // Sends the "community" type and the topic id without a login check; an authorization
        // error in the response opens the login screen instead.
        getShareUrl.execute("community", topicId);
    }

    /**
     * Returns true when logged in; otherwise it starts the login screen from the host activity
     * with request code 400 and returns false.
     */
    private boolean isLogin() {
        if (!YmjrCache.getLoginState(getActivity())) {
            Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivityForResult(intentLogin, 400);
            return false;
        }
        return true;
    }
}
