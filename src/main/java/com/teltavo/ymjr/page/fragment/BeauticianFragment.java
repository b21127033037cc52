/*
 * Shows a paged list of beauticians for the current city, with pull-to-refresh and load-more, and
 * opens a detail screen on tap. onRefresh resets to page 1 and onLoadMore moves to the next page.
 * Both call getData, which asks for pageSize items for YmjrApplication.city. The single callback
 * parses each page; page 1 clears the adapter first and later pages are appended. The refresh and
 * load-more indicators are completed after a successful parse and on network error.
 */
package com.teltavo.ymjr.page.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.widget.RefreshListView;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.entity.Beautician;
import com.teltavo.ymjr.net.GetBeauticianList;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.BeauticianDetailActivity;
import com.teltavo.ymjr.page.adapter.BeauticianAdapter;

import java.util.ArrayList;
import java.util.List;

public class BeauticianFragment extends YmjrBaseFragment implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {

    private List<Beautician> beauticians = new ArrayList<>();

    /**
     * The page number starts at 1. The request and parserData both read it, and parserData uses it
     * to choose between replacing and appending.
     */
    private int currentPage = 1;

    /**
     * The number of items asked for per page. A reply shorter than this is treated as the last
     * page.
     */
    private int pageSize = 10;

    private BeauticianAdapter beauticianAdapter;

    private RefreshListView beauticianListView;

    private GetBeauticianList getBeautician;

    @Override
    public int getContentView() {
        return R.layout.frag_beautician;
    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.title_beautician);
        titleBack.setVisibility(View.GONE);
        beauticianListView = (RefreshListView) findViewById(R.id.beauticianListView);
        beauticianAdapter = new BeauticianAdapter(mActivity, beauticians);
        beauticianListView.setAdapter(beauticianAdapter);
    }

    @Override
    public void initListeners() {
        beauticianListView.setOnRefreshListener(this);
        beauticianListView.setOnLoadMoreListener(this);
        beauticianListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        getBeautician = new GetBeauticianList() {
            @Override
            protected void onNetError() {
                dismissLoading();
                beauticianListView.onLoadMoreComplete();
                beauticianListView.onRefreshComplete();
                // The failed page is asked for again by the next load-more.
                if (currentPage > 1) currentPage--;
            }

            @Override
            protected void onHandleComplete(String result) {
                dismissLoading();
                YmjrNetEntity response = verifyState(result, mActivity);
                // Only a code 0 reply with a result reaches parserData, where the list indicators
                // are completed on success.
                if (response != null && response.getCode() == 0) {
                    if (response.getResult() == null)
                        return;
                    parserData(response.getResult());
                }
            }
        };
        onRefresh();

    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getData(currentPage);
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        getData(currentPage);
        // The page counter goes up before any result arrives; a failed request rolls it back.
        beauticianListView.footerViewTv.setText(R.string.ua_rlv_list_footer_loading);
    }

    private void getData(int page) {
        getBeautician.execute(YmjrApplication.city, page, pageSize);
        showLoading();
    }

    private void parserData(String result) {
        List<Beautician> beauticianList = new ArrayList<>();
        try {
            beauticianList = JSON.parseArray(result, Beautician.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Example: a refresh sets currentPage to 1, so the old rows are cleared and replaced. On
        // page 3 the new rows are added after the existing ones.
        if (currentPage == 1)
            beauticianAdapter.clearData();
        beauticianAdapter.addData(beauticianList);
        // With pageSize 10, a reply of 7 items hides the footer text. A full reply of 10 leaves
        // the footer visible for another load-more.
        if (beauticianList.size() < pageSize) {
            beauticianListView.footerViewTv.setVisibility(View.GONE);
        }
        beauticianListView.onLoadMoreComplete();
        beauticianListView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 opens nothing. Other positions are shifted down by one to index beauticians,
        // so a list position and its data index differ by one.
        if (i != 0) {
            getExtras().putSerializable("beautician", beauticians.get(i - 1));
            startActivity(BeauticianDetailActivity.class);
        }
    }
}
