/*
 * Shows a paged list of flash-purchase items with pull-to-refresh and load-more, sending only the
 * page and PAGE_SIZE with each request. parserData replaces the list on page 1 and appends on
 * later pages. A network error stops both indicators and steps the page back so that the next load
 * retries it. A tap branches on the item's isturn value. "0" opens ActiveDetailActivity when
 * logged in, or LoginActivity otherwise. "1" opens WebActivity with the item, and any other value
 * does nothing.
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
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Purchase;
import com.teltavo.ymjr.net.GetPurchase;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.FlashPurchaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪购列表
 */

public class FlashPurchaseActivity extends YmjrBaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    private static final int PAGE_SIZE = 10;
    /**
     * Page number starting at 1: onRefresh resets it, onLoad advances it, onNetError steps it back
     * while above 1, and parserData reads it.
     */
    private int currentPage = 1;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private FlashPurchaseAdapter flashPurchaseAdapter;
    private GetPurchase getPurchase;
    private List<Purchase> purchases = new ArrayList<Purchase>();

    @Override
    public void setContentView() {

        setContentView(R.layout.act_find);

    }

    @Override
    public void initViews(View view) {

        initTitle(R.string.flash_purchase);
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        listView = (ListView) findViewById(R.id.listview);
        flashPurchaseAdapter = new FlashPurchaseAdapter(mActivity, purchases);
        listView.setAdapter(flashPurchaseAdapter);
    }

    @Override
    public void initListeners() {

        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    public void initData() {
        getPurchase = new GetPurchase() {
            @Override
            protected void onNetError() {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Only pages above 1 are stepped back, so a failed refresh stays at page 1; a
                // failed load of page 2 returns to 1, and the next load retries 2.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                // A null entity, a non-zero code or a null result leaves the list and currentPage
                // as they are.
                YmjrNetEntity resultEntity = verifyState(result, mActivity);
                if (resultEntity != null) {
                    if (resultEntity.getCode() == 0 && resultEntity.getResult() != null) {
                        parserData(resultEntity.getResult());
                        // The raw result is logged after it has been parsed and shown.
                        LALogger.e("GetPurchase:" + resultEntity.getResult());
                    }
                }
            }
        };
        onRefresh();

    }


    private void parserData(String result) {
        List<Purchase> items;
        try {
            items = JSON.parseArray(result, Purchase.class);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
            return;
        }
        // Page 1 clears the adapter first so a refresh replaces the rows instead of adding to
        // them.
        if (currentPage == 1) {
            flashPurchaseAdapter.clearData();
        }
        // Both indicators are stopped only after a successful parse; onNetError stops them on a
        // failed request.
        flashPurchaseAdapter.addData(items);
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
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
    public void onItemClick(AdapterView<?> adapterView, View arg1,
                            int position, long arg3) {
        LALogger.e("findActivity" + position);
        // The tapped item is read from purchases by row position, so that list has to match the
        // adapter's rows.
        Purchase purchase = purchases.get(position);
        String isturn = purchase.getIsturn();
        LALogger.e("onItemClick isturn:" + isturn);
        // isturn is compared as a string; only "0" and "1" lead anywhere.
        if (isturn.equals("0")) {
            // The login state cached in YmjrCache decides between the activity detail screen and
            // the login screen.
            if (YmjrCache.getLoginState(this)) {
                Intent intent = new Intent(this, ActiveDetailActivity.class);
                // The detail screen receives the item's activity_sn under activeSn, together with
                // is_purshase set to true.
                intent.putExtra("activeSn", purchases.get(position).getActivity_sn());
                intent.putExtra("is_purshase", true);
                LALogger.e("orderNumber2222" + purchases.get(position).getActivity_sn());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("000", "WebActivity");
                startActivity(intent);
            }

        } else if (isturn.equals("1")) {

            Intent intent = new Intent(this, WebActivity.class);
            // The item itself travels under web_purchase; putExtra with an object needs Purchase
            // to be Serializable or Parcelable.
            intent.putExtra("web_purchase", purchase);
            startActivity(intent);
        }
    }


    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1.
        currentPage = 1;
        getData(currentPage);
    }

    @Override
    public void onLoad() {
        // Advanced before the request is sent; onNetError undoes this if the request fails.
        currentPage++;
        getData(currentPage);
    }

    private void getData(int page) {
        // Sends page and page size, then shows the loading indicator.
        getPurchase.execute(page, PAGE_SIZE);
        showLoading();
    }
}
