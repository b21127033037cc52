/*
 * Shows projects split into five tabs and returns the one the user picks to the caller. Each tab
 * index picks a type from tabTypes, its own page counter in currentPage and its own list in
 * projects. Switching tabs rebuilds the adapter on that tab's list and fetches page 1 only when
 * the list is still empty. Pull-to-refresh resets the selected tab's page to 1 and load-more
 * advances it; both go through getData to the GetProjectList request, whose callback parses the
 * JSON result into the adapter. A pick comes either from the adapter's select callback or back
 * from ProjectDetailActivity, and both end in finishForResult.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LALogger;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.widget.RefreshListView;
import com.teltavo.ymjr.entity.GetProjectBean;
import com.teltavo.ymjr.entity.Project;
import com.teltavo.ymjr.net.GetProjectList;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.ProjectAdapter;
import com.teltavo.ymjr.widget.TabColumnView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择项目Activity
 */
public class SelectProjectActivity extends YmjrBaseActivity implements
		RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener,SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	/**
	 * Request code for ProjectDetailActivity, matched again in onActivityResult.
	 */
	private static final int REQUEST_PROJECT_DETAIL = 911;

	/** 刷新的listview */
	private ListView projectListView;
	private RefreshLayout refreshLayout;
	/** listview的adapter */
	private ProjectAdapter projectAdapter;
	/** 网络请求 获取项目列表 */
	private GetProjectList getProject;
	/**
	 * Request filter read from the launching Intent; getData writes the selected tab's type into
	 * it before each request, so one object serves all tabs.
	 */
	private GetProjectBean getProjectBean;
	private TabColumnView menuTab;
	/**
	 * Index of the selected tab; it indexes tabTypes, currentPage and projects, so all three must
	 * keep the same order as tabTexts.
	 */
	private int columnSelectIndex = 0;
	private LinearLayout floatLayout;
	private LinearLayout inLayout;
	private String[] tabTexts = new String[] { "推荐", "全部", "套餐", "面部", "身体" };
	/**
	 * Parallel to tabTexts: the "推荐" tab at index 0 sends type 1, and "全部" at index 1 sends type
	 * 0.
	 */
	private int[] tabTypes = new int[] { 1, 0 , 2, 3 ,4 };
	private int[] prpjectIds;

	private int pageSize = 10;
	/**
	 * One page counter per tab, sized for the five tabs; each stays 0 until onRefresh sets it to
	 * 1.
	 */
	private int[] currentPage = new int[5];

	/** 每个标签对应的listview数据 */
	private List<List<Project>> projects = new ArrayList<List<Project>>();
	/**
	 * Defaults to "1" and is replaced by the bean's service type when a bean is passed in; it is
	 * forwarded to the detail screen as TYPE.
	 */
	private String firstType = "1";
	int offset = 2;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_select_project);
	}

	@Override
	public void initViews(View view) {

		initTitle(R.string.app_name);

		refreshLayout = (RefreshLayout)findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		projectListView = (ListView) findViewById(R.id.listview);

		LayoutInflater inflater = LayoutInflater.from(mActivity);
		menuTab = (TabColumnView)findViewById(R.id.inMenuTab);
		// Selecting a tab swaps in that tab's list; setAdapter fetches only if the list is empty,
		// so a tab that already holds data is shown without a new request.
		menuTab.setListener(new TabColumnView.SelectListener() {

			@Override
			public void selectTab(int index) {
				columnSelectIndex = index;
				setAdapter();
			}
		});
		menuTab.initGuideColumn(tabTexts);

		inLayout = (LinearLayout) findViewById(R.id.inLayout);
		floatLayout = (LinearLayout) findViewById(R.id.floatLayout);
	}

	@Override
	public void initListeners() {

		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		
		projectListView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {

		// May be null, in which case firstType keeps its default.
		getProjectBean = (GetProjectBean) getIntent().getSerializableExtra("extra_getProjectBean");
		if(getProjectBean!=null)
		{
			firstType = String.valueOf(getProjectBean.getService_type());
		}
		// onNetError rolls back the page advance of a failed load-more so the next attempt asks
		// for the same page, e.g. a failed page 3 sets the counter back to 2; page 1 is never
		// decremented.
		getProject = new GetProjectList() {
			@Override
			protected void onNetError() {
				dismissLoading();
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				if (currentPage[columnSelectIndex] > 1) {
					currentPage[columnSelectIndex]--;
				}
			}

			@Override
			protected void onHandleComplete(String json) {
				dismissLoading();
				// Only an entity with code 0 and a non-null result reaches parserData.
				YmjrNetEntity netEntity = verifyState(json, mActivity);
				if (netEntity != null && netEntity.getCode() == 0) {
					if (netEntity.getResult() != null) {
						LALogger.e("verifyState---"+netEntity.getResult());
						parserData(netEntity.getResult());
					}
				}
			}
		};

		// One empty list per tab, created before setAdapter so projects.get(columnSelectIndex) is
		// valid.
		for (int i = 0; i < tabTexts.length; i++) {
			projects.add(new ArrayList<Project>());
		}

		// Tab 0's list is empty at this point, so setAdapter calls onRefresh and makes the first
		// request for page 1.
		setAdapter();

		showLoading();
	}

	@Override
	public void onRefresh() {
		// Refresh always restarts the current tab at page 1, which makes parserData clear that
		// tab's data before adding.
		currentPage[columnSelectIndex] = 1;
		getData(currentPage[columnSelectIndex]);
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request; onNetError undoes this if the request fails.
		currentPage[columnSelectIndex]++;
		getData(currentPage[columnSelectIndex]);
	}

	@Override
	public void onLoad() {
		// RefreshLayout's load-more callback; does the same as onLoadMore.
		currentPage[columnSelectIndex]++;
		getData(currentPage[columnSelectIndex]);
	}
	/** 获得数据 */
	private void getData(int page) {
		// Every request carries getProjectBean, with the selected tab's type, the page and pageSize.
		getProjectBean.setType(tabTypes[columnSelectIndex]);
		getProject.execute(getProjectBean, page, pageSize);
		showLoading();
	}

	@SuppressWarnings("unchecked")
	private void parserData(String jsonArray) {

		List<Project> resultList = new ArrayList<Project>();
		try {
			resultList = JSON.parseArray(jsonArray, Project.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		// Uses the page counter of the tab selected when the response arrives, e.g. page 1
		// replaces the shown data while page 2 appends to it.
		if (currentPage[columnSelectIndex] == 1) {
			projectAdapter.clearData();
		}

		projectAdapter.addData(resultList);

		// Both indicators are stopped here after a successful parse, and in onNetError after a
		// failed request. On a JSON error the method returns before reaching this point.
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
	}

	/** 设置adapter */
	private void setAdapter() {
		// A new adapter is built on every tab switch over the selected tab's list; the select
		// callback reads projects at click time, with the tab selected then.
		projectAdapter = new ProjectAdapter(mActivity,projects.get(columnSelectIndex),
				new ProjectAdapter.SelectListener() {

					@Override
					public void onSelect(int index) {
						finishForResult(projects.get(columnSelectIndex).get(index));
					}

				});
		projectListView.setAdapter(projectAdapter);
		if (projects.get(columnSelectIndex).size() == 0) {
			onRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		LALogger.e("position:"+position);

		// The item's id string is parsed to an int, and the list position is used directly as the
		// index into the selected tab's list.
		getExtras().putInt("project_id",Integer.parseInt(projects.get(columnSelectIndex).get(position).getId()));
		getExtras().putBoolean("is_select",true);
		getExtras().putString("TYPE",firstType);

		// The detail screen gets project_id, is_select and TYPE through getExtras; its result
		// comes back in onActivityResult.
		startActivityForResult(ProjectDetailActivity.class, REQUEST_PROJECT_DETAIL);

	}

	/**
	 * Returns the chosen project to the caller under the "project" key with RESULT_OK and closes
	 * this screen.
	 */
	private void finishForResult(Project project) {
		Intent intent = new Intent();
		intent.putExtra("project", project);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// 滚过第一项后标签栏移入悬浮布局，回到顶部时移回原位
		if (firstVisibleItem >= 1) {
			// The parent checks make the move happen once per crossing, e.g. scrolling from item 0
			// to 3 moves the tab bar once, and later scroll events only reset visibility.
			if (menuTab.getParent() == inLayout) {
				inLayout.removeView(menuTab);
				floatLayout.addView(menuTab);
			}
			floatLayout.setVisibility(View.VISIBLE);
		} else {
			if (menuTab.getParent() == floatLayout) {
				floatLayout.removeView(menuTab);
				inLayout.addView(menuTab);
			}
			floatLayout.setVisibility(View.GONE);
		}


	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_PROJECT_DETAIL:
				// Only RESULT_OK from the detail screen forwards its project; any other result
				// leaves this screen open.
				if (resultCode == RESULT_OK) {
					Project project = (Project)data.getSerializableExtra("project");
					finishForResult(project);
				}
				break;
			default:
				break;
		}
	}
}
