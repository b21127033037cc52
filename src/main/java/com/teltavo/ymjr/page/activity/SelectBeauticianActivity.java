/*
 * Shows a pull-to-refresh, load-more list of beauticians and, when one is tapped, returns it to
 * the caller as the RESULT_OK extra "beautician" and finishes. onRefresh resets to page 1 and
 * onLoadMore advances the page, both through getData, which shows the loading indicator. The
 * GetBeauticianList handler built in initData passes each successful result to parserData.
 * parserData replaces the list on page 1, appends otherwise, and ends both list states.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.widget.RefreshListView;
import com.teltavo.ymjr.entity.Beautician;
import com.teltavo.ymjr.net.GetBeauticianList;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.BeauticianAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 美容师
 */
public class SelectBeauticianActivity extends YmjrBaseActivity implements RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
	private RefreshListView beauticianListView;
	private BeauticianAdapter beauticianAdapter;
	private List<Beautician> beauticians = new ArrayList<Beautician>();
	private GetBeauticianList getBeautician;
	private int currentPage = 1;
	/**
	 * Size of a full page; a shorter page means there is nothing more to load.
	 */
	private int pageSize = 10;

	@Override
	public void setContentView() {
		setContentView(R.layout.frag_beautician);
	}

	@Override
	public void initViews(View parent) {
		initTitle(R.string.title_beautician);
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
			}

			@Override
			protected void onHandleComplete(String json) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(json, mActivity);
				if (entity != null && entity.getCode() == 0 && entity.getResult() != null) {
					parserData(entity.getResult());
				}
			}
		};

		// The first page is started only after the response handler it depends on has been built.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		getData(currentPage);
	}

	@Override
	public void onLoadMore() {
		currentPage += 1;
		getData(currentPage);
		beauticianListView.footerViewTv.setText(R.string.ua_rlv_list_footer_loading);
	}

	private void getData(int page) {
		showLoading();
	}

	private void parserData(String entity) {
		List<Beautician> list = new ArrayList<Beautician>();
		try {
			list = JSON.parseArray(entity, Beautician.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		if (currentPage == 1) {
			beauticianAdapter.clearData();
		}
		beauticianAdapter.addData(list);
		// A page shorter than pageSize hides the footer; e.g. 7 results on page 3 mean there is no
		// page 4 to load.
		if (list.size() < pageSize) {
			beauticianListView.footerViewTv.setVisibility(View.GONE);
		}
		// Both list states are ended because either a refresh or a load-more may have started this
		// request.
		beauticianListView.onLoadMoreComplete();
		beauticianListView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list header
		if (position == 0)
			return;
		// The bounds check ignores taps on rows after the last beautician.
		if (position - 1 < beauticians.size()) {
			Intent data = new Intent();
			data.putExtra("beautician", beauticians.get(position-1));
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
