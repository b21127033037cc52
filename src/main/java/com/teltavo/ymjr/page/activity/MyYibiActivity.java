/*
 * Shows the user's coin records in a paged, pull-to-refresh list, filtered by three tabs. initData
 * builds the request object and loads page 1 at once. Tab switches and pull-down reset to page 1,
 * and scrolling to the end loads the next page. The callbacks share currentPage with the paging
 * methods and step it back when a later page fails. Page 1 replaces the rows, later pages append,
 * and the footer is shown only while pages come back full.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LADeviceUtil;
import com.teltavo.widget.RefreshListView;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.YmjrYibi;
import com.teltavo.ymjr.net.GetMyYibiList;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.YibiAdapter;
import com.teltavo.ymjr.widget.TabColumnView;

import java.util.ArrayList;
import java.util.List;

public class MyYibiActivity extends YmjrBaseActivity implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener{
    private GetMyYibiList getYibiList;
    private TabColumnView menuTab;

    /** title tab对应的数据索引 */
    private int currentIndex = 0;
    /** title 名 */
    private String[] tabTexts = { "全部", "消费", "充值"  };
    /** title tab对应的服务器识别码，获取所有的话传0就行 */
    private int[] tabTypes = { 0, 1, 2 };

    /** 当前分页数。默认第一页  */
    private int currentPage = 1;
    /** 每页数据数量  */
    private int pageSize = 50;

    private RefreshListView yibiListView;
    private YibiAdapter yibiAdapter;
    /**
     * Handed to YibiAdapter at construction as its backing list.
     */
    private List<YmjrYibi> yibis = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.act_my_yibi);
    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.title_yibi);
        yibiListView=(RefreshListView)findViewById(R.id.yibiListView);
        yibiAdapter=new YibiAdapter(mActivity,yibis);
        yibiListView.setAdapter(yibiAdapter);
        menuTab = (TabColumnView) findViewById(R.id.menuTab);
        menuTab.setListener(new TabColumnView.SelectListener() {
            @Override
            public void selectTab(int index) {
                // The new index selects the server code in getData, and the list restarts at page
                // 1.
                currentIndex = index;
                onRefresh();
            }
        });
        // Three tabs split the screen width evenly; 1080 pixels gives 360 pixels per tab.
        menuTab.viewWidth = LADeviceUtil.getDeviceWidth(mActivity) / tabTexts.length;
        menuTab.initGuideColumn(tabTexts);
    }

    @Override
    public void initListeners() {
        yibiListView.setOnRefreshListener(this);
        yibiListView.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        getYibiList=new GetMyYibiList() {
            @Override
            protected void onNetError() {
                dismissLoading();
                // Reverses onLoadMore's pre-increment so the failed page is requested again on the
                // next load-more.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                yibiListView.onLoadMoreComplete();
                yibiListView.onRefreshComplete();
            }

            @Override
            protected void onHandleComplete(String content) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(content, mActivity);
                if (entity != null) {
                    // Either code sends the user to the login screen with a flag, independent of
                    // the success check that follows.
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR || entity.getCode() == ResultCode.UID_ERROR){
                        //账号失效或Token过期
                        Intent intent=new Intent(mActivity,LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }

                    // Parsing happens only on code 0 with a non-null result.
                    if (entity.getCode() == 0 && entity.getResult() != null) {
                        parserData(entity.getResult());
                    }
                }
            }

        };
        // The first load is started after getYibiList is assigned, because getData calls execute
        // on it.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        currentPage += 1;
        getData(currentPage);
        yibiListView.footerViewTv.setText(R.string.ua_rlv_list_footer_loading);
    }

    @Override
    public void onRefresh(){
        currentPage = 1;
        getData(currentPage);
    }

    private void getData(int currentPage) {
        // Sends the login info, the selected tab's code, the page and the page size; the first tab
        // sends type 0.
        getYibiList.execute(YmjrCache.getUserLoginInfo(mActivity), tabTypes[currentIndex], currentPage, pageSize);
        showLoading();
    }

    /**
     * A JSON error returns without touching the adapter or the refresh indicators.
     */
    private void parserData(String content) {
        List<YmjrYibi> newYibis = new ArrayList<>();
        try {
            newYibis = JSON.parseArray(content, YmjrYibi.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The currentPage field decides whether earlier rows are cleared before the new ones are
        // added.
        if (currentPage == 1) {
            yibiAdapter.clearData();
        }

        yibiAdapter.addData(newYibis);
        // With a page size of 50, a full page keeps the footer visible for another load and a
        // short page hides it.
        yibiListView.footerViewTv.setVisibility(newYibis.size() < pageSize ? View.GONE : View.VISIBLE);

        yibiListView.onLoadMoreComplete();
        yibiListView.onRefreshComplete();
    }
}
