/*
 * Shows one shop's detail screen with a header of shop info and a project list split over five
 * tabs. initViews reads the shop id from the intent, and initData uses that id for the detail
 * request, so initViews must run first. A successful detail response fills the header and the
 * collect and bind icons through initShopInfo, then installs the list for the selected tab. Each
 * tab keeps its own request object, page counter and project list, indexed by columnSelectIndex.
 * Refresh and load-more go through getData, and responses come back through parserData, while
 * scroll callbacks move the tab bar between an inline container and a floating overlay.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.embeauty.R;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LALogger;
import com.teltavo.util.LASystemUtil;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.widget.dialog.FollowIOSDialog;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.GetProjectBean;
import com.teltavo.ymjr.entity.Project;
import com.teltavo.ymjr.entity.ShareEntry;
import com.teltavo.ymjr.entity.Shop;
import com.teltavo.ymjr.net.Bind;
import com.teltavo.ymjr.net.CollectDel;
import com.teltavo.ymjr.net.CollectInfo;
import com.teltavo.ymjr.net.GetLbsDetail;
import com.teltavo.ymjr.net.GetProjectList;
import com.teltavo.ymjr.net.GetShareUrl;
import com.teltavo.ymjr.net.UnBind;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.ProjectAdapter;
import com.teltavo.ymjr.widget.TabColumnView;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailActivity extends YmjrBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,RefreshLayout.OnListViewScrollListener{


    /**
     * Rows requested per page in every project request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Sent as the first argument of the share URL request.
     */
    private static final String SHOP = "lbs";
    private RelativeLayout discussLayout;
    private TextView discussTv;
    /**
     * One request object per tab, in the same order as tabTexts; the array is filled in initData.
     */
    private GetProjectList[] getProject = new GetProjectList[5];
    private GetLbsDetail getLbsDetail;
    private Bind bind;
    private UnBind unBind;
    private GetShareUrl getShareUrl;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private ProjectAdapter projectAdapter;
    private int shopId;
    private Shop shop;
    private String[] tabTexts = {"特色", "套餐", "面部", "身体", "全部"};
    /**
     * Parallel to tabTexts: the tab at position i sends tabTypes[i] as the project type, so
     * selecting position 1 sets currentType to 2.
     */
    private int[] tabTypes = {5, 2, 3, 4, 0,};
    /**
     * Page number per tab; it stays 0 until onRefresh first sets it to 1 for that tab.
     */
    private int[] currentPage = new int[5];
    /**
     * Selects the entry used in getProject, currentPage and projects, and the list shown by the
     * adapter.
     */
    private int columnSelectIndex = 0;
    private List<List<Project>> projects = new ArrayList<>();
    /**
     * A whole Shop passed in the intent; when present, its id replaces the plain id extra.
     */
    private Shop shopComin;
    private ImageView headImage;
    private ImageView local;
    private ImageView phone;
    private TextView shopName;
    private TextView shopIntroduce;

    private LinearLayout inLayout;
    private LinearLayout floatLayout;
    private TabColumnView menuTab;
    private TextView tips;
    private ImageView bindImg;
    private CollectInfo collectInfo;
    private CollectDel collectDel;
    /**
     * Flags mirroring the collect and bind icons, 0 or 1; onClick picks the add or remove request
     * from them, and any other value matches no branch, so the click does nothing.
     */
    private int isCollect = 0;
    private int isbind = 0;
    /**
     * Starts at 5, which equals tabTypes[0], so it agrees with the default tab index 0.
     */
    private int currentType = 5;
    private GetProjectBean bean = new GetProjectBean();
    private Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    public void setContentView() {
        setContentView(R.layout.frag_project);
    }

    @Override
    public void initViews(View view) {

        // Falls back to -1 when the extra is missing. The id is overwritten by shopComin when
        // present and again by the loaded detail in initShopInfo.
        shopId = getIntent().getIntExtra("extra_shop_id", -1);
        shopComin = (Shop) getIntent().getSerializableExtra("shop");
        if (shopComin != null) {
            shopId = shopComin.getId();
        }

        initTitle(R.string.title_shop_detail);
        findViewById(R.id.searchLayout).setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.listview);

        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        LayoutInflater mInflater = LayoutInflater.from(mActivity);
        View headerView = mInflater.inflate(R.layout.ui_shop_detail_head_view, null);
        View headerView2 = mInflater.inflate(R.layout.ui_shop_detail_head_view2, null);
        // The headers are added in this order: shop head, second head, project header. This order
        // fixes the offset of 3 used in onItemClick.
        listView.addHeaderView(headerView);
        listView.addHeaderView(headerView2);

        discussLayout = (RelativeLayout) findViewById(R.id.discuss_layout);
        discussTv = (TextView)findViewById(R.id.discuss_tv);

        listView.addHeaderView(mInflater.inflate(R.layout.ui_project_header2, null));
        menuTab = (TabColumnView) findViewById(R.id.inMenuTab);
        headImage = (ImageView) findViewById(R.id.head_image);
        local = (ImageView) findViewById(R.id.local);
        phone = (ImageView) findViewById(R.id.phone);
        shopName = (TextView) findViewById(R.id.shopName);
        shopIntroduce = (TextView) findViewById(R.id.shop_introduce);
        bean.setType(1);

        // A tab change updates the index and type, then rebuilds the adapter. A tab that already
        // has rows shows them without a request, and an empty tab starts a page 1 fetch through
        // setAdapter.
        menuTab.setListener(new TabColumnView.SelectListener() {
            @Override
            public void selectTab(int position) {
                columnSelectIndex = position;
                currentType = tabTypes[columnSelectIndex];
                bean.setType(currentType);
                setAdapter();
            }
        });
        //添加导航栏
        menuTab.initGuideColumn(tabTexts);

        //悬浮层
        inLayout = (LinearLayout) findViewById(R.id.inLayout);
        floatLayout = (LinearLayout) findViewById(R.id.floatLayout);
        bindImg = (ImageView) findViewById(R.id.bind);

        // Footer tip, made visible by parserData when a page comes back with no rows.
        listView.addFooterView(
                mInflater.inflate(R.layout.ui_project_detail_foot_tips, null));
        tips = (TextView) findViewById(R.id.tips);


    }

    /**
     * Runs only from a successful detail response with a non-null shop. The share and collect
     * clicks are wired here, so onClick can read shop when they fire.
     */
    private void initShopInfo() {
        findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
        imageShare.setOnClickListener(this);
        imageCollect.setOnClickListener(this);
        discussTv.setText(getResources().getString(R.string.discuss_project,shop.getReviewnum()));
        ImageLoaderManager.load(shop.getHeadimg(), headImage, R.drawable.default_img);
        shopName.setText(shop.getStore());
        shopIntroduce.setText(shop.getContainer());
        // Icons are only set for 0 and 1; any other value leaves the icon as it was.
        isCollect = shop.getIscollect();

        if (isCollect == 0) {
            imageCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_unpressed_icon));
        } else if (isCollect == 1) {
            imageCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_pressed_icon));
        }

        // Project requests from here on use the id the server returned.
        shopId = shop.getId();
        // Installs the adapter for the selected tab; with that tab's list still empty, this starts
        // its page 1 request.
        setAdapter();
        isbind = shop.getIsbind();
        if (isbind == 0) {
            bindImg.setImageDrawable(getResources().getDrawable(R.drawable.unbind_icon));
        } else if (isbind == 1) {
            bindImg.setImageDrawable(getResources().getDrawable(R.drawable.bind_icon));
        }

    }

    @Override
    public void initListeners() {
        bindImg.setOnClickListener(this);
        discussLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        local.setOnClickListener(this);
        phone.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

    }

    @Override
    public void initData() {
        // The same callback pattern is used by unBind, getShareUrl, collectInfo and collectDel. An
        // authorization error opens LoginActivity with is_activity_login set, and code 0 applies
        // the change to the icon and flag.
        bind = new Bind() {

            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(mActivity,
                                LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0) {
                        LALogger.e("UnBind:" + entity.getResult());
                        bindImg.setImageDrawable(getResources().getDrawable(R.drawable.bind_icon));
                        isbind = 1;
                    }
                }
            }

            // A network failure leaves the icon and the isbind flag unchanged.
            @Override
            protected void onNetError() {

            }
        };
        unBind = new UnBind() {

            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(mActivity,
                                LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0) {
                        LALogger.e("UnBind:" + entity.getResult());
                        bindImg.setImageDrawable(getResources().getDrawable(R.drawable.unbind_icon));
                        isbind = 0;
                    }
                }
            }

            @Override
            protected void onNetError() {

            }
        };
        getLbsDetail = new GetLbsDetail() {

            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity ymjrNetEntity = verifyState(result, mActivity);
                if (ymjrNetEntity != null) {
                    // Both a zero code and a non-null result are needed before parsing into Shop.
                    if (ymjrNetEntity.getCode() == 0 && ymjrNetEntity.getResult() != null) {
                        LALogger.e("ResultCode====" + ymjrNetEntity.getResult());
                        shop = JSON.parseObject(ymjrNetEntity.getResult(), Shop.class);
                        if (shop != null) {
                            initShopInfo();
                        }
                    }

                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };
        // Uses the id from initViews, before any detail is known.
        getLbsDetail.execute(YmjrCache.getUserLoginInfo(this), shopId);
        // There must be one list per tab before setAdapter runs, because setAdapter indexes
        // projects by columnSelectIndex; each tab has its own request object, so an answer goes to
        // the tab that asked for it.
        for (int i = 0; i < tabTexts.length; i++) {
            // A final copy of i, so each anonymous callback keeps its own tab index rather than
            // the loop variable.
            final int index = i;
            getProject[i] = new GetProjectList() {

                @Override
                protected void onNetError() {
                    dismissLoading();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    // Stepping back stops at page 1: a failed page 3 returns the counter to 2, and
                    // a failed refresh leaves it at 1.
                    if (currentPage[index] > 1) {
                        currentPage[index]--;
                    }
                }

                @Override
                protected void onHandleComplete(String result) {
                    dismissLoading();
                    YmjrNetEntity ymjrNetEntity = verifyState(result,
                            mActivity);
                    if (ymjrNetEntity != null && ymjrNetEntity.getCode() == 0
                            && ymjrNetEntity.getResult() != null) {
                        LALogger.e("GetProjectList：" + ymjrNetEntity.getResult());

                        parserData(index, ymjrNetEntity.getResult());

                    }
                }
            };
            // Raw ArrayList; its size is read by setAdapter and onItemClick to decide on fetching
            // and on valid positions.
            projects.add(new ArrayList());
        }
        // This loading indicator is dismissed by the project request callbacks, or by the shop
        // detail request when it fails.
        showLoading();
        // Parses the returned ShareEntry and opens the share sheet through share().
        getShareUrl = new GetShareUrl() {

            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(mActivity,
                                LoginActivity.class);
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


            @Override
            protected void onNetError() {

            }
        };

        // Code 0 shows the pressed icon and sets isCollect to 1; collectDel below does the
        // reverse.
        collectInfo = new CollectInfo() {

            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(mActivity,
                                LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0) {
                        LALogger.e("CollectInfo:" + entity.getResult());
                        imageCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_pressed_icon));
                        isCollect = 1;
                    }
                }
            }


            @Override
            protected void onNetError() {

            }
        };
        collectDel = new CollectDel() {

            @Override
            protected void onHandleComplete(String result) {
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        Intent intent = new Intent(mActivity,
                                LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0) {
                        LALogger.e("CollectDel:" + entity.getResult());
                        imageCollect.setImageDrawable(getResources().getDrawable(R.drawable.collect_unpressed_icon));
                        isCollect = 0;
                    }
                }
            }


            @Override
            protected void onNetError() {

            }
        };

    }

    /**
     * Builds the share dialog from the server's entry; the same URL serves as both the link and
     * the title link.
     */
    private void share(ShareEntry shareEntry) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(shareEntry.getTitle());

        oks.setText(shareEntry.getDescribe());


        // imageUrl是图片的网络路径
        oks.setImageUrl(shareEntry.getImg());

        oks.setUrl(shareEntry.getUrl());
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareEntry.getUrl());

        // 启动分享GUI
        oks.show(mActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discuss_layout:
                Intent discussIntent = new Intent(this,ShopDiscussListActivity.class);
                // shopId is known from the intent, before the detail has loaded.
                discussIntent.putExtra("lib_id",shopId);
                startActivity(discussIntent);

                break;
            case R.id.img_collect:
                if (isCollect == 0) {
                    // Both add and remove send the shop id as text and the same trailing argument
                    // 2.
                    collectInfo.execute(YmjrCache.getUserLoginInfo(this), String.valueOf(shopId), 2);
                } else if (isCollect == 1) {
                    collectDel.execute(YmjrCache.getUserLoginInfo(this), String.valueOf(shopId), 2);
                }
                break;
            case R.id.img_share:
                // Reads shop directly; the share button is wired only in initShopInfo, once shop
                // is set.
                getShareUrl.execute(SHOP, String.valueOf(shop.getId()));
                break;

            case R.id.bind:
                if (isbind == 0) {
                    bind.execute(YmjrCache.getUserLoginInfo(this), String.valueOf(shopId));
                } else if (isbind == 1) {
                    unBind.execute(YmjrCache.getUserLoginInfo(this), String.valueOf(shopId));
                }
                break;
            case R.id.local:
                // Before the detail arrives shop is null, so the map button is ignored.
                if (shop == null) {
                    break;
                }
                Intent mapIntent = new Intent(this, BaiduMapShowLocationActivity.class);

                mapIntent.putExtra("SHOP", shop);
                startActivity(mapIntent);
                break;
            case R.id.phone:
                // Asks for confirmation first; the right button dials the customerServiceCenter
                // string resource, not a number from the shop.
                FollowIOSDialog callDialog = new FollowIOSDialog(mActivity,
                        new FollowIOSDialog.DialogClickListener() {

                            @Override
                            public void right() {
                                LASystemUtil.callPhone(mActivity, getString(R.string.customerServiceCenter));
                            }

                            @Override
                            public void left() {

                            }
                        });
                callDialog.setText(getString(R.string.customerServiceCenter),
                        getString(R.string.cancel), getString(R.string.call));
                callDialog.show();

                break;
            default:
                break;
        }

    }

    private void getData(int page) {
        bean.setLbs_id(shopId);
        bean.setRegional_id(4);
        // Always uses the selected tab's request object with currentType. The arguments are the
        // application city, the type, the page, PAGE_SIZE and shopId.
        getProject[columnSelectIndex].execute303(YmjrApplication.city, currentType, page, PAGE_SIZE, shopId);
        // A loading indicator is shown for every page request, including load-more.
        showLoading();
    }

    /**
     * index is the tab that sent the request, which may differ from the tab now shown.
     */
    private void parserData(int index, String result) {
        List<Project> newProjects = new ArrayList<>();
        try {
            newProjects = JSON.parseArray(result, Project.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Page 1 replaces the asking tab's rows and later pages append to them. A JSON parse error
        // returns early, which leaves the refresh and loading spinners active.
        if (currentPage[index] == 1) {
            projects.get(index).clear();
        }
        projects.get(index).addAll(newProjects);
        // Notifies whichever adapter is installed; the rows were added to the list object that
        // adapter wraps when index is the shown tab.
        projectAdapter.notifyDataSetChanged();
        // An empty page, for example a load-more past the last page, makes the footer tip visible.
        if (newProjects.size() == 0) {
            LALogger.e("---=-=-=-=-=-00909090");
            tips.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    /**
     * The adapter wraps the tab's own list object, so later clear and addAll calls on that list
     * show up after notifyDataSetChanged.
     */
    private void setAdapter() {
        projectAdapter = new ProjectAdapter(mActivity,
                projects.get(columnSelectIndex));
        listView.setAdapter(projectAdapter);
        // An empty tab resets to page 1 through onRefresh; a tab with rows keeps its page counter.
        if (projects.get(columnSelectIndex).size() == 0) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // the list has three header views before the projects and the tip footer after them
        if (position >= 3 && position - 3 < projects.get(columnSelectIndex).size()) {
            LALogger.e("shopDetail_project" + position);
            getExtras().putSerializable("shop", shop);
            getExtras().putInt(
                    "project_id",
                    Integer.parseInt(projects.get(columnSelectIndex)
                            .get(position - 3).getId()));
            getExtras().putInt("enterType", 103);
            startActivity(ProjectDetailActivity.class);
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // A View can have only one parent, so the parent check ensures the bar is removed from one
        // container before it is added to the other.
        if (firstVisibleItem >=1) {
            if (menuTab.getParent() == inLayout) {
                inLayout.removeView(menuTab);
                floatLayout.addView(menuTab);
            }

            floatLayout.setVisibility(View.VISIBLE);
        } else {
            if (menuTab.getParent() == floatLayout) {
                floatLayout.removeView(menuTab);
                inLayout.addView(menuTab);
            }

            floatLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes parserData replace the tab's rows instead of appending.
        currentPage[columnSelectIndex] = 1;
        getData(currentPage[columnSelectIndex]);
    }

    /**
     * The page counter is increased before the request is sent; a failed request steps it back.
     */
    @Override
    public void onLoad() {
        currentPage[columnSelectIndex]++;
        getData(currentPage[columnSelectIndex]);
    }

    @Override
    public void onListViewScrol(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Row 0 returns the tab bar inline and hides the overlay. Row 1 shows a "店铺介绍" label and
        // pulls the tab bar back inline. Row 2 pins the tab bar, swapping out the label, only when
        // the bar is still inline.
        switch (firstVisibleItem){
            case 0:
                if (menuTab.getParent() == floatLayout) {
                    floatLayout.removeView(menuTab);
                    inLayout.addView(menuTab);
                }
                // Clears whatever the overlay holds, the label or nothing, and hides it only when
                // it had content.
                if(floatLayout.getChildCount()>0){
                    floatLayout.removeAllViews();
                    floatLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (menuTab.getParent() == floatLayout) {
                    floatLayout.removeView(menuTab);
                    inLayout.addView(menuTab);
                }
                if (floatLayout.getChildCount() == 0){
                    TextView tv = new TextView(getApplicationContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv.setText("店铺介绍");
                    lp.setMargins(30,20,20,20);
                    tv.setTextColor(getResources().getColor(R.color.text_bg));
                    tv.setTextSize(16);
                    tv.setLayoutParams(lp);
                    floatLayout.addView(tv);
                    floatLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (menuTab.getParent() == inLayout){
                    // removeAllViews drops the label added for row 1 before the bar is moved in.
                    floatLayout.removeAllViews();
                    inLayout.removeView(menuTab);
                    floatLayout.addView(menuTab);
                    floatLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onListViewScrollStateChanged(AbsListView view, int scrollState) {

    }
}
