/*
 * Shows the user's score records in a paged, pull-to-refresh list, with one tab for each record
 * kind. initData builds the request object and then loads page 1 at once. Tab switches and
 * pull-down reload page 1, and scrolling to the bottom loads the next page. The callbacks share
 * currentPage with the paging methods, and a failure on a later page steps the counter back. Each
 * response is an object whose income list supplies the rows. Page 1 replaces the rows, later pages
 * append, and the footer stays visible only while pages come back full.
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
import com.teltavo.ymjr.entity.YmjrScore;
import com.teltavo.ymjr.net.GetMyScoreList;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.ScoreAdapter;
import com.teltavo.ymjr.widget.TabColumnView;

import java.util.ArrayList;
import java.util.List;

public class MyScoreActivity extends YmjrBaseActivity implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener{
    private GetMyScoreList getScoreList;
    private TabColumnView menuTab;

    /** title tab对应的数据索引 */
    private int currentIndex = 0;
    /** title 名 */
    private String[] tabTexts = { "消费", "分享", "兑换"  };
    /** title tab对应的服务器识别码 */
    private int[] tabTypes = { 0, 1, 2 };

    /** 当前分页数。默认第一页  */
    private int currentPage = 1;
    /** 每页数据数量  */
    private int pageSize = 50;

    private RefreshListView scoreListView;
    private ScoreAdapter scoreAdapter;
    /**
     * Handed to ScoreAdapter at construction as its backing list.
     */
    private List<YmjrScore.Score> scores = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.act_my_score);
    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.title_score);
        scoreListView=(RefreshListView)findViewById(R.id.scoreListView);
        scoreAdapter=new ScoreAdapter(mActivity,scores);
        scoreListView.setAdapter(scoreAdapter);
        menuTab = (TabColumnView) findViewById(R.id.menuTab);
        menuTab.setListener(new TabColumnView.SelectListener() {
            @Override
            public void selectTab(int index) {
                // The selected index picks the server code from tabTypes in getData, then the list
                // restarts at page 1.
                currentIndex = index;
                onRefresh();
            }
        });
        // Three tabs share the screen width equally; on a 1080-pixel screen each tab is 360
        // pixels.
        menuTab.viewWidth = LADeviceUtil.getDeviceWidth(mActivity) / tabTexts.length;
        menuTab.initGuideColumn(tabTexts);
    }

    @Override
    public void initListeners() {
        scoreListView.setOnRefreshListener(this);
        scoreListView.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        getScoreList=new GetMyScoreList() {
            @Override
            protected void onNetError() {
                dismissLoading();
                // Undoes onLoadMore's pre-increment so the same page is requested again next time;
                // page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                scoreListView.onLoadMoreComplete();
                scoreListView.onRefreshComplete();
            }

            @Override
            protected void onHandleComplete(String content) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(content, mActivity);
                if (entity != null) {
                    // Either code opens the login screen with a flag. The success check below is
                    // still evaluated independently.
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR || entity.getCode() == ResultCode.UID_ERROR){
                        //账号失效或Token过期
                        Intent intent=new Intent(mActivity,LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }

                    // Rows are parsed only on code 0 with a non-null result. Otherwise the list
                    // and the refresh indicators are left as they were.
                    if (entity.getCode() == 0 && entity.getResult() != null) {
                        parserData(entity.getResult());
                    }
                }
            }

        };
        // The first load happens here, after getScoreList is assigned, because getData calls
        // execute on it.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        currentPage += 1;
        getData(currentPage);
        // The footer reads as loading while the next page is fetched.
        scoreListView.footerViewTv.setText(R.string.ua_rlv_list_footer_loading);
    }

    @Override
    public void onRefresh(){
        // Footer visibility is not touched here because parserData sets it in both directions
        // after every successful page.
        currentPage = 1;
        getData(currentPage);
    }

    private void getData(int currentPage) {
        getScoreList.execute(YmjrCache.getUserLoginInfo(mActivity), tabTypes[currentIndex], currentPage, pageSize);
        showLoading();
    }

    /**
     * A null parsed object or a missing income list gives an empty page. A JSON error returns
     * before the adapter is touched.
     */
    private void parserData(String content) {
        List<YmjrScore.Score> newScores = new ArrayList<>();
        try {
            YmjrScore score = JSON.parseObject(content, YmjrScore.class);
            if (score != null) {
                if (score.getIncome() != null) {
                    newScores = score.getIncome();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The currentPage field decides between replacing the rows (page 1) and appending them.
        if (currentPage == 1) {
            scoreAdapter.clearData();
        }

        scoreAdapter.addData(newScores);
        // With a page size of 50, a page of 50 rows keeps the footer visible and a page of 49
        // hides it.
        scoreListView.footerViewTv.setVisibility(newScores.size() < pageSize ? View.GONE : View.VISIBLE);

        scoreListView.onLoadMoreComplete();
        scoreListView.onRefreshComplete();
    }
}
