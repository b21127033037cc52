/*
 * Lists shops for the cached login and the application's city, page by page, and returns the
 * tapped shop to the caller. Refresh sets the page to 1 and load-more advances it; both go through
 * getData to GetShopList, whose callback parses the JSON result and clears the adapter only for
 * page 1. Tapping the title opens SearchShopActivity instead.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.widget.RefreshListView;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Shop;
import com.teltavo.ymjr.net.GetShopList;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.ShopAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectShopActivity extends YmjrBaseActivity implements
		RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	/** 刷新的listview */
	private RefreshListView shopListView;
	/** listview的adapter */
	private ShopAdapter shopAdapter;
	/** listview的数据 */
	private List<Shop> shops = new ArrayList<Shop>();
	/** 网络请求 获取店铺列表 */
	private GetShopList getShops;

	/**
	 * Page counter shared by refresh and load-more; onNetError rolls back a failed load-more.
	 */
	private int currentPage = 1, pageSize = 10;

	@Override
	public void setContentView() {
		setContentView(R.layout.frag_shop);
	}

	@Override
	public void initViews(View view) {

		initTitle(R.string.title_shop);
		shopListView = (RefreshListView) findViewById(R.id.shopListView);

		shopAdapter = new ShopAdapter(mActivity, shops);
		shopListView.setAdapter(shopAdapter);
	}

	@Override
	public void initListeners() {
		titleNameView.setOnClickListener(this);
		shopListView.setOnRefreshListener(this);
		shopListView.setOnLoadMoreListener(this);
		shopListView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {

		getShops = new GetShopList() {
			@Override
			protected void onNetError() {
				dismissLoading();
				// E.g. a load-more from page 2 to 3 that fails sets the counter back to 2; page 1
				// is never decremented.
				if (currentPage > 1) {
					currentPage--;
				}
				shopListView.onLoadMoreComplete();
				shopListView.onRefreshComplete();
			}

			@Override
			protected void onHandleComplete(String json) {
				dismissLoading();
				YmjrNetEntity netEntity = verifyState(json, mActivity);
				if (netEntity != null && netEntity.getCode() == 0) {
					if (netEntity.getResult() != null) {
						parserData(netEntity.getResult());
					}
				}
			}
		};

		// The first request is made only after getShops exists, since getData calls it.
		onRefresh();
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		getData(currentPage);
		// The footer text switches to its loading string once the request has started.
		shopListView.footerViewTv.setText(R.string.ua_rlv_list_footer_loading);
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		getData(currentPage);
	}

	/** 获得数据 */
	private void getData(int page) {
		getShops.execute(YmjrCache.getUserLoginInfo(this),
				YmjrApplication.city, page, pageSize);
		showLoading();
	}

	@SuppressWarnings("unchecked")
	private void parserData(String jsonArray) {

		List<Shop> resultList = new ArrayList<Shop>();
		try {
			resultList = JSON.parseArray(jsonArray, Shop.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		if (currentPage == 1) {
			shopAdapter.clearData();
		}

		shopAdapter.addData(resultList);

		// A short page, e.g. 7 results with pageSize 10, hides the footer text.
		if (resultList.size() < pageSize) {
			shopListView.footerViewTv.setVisibility(View.GONE);
		}

		shopListView.onLoadMoreComplete();
		shopListView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第0项是列表头
		if (position == 0 || position > shops.size())
			return;

		Intent intent = new Intent();
		// Positions are shifted by one for the header, so position 1 maps to shops.get(0); the
		// check above rejects the header and positions past the last shop.
		intent.putExtra("shop", shops.get(position - 1));
		setResult(RESULT_OK, intent);
		finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Only the title opens the search screen; this screen stays open under it.
		case R.id.titleName:

			Intent intent = new Intent(this, SearchShopActivity.class);
			startActivity(intent);

			break;

		default:
			break;

		}

	}
}
