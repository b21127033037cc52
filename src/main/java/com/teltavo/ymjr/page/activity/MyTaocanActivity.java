/*
 * Lists the user's packages in a paged, pull-to-refresh list without tabs. initData builds the
 * request object and loads page 1 at once. Pull-down reloads page 1 and scrolling to the end
 * fetches the next page. The callbacks share currentPage with the paging methods and back it off
 * after a later page fails. Page 1 replaces the adapter's rows, later pages append, and a short
 * page hides the footer.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LALogger;
import com.teltavo.widget.RefreshListView;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.YmjrTaocan;
import com.teltavo.ymjr.net.GetMyTaocanList;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.TaocanAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyTaocanActivity extends YmjrBaseActivity implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener{
    private GetMyTaocanList getTaocan;

    private RefreshListView taocanListView;
    private TaocanAdapter taocanAdapter;
    /**
     * Handed to TaocanAdapter at construction as its backing list.
     */
    private List<YmjrTaocan> taocans = new ArrayList<>();

    /** 当前分页数。默认第一页  */
    private int currentPage = 1;
    /** 每页数据数量  */
    private int pageSize = 10;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_my_taocan);
    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.title_taocan);
        taocanListView=(RefreshListView)findViewById(R.id.taocanListView);
        taocanAdapter=new TaocanAdapter(mActivity,taocans);
        taocanListView.setAdapter(taocanAdapter);
    }

    @Override
    public void initListeners() {
        taocanListView.setOnRefreshListener(this);
        taocanListView.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        getTaocan=new GetMyTaocanList() {
            @Override
            protected void onNetError() {
                dismissLoading();
                taocanListView.onLoadMoreComplete();
                taocanListView.onRefreshComplete();
                // Only a page past the first was pre-incremented, so only then is the counter
                // stepped back for a retry.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            protected void onHandleComplete(String content) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(content, mActivity);
                if (entity != null) {
                    // Only this code opens the login screen here, with the same flag the other
                    // list screens use.
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        //Token过期
                        Intent intent = new Intent(MyTaocanActivity.this, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0 && entity.getResult() != null) {
                        parserData(entity.getResult());
                        // The raw result is logged after it has been parsed into the list.
                        LALogger.e("taocan-------"+entity.getResult());
                    }
                }
            }
        };
        // The first page is requested once getTaocan exists, since getData calls execute on it.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        currentPage=1;
        getData(currentPage);
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request; onNetError restores it on failure.
        currentPage += 1;
        getData(currentPage);
        taocanListView.footerViewTv.setText(R.string.ua_rlv_list_footer_loading);
    }

    private void getData(int currentPage) {
        // Sends the cached login info, the page and the page size, followed by 0 and null as fixed
        // last arguments.
        getTaocan.execute(YmjrCache.getUserLoginInfo(mActivity), currentPage, pageSize, 0, null);
        showLoading();
    }

    /**
     * A JSON error returns before the adapter is touched, so existing rows stay as they are.
     */
    private void parserData(String content) {
        List<YmjrTaocan> newTaocans = new ArrayList<>();
        try {
            newTaocans = JSON.parseArray(content, YmjrTaocan.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Page 1 replaces the rows; later pages are appended to what is already shown.
        if (currentPage == 1) {
            taocanAdapter.clearData();
        }

        taocanAdapter.addData(newTaocans);
        // With a page size of 10, a page of 4 rows hides the footer, while a page of 10 leaves it
        // as it was.
        if (newTaocans.size() < pageSize) {
            taocanListView.footerViewTv.setVisibility(View.GONE);
        }

        taocanListView.onLoadMoreComplete();
        taocanListView.onRefreshComplete();
    }
}
