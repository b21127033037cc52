/*
 * Lists nearby shops for binding and returns the tapped shop to the caller. Loading waits for a
 * location fix: initViews starts the application's location service, onStart registers
 * gpsReceiver, and the first broadcast with valid coordinates fills address and requests page 1
 * through getData. After that, pull-to-refresh, load-more and the sort tabs reuse the same
 * address, page counter and GetBindList request. The request's callbacks either show rows through
 * parserData or roll the page back on failure.
 */
package com.teltavo.ymjr.page.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAToastUtil;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Shop;
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.net.GetBindList;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.ShopAdapter;

import java.util.ArrayList;
import java.util.List;

public class BindShopActivity extends YmjrBaseActivity implements
		AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	private String projectListId;

	private ShopAdapter shopAdapter;

	private ListView listView;

	private GetBindList getBindList;

	private RefreshLayout refreshLayout;

	private YmjrAddress address;

	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Counts location broadcasts that carried valid coordinates; only the first one (count 0)
	 * starts a load, so later fixes don't reset the list.
	 */
	private int count = 0;
	private TabLayout tableLayout;

	private List<Shop> shops = new ArrayList<>();

	@Override
	public void setContentView() {
		setContentView(R.layout.act_beautician_list);
	}

	@Override
	public void initViews(View view) {
		((YmjrApplication) getApplication()).startLocation();

		initTitle(R.string.title_taocan);
		tableLayout = (TabLayout) findViewById(R.id.tl);
		tableLayout.addTab(tableLayout.newTab().setText("默认排序"), true);// 默认排序
		tableLayout.addTab(tableLayout.newTab().setText("接单量"), false);// 接单量
		listView = (ListView) findViewById(R.id.listview);
		refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		shopAdapter = new ShopAdapter(mActivity, shops);
		listView.setAdapter(shopAdapter);
		shopAdapter.notifyDataSetChanged();
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
		tableLayout
				.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
					@Override
					public void onTabSelected(TabLayout.Tab tab) {
						// 第二个选项卡按接单量排序，对应 sort 2
						if (tab.getPosition()==0){
							sort = tab.getPosition();

						}else if (tab.getPosition()==1){
							sort = 2;

						}
						// Restarts at page 1 so the re-sorted first page replaces the current
						// rows; positions other than 0 and 1 keep the previous sort.
						onRefresh();
					}

					@Override
					public void onTabUnselected(TabLayout.Tab tab) {

					}

					@Override
					public void onTabReselected(TabLayout.Tab tab) {

					}
				});
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
	}

	@Override
	public void initData() {
		projectListId = getIntent().getStringExtra("extra_project_ids");
		LALogger.e("getProjectIdList-----" + projectListId);
		address = new YmjrAddress();
		// The receiver only loads when the region id is non-null, so setting it here lets the
		// first valid fix through.
		address.setRegionalId("4");

		getBindList = new GetBindList() {

			@Override
			protected void onNetError() {
				dismissLoading();
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				// Rolls back the increment from onLoad so the next load-more retries the same
				// page; page 1 is left as it is.
				if (currentPage > 1) {
					currentPage--;
				}
			}

			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null) {
					// An authorization or user-id error code opens the login screen, flagged with
					// "is_activity_login"; this activity stays open behind it.
					if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR||entity.getCode()==ResultCode.UID_ERROR) {
						Intent intent = new Intent(mActivity, LoginActivity.class);
						intent.putExtra("is_activity_login", true);
						startActivity(intent);
					}
					// Only a success code with a body is parsed; an error code that opened the
					// login screen never reaches here.
					if (entity.getCode() == 0 && entity.getResult() != null) {
						LALogger.e("GetBindList"+entity.getResult());
						parserData(entity.getResult());
					}

				}
			}
		};
		// No request is sent here; the indicator stays until the first location broadcast triggers
		// getData.
		showLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		((YmjrApplication) getApplication()).onLocationStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.embeauty.gps.location");
		// Registered here and unregistered in onStop, so broadcasts are handled only while the
		// screen is started; the two calls must stay paired, since unregistering a receiver that
		// isn't registered throws IllegalArgumentException.
		registerReceiver(gpsReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		((YmjrApplication) getApplication()).onLocationStop();
		unregisterReceiver(gpsReceiver);
	}

	// 收到定位广播后，首次获得有效坐标时加载列表
	private BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LALogger.e("onReceiveSHOPACTVITY5837323232");
			// Coordinates are copied from the application's static fields on every broadcast, so
			// refresh and load-more use the latest fix.
			address.setLongitude(YmjrApplication.longitude);
			address.setLatitude(YmjrApplication.latitude);
			address.setSlicetype(-1);
			address.setSort(1);
			// -1 in latitude or longitude is treated as no fix; then a toast reports that the
			// address could not be obtained, and nothing loads.
			if (address.getLatitude() != -1 && address.getLongitude() != -1
					&& address.getRegionalId() != null) {
						if (count == 0) {
							LALogger.e("countcountcountcountcount:" + count);
							// Requests currentPage, which is 1 unless a refresh or load has
							// already changed it.
							getData(currentPage);
						}
						count++;
			} else {
				LAToastUtil.showToast(getApplicationContext(), "地址获取失败", Toast.LENGTH_LONG);
			}

		}
	};

	private void parserData(String result) {
		List<Shop> shops = new ArrayList<>();

		try {
			shops = JSON.parseArray(result, Shop.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// Page 1 replaces the rows and later pages append; a parse failure returns early and
		// leaves the list unchanged.
		if (currentPage == 1) {
			shopAdapter.clearData();
		}
		shopAdapter.addData(shops);
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		LALogger.e("ShopActivity------------onItemClick:" + position);
		// Position 0 is skipped and other positions are shifted down by one into shops; a tap at
		// position 3 returns shops.get(2).
		if (position != 0) {
			Intent intent = new Intent();
			intent.putExtra("shop",shops.get(position-1));
			setResult(RESULT_OK,intent);
			finish();
		}

	}


	/**
	 * Sort value sent with every request: 0 for default order and 2 for order count, set by the
	 * tabs.
	 */
	private int sort = 0;
	@Override
	public void onRefresh() {
		currentPage = 1;
		getData(currentPage);
	}

	@Override
	public void onLoad() {
		currentPage++;
		getData(currentPage);
	}

	private void getData(int page) {
		LALogger.e("00990090909088 address" + address.getSort());
		// Sends the logged-in user's info, the shared address, the page, the page size and the
		// tab's sort.
		getBindList.execute(YmjrCache.getUserLoginInfo(this), address, page,pageSize,sort );
	}

}
