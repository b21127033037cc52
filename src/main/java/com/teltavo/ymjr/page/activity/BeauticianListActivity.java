/*
 * Shows a paged, sortable list of beauticians and returns the one the user picks to the calling
 * screen. initData reads the booking extras, builds a GetBeauticianList request whose callbacks
 * feed parserData, and starts the first load. Pull-to-refresh, load-more and tab changes all go
 * through onRefresh or onLoad into getData. currentPage is shared by the request and its
 * callbacks: page 1 replaces the adapter's rows, later pages are appended, and a failed later page
 * is rolled back.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LALogger;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.entity.Beautician;
import com.teltavo.ymjr.net.GetBeauticianList;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.BeauticianAdapter;

import java.util.ArrayList;
import java.util.List;

public class BeauticianListActivity extends YmjrBaseActivity implements
		AdapterView.OnItemClickListener, RefreshLayout.OnLoadListener,
		SwipeRefreshLayout.OnRefreshListener, BeauticianAdapter.OnBeauSelected {

	private String projectIds;
	private int shopId;
	private List<Beautician> beauticians = new ArrayList<>();
	private BeauticianAdapter beauticianAdapter;
	private ListView beauticianListView;
	private GetBeauticianList getBeautician;
	/**
	 * 1-based page of the request in flight; parserData and onNetError read it to decide whether
	 * to replace rows or roll the counter back.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	private RefreshLayout refreshLayout;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_beautician_list);

	}

	@Override
	public void initViews(View view) {
		initTitle(R.string.title_beautician);
		tableLayout = (TabLayout) findViewById(R.id.tl);
		tableLayout.addTab(tableLayout.newTab().setText("评分"), true);// 添加tab选项卡
		tableLayout.addTab(tableLayout.newTab().setText("接单数"), false);
		beauticianListView = (ListView) findViewById(R.id.listview);
		refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		beauticianAdapter = new BeauticianAdapter(mActivity, beauticians);
		beauticianAdapter.setOnBeauSelectedListener(this);
		beauticianListView.setAdapter(beauticianAdapter);
	}

	@Override
	public void initListeners() {
		beauticianListView.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		tableLayout
				.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
					@Override
					public void onTabSelected(TabLayout.Tab tab) {
							// The tab position is sent as the sort value, so the first tab gives 0
							// and the second gives 1.
							sort = tab.getPosition();
						// Starts the new sort from page 1, so its first page replaces the list.
						onRefresh();
					}

					@Override
					public void onTabUnselected(TabLayout.Tab tab) {

					}

					@Override
					public void onTabReselected(TabLayout.Tab tab) {

					}
				});
	}

	private String address;
	private String time;
	private String serviceTyp;
	private int sort = 0;

	private TabLayout tableLayout;

	@Override
	public void initData() {
		projectIds = getIntent().getExtras().getString("IDS");
		serviceTyp = getIntent().getExtras().getString("TYPE_SERVICE");
		shopId = getIntent().getExtras().getInt("shop_id");
		address = getIntent().getExtras().getString("ADDRESS");
		time = getIntent().getExtras().getString("TIME");
		// Created before the onRefresh call below, since getData calls execute on this object.
		getBeautician = new GetBeauticianList() {

			@Override
			protected void onNetError() {
				dismissLoading();
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				// Undoes the increment made by onLoad so the next load-more asks for the same page
				// again; e.g. a failed page 3 leaves currentPage at 2, and the next onLoad
				// requests 3 again. Page 1 is never decremented.
				if (currentPage > 1) {
					currentPage--;
				}
			}

			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null) {
					// Only a success code with a non-null body reaches parserData; any other reply
					// leaves the shown list as it was.
					if (entity.getCode() == 0 && entity.getResult() != null) {
						parserData(entity.getResult());

					}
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
	public void onLoad() {
		currentPage++;
		getData(currentPage);
	}

	private void getData(int page) {
		LALogger.e("serviceTyp32232"+serviceTyp);
		// Service type "0" sends the full query with projects, sort, time and address; type "1"
		// asks only by the application's current city. Any other value sends no request.
		if (TextUtils.equals(serviceTyp,"0")) {
			getBeautician.execute(page, pageSize, projectIds, serviceTyp, "1",sort, time,address);
		} else if (TextUtils.equals(serviceTyp,"1")) {

			getBeautician.execute(YmjrApplication.city, page, pageSize);
		}
		showLoading();
	}

	private void parserData(String result) {
		// On a parse failure the method returns before touching the adapter, so the shown rows
		// stay unchanged.
		List<Beautician> beauticians = new ArrayList<>();

		try {
			beauticians = JSON.parseArray(result, Beautician.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// A refresh or a new sort restarts at page 1, so old rows are cleared before the first
		// page is added; later pages are appended to them.
		if (currentPage == 1) {
			beauticianAdapter.clearData();
		}
		beauticianAdapter.addData(beauticians);
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LALogger.e("positiononItemClick:" + position);
		// The chosen beautician is both returned to the caller as the result and carried into the
		// detail screen under the same "beautician" extra.
		Intent intent = new Intent(this, BeauticianDetailActivity.class);
		intent.putExtra("beautician", beauticians.get(position));
		setResult(RESULT_OK,intent);
		finish();
		startActivity(intent);
	}

	@Override
	public void selectBeau(int position) {
		// Positions at or beyond the list size are ignored, so nothing is returned for them;
		// unlike a row tap, this path opens no detail screen.
		if (position < beauticians.size()) {
			Intent intent = new Intent();
			intent.putExtra("beautician",beauticians.get(position));
			setResult(RESULT_OK,intent);
			finish();
		}
	}
}
