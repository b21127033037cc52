/*
 * Shows a tabbed, paged list of projects for the beautician of the host activity, keeping a
 * separate row list, page counter and request object for each tab. Picking a tab sets
 * columnSelectIndex and rebuilds the adapter on that tab's list, fetching page 1 when the list is
 * empty. Pull-to-refresh sets the tab's page to 1 and load-more advances it, and both go through
 * getData. Each answer is checked and parsed into the list of the tab that asked. initViews must
 * run before initData, because setAdapter uses listView and the request callbacks use
 * refreshLayout.
 */
package com.teltavo.ymjr.page.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.embeauty.R;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LALogger;
import com.teltavo.util.LANetworkUtil;
import com.teltavo.util.LASystemUtil;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.widget.RefreshListView;
import com.teltavo.widget.dialog.FollowIOSDialog;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.entity.Project;
import com.teltavo.ymjr.net.GetProjectList;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.BeauticianDetailActivity;
import com.teltavo.ymjr.page.activity.ProjectDetailActivity;
import com.teltavo.ymjr.page.activity.ShopActivity;
import com.teltavo.ymjr.page.adapter.ProjectAdapter;
import com.teltavo.ymjr.widget.TabColumnView;

import java.util.ArrayList;
import java.util.List;

public class ProjectListFragment extends YmjrBaseFragment implements View.OnClickListener, RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AbsListView.OnScrollListener, RefreshLayout.OnListViewScrollListener {

    private int columnSelectIndex;// 选项栏选中的位置
    private ListView listView; // 内容列表
    private RefreshLayout refreshLayout;
    private TabColumnView menuTab; // 导航栏
    private ProjectAdapter projectAdapter;// 适配器
    private LinearLayout inLayout, floatLayout;

    /**
     * Parallel to tabTypes by index: tab 0 ("推荐") sends type 1 and tab 1 ("全部") sends type 0. Five
     * entries, matching the sizes of currentPage and getProject.
     */
    private String[] tabTexts = new String[]{"推荐", "全部", "套餐", "面部", "身体"};
    private int[] tabTypes = new int[]{1, 0, 2, 3, 4};
    /**
     * Number of rows asked for per request; an answer with fewer rows than this is the last page.
     */
    private int pageSize = 10;
    /**
     * Last page requested for each tab, indexed like tabTexts; it is 0 until the tab's first
     * refresh.
     */
    private int[] currentPage;
    /**
     * Outer index is the tab index. The inner list itself is handed to the adapter, so clear and
     * addAll in parserData show on screen after notifyDataSetChanged.
     */
    private List<List<Project>> projects;
    /**
     * One request object per tab, indexed like tabTexts, so each answer goes to the tab that asked.
     */
    private GetProjectList[] getProject = new GetProjectList[5];

    public ProjectListFragment() {
        // Tab 0 is the one shown first.
        columnSelectIndex = 0;
        currentPage = new int[5];
        projects = new ArrayList<>();
    }

    @Override
    public int getContentView() {
        return R.layout.frag_project_list;
    }

    @Override
    public void initViews(View view) {
        ((YmjrApplication) getActivity().getApplication()).startLocation();
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        listView = (ListView) findViewById(R.id.listview);
        menuTab = (TabColumnView) findViewById(R.id.inMenuTab);
        // A tab that already holds rows keeps them and its page counter when revisited, so
        // switching back sends no request.
        menuTab.setListener(new TabColumnView.SelectListener() {
            @Override
            public void selectTab(int position) {
                columnSelectIndex = position;
                setAdapter();
            }
        });
        menuTab.initGuideColumn(tabTexts);
        inLayout = (LinearLayout) findViewById(R.id.inLayout);
        floatLayout = (LinearLayout) findViewById(R.id.floatLayout);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnListViewScrollListener(this);
    }

    @Override
    public void initData() {
        // One request object and one empty list per tab must exist before setAdapter, since
        // setAdapter calls projects.get(columnSelectIndex).
        for (int i = 0; i < tabTexts.length; i++) {
            final int index = i;
            // Each anonymous request captures its own index, so its callbacks always update that
            // tab's list and counter.
            getProject[i] = new GetProjectList() {

                @Override
                protected void onNetError() {
                    // Stops both the pull and the load-more indicators so the user can try again.
                    dismissLoading();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    // The failed page is asked for again by the next load-more.
                    if (currentPage[index] > 1) currentPage[index]--;
                }

                @Override
                protected void onHandleComplete(String result) {
                    dismissLoading();
                    // 验证结果状态
                    YmjrNetEntity resultJobject = verifyState(result, mActivity);
                    // If any of these three checks fails, the answer is dropped and the tab's list
                    // and page counter stay unchanged.
                    if (resultJobject == null) {
                        return;
                    }
                    if (resultJobject.getCode() != 0) {
                        return;
                    }
                    if (resultJobject.getResult() == null) {
                        return;
                    }
                    // 解析结果
                    parserData(index, resultJobject.getResult());
                }

            };
            projects.add(new ArrayList<Project>());
        }
        // Tab 0's list is still empty here, so setAdapter starts the first refresh; showLoading is
        // later dismissed by onHandleComplete or onNetError.
        setAdapter();
        showLoading();
    }

