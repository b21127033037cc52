/*
 * Shows a paged list of Find entries for the app's current city, fetched ten at a time. A single
 * GetFindList object sends every request, and its callbacks parse the JSON reply into the adapter.
 * Pull-to-refresh goes back to page 1 and replaces the list, while loading more asks for the next
 * page and appends it. Tapping an entry opens it in WebActivity.
 */
package com.teltavo.ymjr.page.fragment;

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
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.WebActivity;
import com.teltavo.ymjr.page.adapter.FindAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends YmjrBaseFragment implements AdapterView.OnItemClickListener,
		RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Number of entries asked for per request, sent along with the city and page number.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * The 1-based page last requested: onLoad moves it forward before sending, and the failure
	 * paths move it back.
	 */
	private int currentPage = 1;
	private GetFindList getFinds;
	private FindAdapter findAdapter;
	private List<Find> finds = new ArrayList<Find>();

	private ListView listView;
	private RefreshLayout refreshLayout;

	@Override
	public int getContentView() {
		return R.layout.act_find;
	}

	@Override
	public void initViews(View contentView) {
		initTitle(R.string.title_find);
		titleBack.setVisibility(View.GONE);
		refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		listView = (ListView) this.findViewById(R.id.listview);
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
		// One request object serves every page, so its callbacks read currentPage when the reply
		// arrives to choose between replacing and appending.
		getFinds = new GetFindList() {
			@Override
			protected void onNetError() {
				dismissLoading();
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				// The failed page is asked for again by the next load.
				if (currentPage > 1) currentPage--;
			}

			@Override
			protected void onHandleComplete(String result) {
				LALogger.e("获取活动列表的参数 getFinds:" + result);
				dismissLoading();
				YmjrNetEntity mResult = verifyState(result, mActivity);
				if (mResult == null || mResult.getCode() != 0
						|| mResult.getResult() == null)
					return;
				parserData(mResult.getResult());
			}
		};
		// The first load goes through onRefresh, so it always starts at page 1.
		onRefresh();
	}

	@Override
	public void onLoad() {
		LALogger.e("onload-------------------------");
		// For example, after page 2 this asks for page 3; if that fails, currentPage returns to 2
		// and the next load asks for 3 again.
		currentPage++;
		getData(currentPage);
	}

	private void getData(int page) {
		getFinds.execute(YmjrApplication.city, page, PAGE_SIZE);
		showLoading();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		getData(currentPage);
	}

	private void parserData(String result) {
		List<Find> listFindInfo = new ArrayList<Find>();
		try {
			listFindInfo = JSON.parseArray(result, Find.class);
		} catch (JSONException e) {
			e.printStackTrace();
			refreshLayout.setRefreshing(false);
			refreshLayout.setLoading(false);
			if (currentPage > 1) currentPage--;
			return;
		}
		// Page 1 means a refresh, so old entries are cleared before the new ones are added; any
		// later page is appended.
		if (currentPage == 1) {
			findAdapter.clearData();
		}
		findAdapter.addData(listFindInfo);
		// An empty page is only logged, so a later load still asks for the page after it.
		if (listFindInfo.size() == 0)
			LALogger.e("最后一次加载");
		// Both indicators are reset here, in the parse failure above and in onNetError.
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LALogger.e("findActivity" + position);
		// The clicked entry is taken from finds by position and handed to WebActivity as the
		// serializable extra "web_find".
		getExtras().putSerializable("web_find", finds.get(position));
		startActivity(WebActivity.class);
	}
}
