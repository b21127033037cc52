/*
 * Shows a paged list of Find items for the city held in YmjrApplication, with pull-to-refresh and
 * load-more. onRefresh resets currentPage to 1 and onLoad advances it; both go through getData,
 * which sends one request for PAGE_SIZE items. The completion callback hands the array to
 * parserData, which clears the adapter for page 1, appends otherwise and stops both indicators. A
 * network error stops the indicators and steps the page back. Tapping a row opens WebActivity with
 * that item under "web_find".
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
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.entity.Find;
import com.teltavo.ymjr.net.GetFindList;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.FindAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindActivity extends YmjrBaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    /**
     * Number of items asked for in each request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Page number starting at 1, shared by onRefresh, onLoad, onNetError and parserData;
     * parserData reads it to choose between replacing and appending.
     */
    private int currentPage = 1;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private FindAdapter findAdapter;
    private GetFindList getFinds;
    private List<Find> finds = new ArrayList<Find>();

    @Override
    public void setContentView() {

        setContentView(R.layout.act_find);

    }

    @Override
    public void initViews(View view) {

        initTitle(R.string.title_find);
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        listView = (ListView) findViewById(R.id.listview);
        findAdapter = new FindAdapter(mActivity, finds);
        listView.setAdapter(findAdapter);
    }

    @Override
    public void initListeners() {

        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
    }

    @Override
    public void initData() {
        getFinds = new GetFindList() {
            @Override
            protected void onNetError() {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Stepping back makes the next onLoad ask for the same page again: a failed load
                // of page 3 sets this to 2, and the next load requests 3. Page 1 is never lowered
                // to 0.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            protected void onHandleComplete(String resultStr) {
                LALogger.e("getFinds:" + resultStr);
                dismissLoading();
                YmjrNetEntity result = verifyState(resultStr, mActivity);
                if (result != null) {
                    // Only code 0 with a non-null result is parsed; any other outcome leaves the
                    // list and currentPage unchanged.
                    if (result.getCode() == 0 && result.getResult() != null) {
                        parserData(result.getResult());
                    }
                }
            }
        };
        // The first page is loaded through the same path as a pull-to-refresh.
        onRefresh();

    }


    private void parserData(String result) {
        List<Find> items;
        try {
            items = JSON.parseArray(result, Find.class);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
            return;
        }
        // Page 1 replaces the list, so a refresh does not duplicate rows; later pages are
        // appended.
        if (currentPage == 1) {
            findAdapter.clearData();
        }
        findAdapter.addData(items);
        // An empty page is only logged; nothing here stops further onLoad calls.
        if (items.size() == 0) {
            LALogger.e("最后一次加载");
        }
        // Both indicators are cleared here after a parse and in onNetError after a failed request;
        // a parse error leaves them spinning.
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
        LALogger.e("findActivity" + position + "  find" + finds.get(position).getUrl());
        // The whole Find item goes to WebActivity as a Serializable extra under web_find, stored
        // before the activity is started.
        getExtras().putSerializable("web_find", finds.get(position));
        startActivity(WebActivity.class);
    }


    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, whatever page was last loaded.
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
        // Sends city, page and page size in that order, then shows the loading indicator.
        getFinds.execute(YmjrApplication.city, page, PAGE_SIZE);
        showLoading();
    }
}