    @Override
    public void onClick(View v) {
        // The back title button only acts when there is no network: it shows a dialog whose left
        // button opens the network settings and whose right button does nothing.
        switch (v.getId()) {
            case R.id.titleBack:
                if (!LANetworkUtil.isNetworkAvailable(mActivity)) {
                    FollowIOSDialog locationDialog = new FollowIOSDialog(mActivity, new FollowIOSDialog.DialogClickListener() {
                        @Override
                        public void right() {
                        }

                        @Override
                        public void left() {
                            LASystemUtil.openNetworkSetting(mActivity);
                        }
                    });
                    locationDialog.setText(getString(R.string.set_network_tip), getString(R.string.setting), getString(R.string.ok));
                    locationDialog.show();
                }
                break;


            case R.id.titleRight:
                // The right title button opens ShopActivity.
                startActivity(new Intent(mActivity,ShopActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData(int page) {
        // Casts the host to BeauticianDetailActivity to get the beautician id, so this fragment
        // throws ClassCastException under any other activity. Example: tab 2 ("套餐") on page 3
        // sends type 2, page 3 and size 10.
        getProject[columnSelectIndex].execute(((BeauticianDetailActivity) getActivity()).getBeautician().getId(), YmjrApplication.city,
                tabTypes[columnSelectIndex], page, pageSize);
    }

    /**
     * 解析数据
     */
    private void parserData(int index, String result) {
        List<Project> list = new ArrayList<>();
        try {
            // On a parse error the method returns before the list changes or the indicators stop.
            list = JSON.parseArray(result, Project.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Page 1 means a pull-to-refresh or first load, so old rows are dropped; later pages
        // append. Results go to the tab that sent the request, which may no longer be the one
        // shown.
        if (currentPage[index] == 1) {
            // Example: a refresh on tab 1 sets currentPage[1] to 1, so the answer replaces the
            // rows; a later load sets it to 2, so the next answer appends.
            projects.get(index).clear();
        }
        projects.get(index).addAll(list);
        // Notifies the adapter of the tab now shown. An answer for another tab still fills that
        // tab's list, and its rows appear when that tab is picked.
        projectAdapter.notifyDataSetChanged();
        if (list.size() < pageSize) {
            // 加载完全部数据
        }
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    private void setAdapter() {
        // A new adapter is made on every tab switch, wrapping that tab's own list.
        projectAdapter = new ProjectAdapter(mActivity, projects.get(columnSelectIndex));
        listView.setAdapter(projectAdapter);
        // An empty list, including a tab whose last answer had no rows, is refreshed each time the
        // tab is shown.
        if (projects.get(columnSelectIndex).size() == 0) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LALogger.e("position:" + position);
        // With no header, the tapped position is the index in the tab's list.
        int offset = 0; // 列表没有头部
        // The id string must parse as an int or Integer.parseInt throws.
        if (position >= offset) {
            getExtras().putInt("project_id", Integer.parseInt(projects.get(columnSelectIndex).get(position - offset).getId()));
            // The detail page reads project_id and enterType from the shared extras.
            getExtras().putInt("enterType", 101);
            startActivity(ProjectDetailActivity.class);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Also called by setAdapter, so it always acts on the tab that is now selected.
        currentPage[columnSelectIndex] = 1;
        getData(currentPage[columnSelectIndex]);
    }

    @Override
    public void onLoad() {
        // The counter is advanced before the request; onNetError rolls it back on a network error,
        // so a failed load asks for that page again on the next attempt.
        currentPage[columnSelectIndex]++;
        getData(currentPage[columnSelectIndex]);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LALogger.e("ProjectActivity_onScroll");
    }

    @Override
    public void onListViewScrol(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onListViewScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void setTitle() {
        // titleRight comes from YmjrBaseFragment; it shows the current city name.
        titleRight.setText(YmjrApplication.city);
    }


    private void share() {
        // Builds a one-key share panel with a fixed title, text, image and links and shows it over
        // mActivity.
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle("我是分享标题");
// text是分享文本，所有平台都需要这个字段
        oks.setText("我是分享文本，啦啦啦~http://share.example/");

        oks.setImageUrl("http://cdn.example/CYSJ_02.jpg");
// url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://sharesdk.cn");
// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://www.baidu.com");

// 启动分享GUI
        oks.show(mActivity);
    }
}
