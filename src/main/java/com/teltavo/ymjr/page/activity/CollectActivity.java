/*
 * Shows the user's saved favourites in one list view under three tabs (beautician, project, shop)
 * and pages results from the server into the adapter for the current tab. The tab listener,
 * pull-to-refresh and load-more all set currentPage and then call getData, which sends the request
 * built in initData. The request's callback hands successful results to parserData, which chooses
 * the adapter by sort. The fields sort and currentPage are shared by the request, the parser and
 * the click handler. They must match the adapter on screen, because rows are cast by sort.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LALogger;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Beautician;
import com.teltavo.ymjr.entity.Project;
import com.teltavo.ymjr.entity.Shop;
import com.teltavo.ymjr.net.CollectList;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.BeauticianAdapter;
import com.teltavo.ymjr.page.adapter.ProjectAdapter;
import com.teltavo.ymjr.page.adapter.ShopAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 说明：我的收藏
 */

public class CollectActivity extends YmjrBaseActivity implements AdapterView.OnItemClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    private TabLayout tableLayout;
    /**
     * A single list view serves all three tabs; its adapter is swapped to match sort.
     */
    private ListView beauticianListView;
    private RefreshLayout refreshLayout;

    private List<Project> projectList = new ArrayList<>();
    private ProjectAdapter projectAdapter;

    private List<Shop> shopList = new ArrayList<>();
    private ShopAdapter shopAdapter;

    private List<Beautician> beauList = new ArrayList<>();
    private BeauticianAdapter beauticianAdapter;
    /**
     * Created in initData; getData uses it, so it must exist before the first refresh.
     */
    private CollectList collectList;
    /**
     * One-based page sent with each request; page 1 means the adapter's old rows are cleared
     * before new ones are added.
     */
    private int currentPage = 1;
    private int pageSize = 10;   // 一次请求数据

    private int sort = 0;//	收藏类型，对应标签位置：0.美容师，1.项目，2.店铺（请求时加1）
    private String orderNumber;

    private Set<String> idList = new HashSet<>();

    private HashMap<Integer, Integer> mapPosition = new HashMap<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.act_beautician_list);
    }

    @Override
    public void initViews(View root) {
        initTitle("我的收藏");
        tableLayout = (TabLayout) findViewById(R.id.tl);
        // The first tab starts selected, which matches the default sort of 0 and the beautician
        // adapter set below.
        tableLayout.addTab(tableLayout.newTab().setText("美容师"), true);
        tableLayout.addTab(tableLayout.newTab().setText("项目"), false);
        tableLayout.addTab(tableLayout.newTab().setText("店铺"), false);
        beauticianListView = (ListView) findViewById(R.id.listview);
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        beauticianAdapter = new BeauticianAdapter(mActivity, beauList);
        projectAdapter = new ProjectAdapter(this, projectList);
        shopAdapter = new ShopAdapter(this, shopList);
        // The beautician adapter is shown first because sort starts at 0.
        beauticianListView.setAdapter(beauticianAdapter);
        beauticianAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListeners() {

        tableLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //   A tab has been selected.
                sort = tab.getPosition();
                currentPage = 1;
                // The list shows the new tab's adapter at once, so a row tapped before the reply
                // arrives is of the type onItemClick casts to.
                beauticianListView.setAdapter(sort == 0 ? beauticianAdapter : sort == 1 ? projectAdapter : shopAdapter);
                // Reloads page 1 of the newly chosen type, replacing that adapter's rows.
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //A tab has been unselected.
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //一个选项卡已被重新选择
            }
        });
        // Clicks are dispatched on sort, not on which adapter is attached.
        beauticianListView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    public void initData() {
        // Both callbacks dismiss the loading indicator that getData shows.
        collectList = new CollectList() {
            @Override
            protected void onHandleComplete(String result) {
                CollectActivity.this.dismissLoading();
                YmjrNetEntity ymjrNetEntity = verifyState(result, mActivity);
                if (ymjrNetEntity != null) {
                    // An authorization or uid error opens the login screen with a flag. The code
                    // check below still runs, and these results are not parsed because their code
                    // is not 0.
                    if (ymjrNetEntity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR || ymjrNetEntity.getCode() == ResultCode.UID_ERROR) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    // Only code 0 reaches parserData. There the refresh and load-more indicators
                    // are stopped.
                    if (ymjrNetEntity.getCode() == 0) {
                        parserData(ymjrNetEntity.getResult());
                        LALogger.e("CollectList" + ymjrNetEntity.getResult());
                    }
                }
            }

            @Override
            protected void onNetError() {
                CollectActivity.this.dismissLoading();
                // A failed load-more gives back its page, so the next load asks for it again.
                if (currentPage > 1) {
                    currentPage--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        };
        onRefresh();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // Sends currentPage, which was just set, not its own argument.
        getData(currentPage);
    }

    @Override
    public void onLoad() {
        // currentPage advances before the request; onNetError rolls it back when the request fails.
        currentPage++;
        getData(currentPage);
    }

    /**
     * The page argument is ignored; the request always sends the field currentPage, so callers
     * must set currentPage before calling.
     */
    private void getData(int page) {
        // Tab positions 0, 1 and 2 are sent as types 1, 2 and 3. For example, the shop tab (sort
        // 2) requests type 3, page currentPage, with 10 rows per page.
        collectList.execute(YmjrCache.getUserLoginInfo(this), sort + 1, currentPage, pageSize);
        // Shown after the request starts. The request callbacks dismiss it on success or network
        // error.
        showLoading();
    }

    private void parserData(String result) {
        LALogger.e("parserData s:" + sort);
        if (sort == 0) {
            // The adapter is set again on every response (onTabSelected sets it first) so the
            // shared list view always shows the list that matches sort; onItemClick casts rows by
            // sort and relies on this.
            beauticianListView.setAdapter(beauticianAdapter);
            List<Beautician> beauList = new ArrayList<>();
            try {
                // If parsing throws, the method returns early: the adapter keeps its rows and the
                // refresh and load indicators are not stopped here.
                beauList = JSON.parseArray(result, Beautician.class);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // Page 1 replaces the rows and later pages append. A refresh that gives 10 rows
            // followed by one load of 10 more leaves 20 rows.
            if (currentPage == 1) {
                beauticianAdapter.clearData();
            }
            beauticianAdapter.addData(beauList);
        } else if (sort == 1) {
            beauticianListView.setAdapter(projectAdapter);
            List<Project> projectist = new ArrayList<>();
            try {
                // The same parse-or-return rule as the beautician branch, with an extra log line
                // on failure.
                projectist = JSON.parseArray(result, Project.class);
            } catch (JSONException e) {
                LALogger.e("JSONException11111");
                e.printStackTrace();
                return;
            }
            // Page 1 clears the old project rows, and later pages add to them.
            if (currentPage == 1) {
                projectAdapter.clearData();
            }
            projectAdapter.addData(projectist);
        } else if (sort == 2) {
            beauticianListView.setAdapter(shopAdapter);
            List<Shop> shopList = new ArrayList<>();
            try {
                // The shop result is parsed into a local list that hides the shopList field. The
                // adapter was built on that field.
                shopList = JSON.parseArray(result, Shop.class);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            if (currentPage == 1) {
                shopAdapter.clearData();
            }
            shopAdapter.addData(shopList);
        }
        // Reached only when the current sort branch parsed its result. Any other sort value skips
        // every branch and only stops the indicators.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (sort) {
            case 0:
                // The cast relies on the attached adapter matching sort, which onTabSelected and
                // parserData keep true.
                Beautician itemB = (Beautician) beauticianListView.getAdapter().getItem(position);
                Intent intentB = new Intent(CollectActivity.this, BeauticianDetailActivity.class);
                intentB.putExtra("beautician", itemB);
                startActivity(intentB);
                break;
            case 1:
                Project itemP = (Project) beauticianListView.getAdapter().getItem(position);
                Intent intentP = new Intent(CollectActivity.this, ProjectDetailActivity.class);
                // The detail screen is given the project's id as an int. The string id is parsed,
                // and a non-numeric id throws NumberFormatException.
                intentP.putExtra("project_id", Integer.parseInt(itemP.getId()));
                startActivity(intentP);
                break;
            case 2:
                // The shop object itself is put in the intent, as the beautician is in the first
                // case.
                Shop itemS = (Shop) beauticianListView.getAdapter().getItem(position);
                Intent intntS = new Intent(CollectActivity.this, ShopDetailActivity.class);
                intntS.putExtra("shop", itemS);
                startActivity(intntS);
                break;
            default:
                break;
        }
    }
}
