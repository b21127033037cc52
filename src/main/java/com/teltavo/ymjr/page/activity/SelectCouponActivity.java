/*
 * Lists the user's coupons for a package and order, sorted by amount or by expiry, and sends the
 * selected coupon back to the caller. ComeinType picks one of two adapters over the shared coupons
 * list: type 1 shows the submit button and CouponAdapter, and type 2 hides the button and uses
 * CouponAdapter2. A refresh or a tab change fetches page 1 and replaces the rows, while pull-up
 * loading fetches the next page. Row clicks and adapter callbacks record the selected index in
 * currentId, and submit uses it to pick the coupon returned with RESULT_OK.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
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
import com.teltavo.ymjr.entity.YmjrCoupon;
import com.teltavo.ymjr.entity.YmjrTaocan;
import com.teltavo.ymjr.net.GetMyCouponList;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.CouponAdapter;
import com.teltavo.ymjr.page.adapter.CouponAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券
 */
public class SelectCouponActivity extends YmjrBaseActivity implements
		AdapterView.OnItemClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener,
		 CouponAdapter.OnMyCheckChangedListener,View.OnClickListener {

	private ListView couponListView;
	private RefreshLayout refreshLayout;
	private TabLayout tableLayout;
	private List<YmjrTaocan> taocanList = new ArrayList<>();
	private GetMyCouponList getCoupon;

	private CouponAdapter couponAdapter;
	private CouponAdapter2 couponAdapter2;
	private int currentPage = 1;
	private int pageSize = 10;
	private int sort = 0;

	/**
	 * Package ids from the TaoCanId extra, sent unchanged with every request.
	 */
	private String taocanId;
	/** 订单号 */
	private String orderNumber;
	private int comeinType;

	private int currentId;
	/**
	 * Float extra hasbuy, 0 when absent, which initData gives to CouponAdapter.
	 */
	private Float hasNumber;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_beautician_list);
	}

	@Override
	public void initViews(View view) {
		initTitle("优惠卷");
		comeinType = getIntent().getIntExtra("ComeinType", 2);
		LALogger.e("comeinType:" + comeinType);
		// Any ComeinType other than 1 or 2 leaves the button's visibility as the layout set it
		// and, below, attaches no adapter.
		switch (comeinType) {
		case 1:
			titleRight.setVisibility(View.VISIBLE);
			break;
		case 2:
			titleRight.setVisibility(View.GONE);
			break;
		}
		titleRight.setOnClickListener(this);
		titleRight.setBackground(null);
		titleRight.setText("提交");
		initTitle(R.string.title_discount_coupon);
		tableLayout = (TabLayout) this.findViewById(R.id.tl);
		tableLayout.addTab(tableLayout.newTab().setText("金额优先"), true);
		tableLayout.addTab(tableLayout.newTab().setText("临期优先"), false);

		couponListView = (ListView) this.findViewById(R.id.listview);
		refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// coupons is declared further down, but field initializers run at construction, so both
		// adapters receive the non-null list.
		couponAdapter = new CouponAdapter(mActivity, coupons, comeinType);
		couponAdapter2 = new CouponAdapter2(mActivity, coupons);
		// hasNumber is still null at this point; initData passes the adapter the value it reads.
		couponAdapter.sethasNumber(hasNumber);

		switch (comeinType) {
		case 1:
			couponListView.setAdapter(couponAdapter);
			break;
		case 2:
			couponListView.setAdapter(couponAdapter2);
			break;
		}
	}

	@Override
	public void initListeners() {
		tableLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				sort = tab.getPosition();
				onRefresh();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		couponListView.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		// Only CouponAdapter is registered for selection callbacks; CouponAdapter2 gets no
		// listener.
		couponAdapter.setOncheckChanged(this);
	}

	@Override
	public void initData() {
		hasNumber = getIntent().getFloatExtra("hasbuy",.0f);
		couponAdapter.sethasNumber(hasNumber);
		LALogger.e("hasNumber:"+hasNumber);

		taocanId = getIntent().getStringExtra("TaoCanId");
		orderNumber = getIntent().getStringExtra("OrderNumber");
		getCoupon = new GetMyCouponList() {
			@Override
			protected void onNetError() {
				dismissLoading();
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				if (currentPage > 1) {
					currentPage--;
				}
			}

			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null) {
					// Both authorization and uid errors open the login screen without closing this
					// one, and the code 0 check still follows.
					if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR||entity.getCode() == ResultCode.UID_ERROR) {
						Intent intent = new Intent(mActivity, LoginActivity.class);
						intent.putExtra("is_activity_login", true);
						startActivity(intent);
					}
					if (entity.getCode() == 0
							&& entity.getResult() != null) {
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
		// currentPage advances before the request; a failed load steps it back.
		currentPage++;
		getData(currentPage);
	}

	private void getData(int page) {
		// Each request carries the page, a page size of 10, the sort tab index, the package ids
		// and the order number.
		getCoupon.execute(YmjrCache.getUserLoginInfo(mActivity), page,
				pageSize, sort, taocanId, orderNumber);

		showLoading();

	}

	private void parserData(String result) {
		List<YmjrCoupon> page;
		try {
			// The adapters add each page to coupons, so indices into coupons match the list rows.
			page = JSON.parseArray(result, YmjrCoupon.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// Page 1 empties the shown adapter first, so a refresh replaces the rows; pages 2, 3 and
		// so on from pull-up loads append to them.
		if (currentPage == 1) {
			switch (comeinType) {
			case 1:
				couponAdapter.clearData();
				break;
			case 2:
				couponAdapter2.clearData();
				break;
			}
		}

		switch (comeinType) {
		case 1:
			couponAdapter.addData(page);
			break;
		case 2:
			couponAdapter2.addData(page);
			break;
		}

		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
	}

	// 优惠卷信息
	private List<YmjrCoupon> coupons = new ArrayList<>();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selection goes to CouponAdapter and currentId whichever adapter is shown, and
		// positionList is handed over before the redraw.
		YmjrCoupon currentCoupon = null;
		if(comeinType==2){
			currentCoupon = coupons.get(position);
		}
		couponAdapter.setSelectID(position);
		currentId = position;
		LALogger.e("onItemClickaaaaaaa  position:" + position);
		couponAdapter.setPositionList(positionList);
		couponAdapter.notifyDataSetChanged();
	}

	@Override
	public void setSelectID(int selectID) {
		couponAdapter.setSelectID(selectID);
		currentId = selectID;
		LALogger.e("onItemClickaaaaaaa  id::" + selectID);
		couponAdapter.setPositionList(positionList);
		couponAdapter.notifyDataSetChanged();

	}

	private List<Integer> positionList = new ArrayList<>();
	@Override
	public void setPosition(int position) {
		// Every reported position is appended in order, repeats included, and nothing here removes
		// entries.
		positionList.add(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleRight:
				// 选择优惠卷后返回数据到主界面，供主界面展示使用
				Intent intent = new Intent();
				// currentId defaults to 0, so submitting without a selection returns the first
				// coupon; an empty list returns none.
				intent.putExtra("couponIds", coupons.isEmpty() ? null : coupons.get(currentId));
				SelectCouponActivity.this.setResult(RESULT_OK, intent);
				finish();
			break;
		default:
			break;
		}

	}
}
