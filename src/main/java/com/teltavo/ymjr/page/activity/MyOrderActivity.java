/*
 * Shows the signed-in user's orders in a paged, pull-to-refresh list that a row of tabs at the top
 * filters. Selecting a tab, pulling down or returning to the screen resets to page 1 and requests
 * it. Scrolling to the end requests the next page. The request object built in initData reports
 * back through onHandleComplete or onNetError, and these callbacks share currentPage with the
 * paging methods, so a failed next-page load steps the counter back. Page 1 results replace the
 * adapter's rows, later pages append, and tapping a row opens that order's detail screen.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LADeviceUtil;
import com.teltavo.widget.RefreshListView;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.YmjrOrderBriefly;
import com.teltavo.ymjr.net.GetMyOrderList;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.OrderAdapter;
import com.teltavo.ymjr.widget.TabColumnView;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载：
 * 1.widget.TabColumnView，提供顶部tab切换功能。
 * 2.widget.RefreshListView，提供上、下滚动刷新功能。
 * @see TabColumnView
 * @see RefreshListView
 */
public class MyOrderActivity extends YmjrBaseActivity implements AdapterView.OnItemClickListener, RefreshListView.OnRefreshListener,
                            RefreshListView.OnLoadMoreListener{
    private GetMyOrderList getOrderList;
    private TabColumnView menuTab;

    /** title tab对应的数据索引 */
    private int currentIndex = 0;
    /** title 名 */
    private String[] tabTexts = { "全部订单", "待支付", "待服务", "已完成" };
    /** title tab对应的服务器识别码 */
    private int[] tabTypes = { 0, 1, 2, 3 };

    /** 当前分页数。默认第一页  */
    private int currentPage = 1;
    /** 每页数据数量  */
    private int pageSize = 10;

    private RefreshListView orderListView;
    private OrderAdapter orderAdapter;
    /**
     * Handed to OrderAdapter at construction; onItemClick reads rows from this list by position.
     */
    private List<YmjrOrderBriefly> orders = new ArrayList<YmjrOrderBriefly>();


    @Override
    public void setContentView() {
        setContentView(R.layout.act_my_order);
    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.title_order);
        orderListView=(RefreshListView)findViewById(R.id.orderListView);
        orderAdapter=new OrderAdapter(mActivity,orders);
        orderListView.setAdapter(orderAdapter);
        menuTab = (TabColumnView) findViewById(R.id.menuTab);
        menuTab.setListener(new TabColumnView.SelectListener() {
            @Override
            public void selectTab(int index) {
                currentIndex = index;
                // A tab switch restarts from page 1, so the new filter's rows replace the old ones
                // instead of being appended.
                onRefresh();
            }
        });
        // Each tab gets an equal share of the screen width. With four titles on a 1080-pixel
        // screen each is 270 pixels; integer division drops any remainder. The width is assigned
        // before initGuideColumn is called with the titles.
        menuTab.viewWidth = LADeviceUtil.getDeviceWidth(mActivity) / tabTexts.length;
        menuTab.initGuideColumn(tabTexts);
    }

    @Override
    public void initListeners() {
        orderListView.setOnItemClickListener(this);
        orderListView.setOnRefreshListener(this);
        orderListView.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        getOrderList = new GetMyOrderList(){
            @Override
            protected void onNetError() {
                dismissLoading();
                orderListView.onLoadMoreComplete();
                orderListView.onRefreshComplete();
                // Only pages past the first were pre-incremented by onLoadMore, so stepping back
                // lets the next load-more retry the same page; page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            protected void onHandleComplete(String content) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(content, mActivity);
                if (entity != null) {
                    // On either of these codes the login screen is opened with a flag. The code-0
                    // check below still runs, so rows are parsed only on success.
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR || entity.getCode() == ResultCode.UID_ERROR){
                        //账号失效或Token过期
                        Intent intent=new Intent(mActivity,LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }

                    // Code 0 counts as success. The result string may be null here, and parserData
                    // treats null as an empty page.
                    if (entity.getCode() == 0) {
                        parserData(entity.getResult());
                    }
                }
            }

        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every time the screen comes to the front, including the first time, page 1 of the
        // current tab is reloaded.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // The counter moves forward before the request is sent; onNetError undoes this if the
        // request fails.
        currentPage += 1;
        getData(currentPage);
        orderListView.footerViewTv.setText(R.string.ua_rlv_list_footer_loading);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // The footer is shown again because parserData may have hidden it after a short page.
        orderListView.footerViewTv.setVisibility(View.VISIBLE);
        getData(currentPage);
    }

    private void getData(int currentPage) {
        // Sends the cached login info, the server code of the selected tab, the page and the page
        // size. For example, tab index 2 on page 3 sends type 2, page 3, size 10.
        getOrderList.execute(YmjrCache.getUserLoginInfo(mActivity), tabTypes[currentIndex], currentPage, pageSize);
        showLoading();
    }

    /**
     * Null content becomes an empty list, which on page 1 clears the rows and hides the footer. A
     * JSON error returns before the adapter or the refresh indicators are touched.
     */
    private void parserData(String content) {
        List<YmjrOrderBriefly> newOrders = new ArrayList<>();
        if (content != null) {
            try {
                newOrders = JSON.parseArray(content, YmjrOrderBriefly.class);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

        // This reads the currentPage field, which tells a fresh load (replace the rows) from a
        // next page (append).
        if (currentPage == 1) {
            orderAdapter.clearData();
        }

        orderAdapter.addData(newOrders);
        // A page with fewer rows than pageSize is taken as the last one. For example, 7 rows hides
        // the footer, while exactly 10 keeps it, so one more load-more may come back empty.
        if (newOrders.size() < pageSize) {
            orderListView.footerViewTv.setVisibility(View.GONE);
        }

        orderListView.onLoadMoreComplete();
        orderListView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position 0 is the list header
        if (position==0) {
            return;
        }
        // The order number is stored in the shared extras before OrderDetailActivity is started.
        getExtras().putSerializable("orderNumber", orders.get(position-1).getOrdernumber());
        startActivity(OrderDetailActivity.class);
    }
}
