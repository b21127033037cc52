/*
 * Lists the reviews of one shop, ten per page, for the id passed as "lib_id". initData creates the
 * request and calls onRefresh for page 1, so the request object exists before the first fetch.
 * Pull-to-refresh resets the page to 1 and load-more increments it; both go through getData.
 * Responses pass through parserData into the adapter, which is cleared on page 1 and appended to
 * otherwise.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LALogger;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.ymjr.entity.ShopDiscuss;
import com.teltavo.ymjr.net.GetShopDiscuss;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.DiscussAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopDiscussListActivity extends YmjrBaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    private static final int PAGE_SIZE = 10;
    private ListView listView;
    private RefreshLayout refreshLayout;
    private DiscussAdapter discussAdapter;
    private GetShopDiscuss getShopDiscuss;
    /**
     * Page last requested; parserData clears the adapter only when this is 1.
     */
    private int currentPage = 1;
    private int shopId;
    private List<ShopDiscuss> discuss = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.act_find);
    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.title_find);
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        listView = (ListView) findViewById(R.id.listview);
        discussAdapter = new DiscussAdapter(mActivity,discuss);
        listView.setAdapter(discussAdapter);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    public void initData() {
        // -1 when the extra is missing; the request is still sent with that value.
        shopId = getIntent().getIntExtra("lib_id", -1);
        getShopDiscuss = new GetShopDiscuss() {
            @Override
            protected void onNetError() {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // A failed first page leaves the counter at 1; a failed page 3 returns it to 2.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            protected void onHandleComplete(String result) {
                LALogger.e("GetShopDiscuss:"+result);
                dismissLoading();
                YmjrNetEntity ymjrNetEntity = verifyState(result, mActivity);
                if (ymjrNetEntity != null && ymjrNetEntity.getCode() == 0
                        && ymjrNetEntity.getResult() != null) {
                    parserData(ymjrNetEntity.getResult());
                }
            }
        };
        // Must follow the assignment above, because getData calls getShopDiscuss.execute.
        onRefresh();
    }
    /**
     * On a JSON parse error this returns before stopping the refresh and load spinners.
     */
    private void parserData(String result) {
        List<ShopDiscuss> newDiscuss = new ArrayList<>();
        try {
            newDiscuss = JSON.parseArray(result, ShopDiscuss.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (currentPage == 1) {
            discussAdapter.clearData();
        }
        discussAdapter.addData(newDiscuss);
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getData(currentPage);

    }

    @Override
    public void onLoad() {
        // As in the detail screen, the page number advances before the request and onNetError
        // steps it back if it fails.
        currentPage++;
        getData(currentPage);
    }

    private void getData(int page) {

        // Arguments are the page, PAGE_SIZE and the shop id.
        getShopDiscuss.execute(page,PAGE_SIZE,shopId);
        showLoading();
    }

}
