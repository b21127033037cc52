/*
 * Shows the user's packages as a paged list that can be sorted two ways, one way per tab, and
 * loads each page through GetMyTaocanList. A refresh or a tab change resets currentPage to 1 and
 * fetches again. onLoad asks for the next page. Each response goes through verifyState: an
 * authorization or uid error opens the login screen, and a code 0 result is parsed and shown,
 * replacing the rows on page 1 and adding to them on later pages. currentPage is shared between
 * the request side and the response handlers, which read it to choose between replacing and adding
 * and to undo a failed load.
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
import com.teltavo.ymjr.entity.YmjrTaocan;
import com.teltavo.ymjr.net.GetMyTaocanList;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.TaocanAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaoCanActivity extends YmjrBaseActivity implements
		AdapterView.OnItemClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
	private TabLayout tableLayout;
	private GetMyTaocanList getTaocan;
	private TaocanAdapter taocanAdapter;
	private List<YmjrTaocan> taocanList = new ArrayList<YmjrTaocan>();
	private ListView taocanListView;
	private RefreshLayout refreshLayout;
	/**
	 * Pages are counted from 1, and the value 1 is what tells parserData to clear the old rows
	 * first.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Holds the selected tab position: 0 for the first tab and 1 for the second. It is sent as the
	 * sort argument of every request.
	 */
	private int sort = 0;
	private Set<String> idList = new HashSet<String>();
	private HashMap<Integer, Integer> mapPosition = new HashMap<Integer, Integer>();
	private String orderNumber;
	private int comeinType;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_beautician_list);

	}

	@Override
	public void initViews(View layout) {

		initTitle("套餐");
		// orderNumber may be null, and it is passed unchanged to each request; ComeinType falls
		// back to 2 when the extra is absent.
		orderNumber = getIntent().getStringExtra("OrderNumber");
		comeinType = getIntent().getIntExtra("ComeinType", 2);

		// This call follows the literal title above, so this resource string is the last title
		// applied.
		initTitle(R.string.title_taocan);

		tableLayout = (TabLayout) findViewById(R.id.tl);

		// The first tab starts selected, which matches the initial sort of 0.
		tableLayout.addTab(tableLayout.newTab().setText("金额优先"), true);
		tableLayout.addTab(tableLayout.newTab().setText("临期优先"), false);

		taocanListView = (ListView) findViewById(R.id.listview);
		refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		taocanAdapter = new TaocanAdapter(mActivity, taocanList);
		taocanListView.setAdapter(taocanAdapter);
		taocanAdapter.notifyDataSetChanged();

	}

	@Override
	public void initListeners() {

		tableLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// The new position becomes the sort value, and onRefresh goes back to page 1 so
				// the re-sorted rows replace the old ones.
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

		taocanListView.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
	}

	@Override
	public void initData() {
		getTaocan = new GetMyTaocanList() {
			@Override
			protected void onNetError() {
				dismissLoading();
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				// Undoes the increment done in onLoad. For example, if loading page 3 fails,
				// currentPage goes back to 2, so the next onLoad asks for page 3 again. Page 1 is
				// never lowered.
				if (currentPage > 1) {
					currentPage--;
				}
			}

			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null) {
					// 检查session
					if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR || entity.getCode() == ResultCode.UID_ERROR ) {
						Intent nextAct = new Intent(mActivity, LoginActivity.class);
						nextAct.putExtra("is_activity_login", true);
						startActivity(nextAct);
					}

					if (entity.getCode() == 0) {
						if (entity.getResult() != null) {
							parserData(entity.getResult());
							LALogger.e("taocan-------" + entity.getResult());
						}

					}
				}
			}
		};
		// The request object has to exist before this first fetch, because getData calls execute
		// on it.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		getData(currentPage);
	}

	@Override
	public void onLoad() {
		// The page counter moves up before the request is sent; a failed load steps it back, an
		// empty one leaves it moved up.
		currentPage++;
		getData(currentPage);
	}

	private void getData(int page) {
		// 查可以使用的套餐列表
		getTaocan.execute(YmjrCache.getUserLoginInfo(mActivity), page,
				pageSize, sort, orderNumber);
		// The loading indicator is dismissed in both the error handler and the completion handler.
		showLoading();

	}

	private void parserData(String json) {
		List<YmjrTaocan> page;
		try {
			// The adapter adds each page to taocanList, so it holds everything the list shows.
			page = JSON.parseArray(json, YmjrTaocan.class);
		} catch (JSONException e) {
			e.printStackTrace();
			// On malformed JSON the method returns before the refresh and loading indicators are
			// reset, and the list stays as it was.
			return;
		}
		// Page 1 means a refresh or a tab change, so the earlier rows are dropped before the new
		// page is added.
		if (currentPage == 1) {
			taocanAdapter.clearData();
		}

		taocanAdapter.addData(page);

		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent ProjectIntent = new Intent(this, ProjectDetailActivity.class);
		// The list view has no header views added, so position maps straight to an index in
		// taocanList.
		ProjectIntent.putExtra("project_id", taocanList.get(position)
				.getProject_id());
		startActivity(ProjectIntent);
	}
}
