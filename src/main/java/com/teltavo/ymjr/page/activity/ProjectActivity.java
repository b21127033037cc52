/*
 * Shows a project catalogue screen: an image carousel, a tab bar of five categories, and a paged
 * list below them. The list switches between two adapters: tab index 2 shows Find entries, and
 * every other tab shows Project entries. A tab switch records whether the adapter kind changed,
 * and parserData uses that to reattach the right adapter once, then clears or appends rows
 * depending on the page. Scrolling moves the tab bar between its place in the list header and a
 * floating container, so the tabs stay visible once the header scrolls away.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LADeviceUtil;
import com.teltavo.util.LALogger;
import com.teltavo.widget.GuideGallery;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.entity.Find;
import com.teltavo.ymjr.entity.GalleryEntity;
import com.teltavo.ymjr.entity.Project;
import com.teltavo.ymjr.net.GetGalleryList;
import com.teltavo.ymjr.net.GetProjectList;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.FindAdapter;
import com.teltavo.ymjr.page.adapter.ProjectAdapter;
import com.teltavo.ymjr.widget.TabColumnView;

import java.util.ArrayList;
import java.util.List;

public class ProjectActivity extends YmjrBaseActivity implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
		AbsListView.OnScrollListener, View.OnClickListener, RefreshLayout.OnListViewScrollListener {

	private ListView listView;

	private TabColumnView menuTab;
	private GuideGallery guideGallery;

	private LinearLayout inLayout;
	private LinearLayout floatLayout;

	private FindAdapter findAdapter;
	private ProjectAdapter projectAdapter;

	/**
	 * Index into tabTexts and tabTypes for the selected tab; the value 2 selects the Find list.
	 */
	private int columnSelectIndex = 0;

	private String[] tabTexts = { "推荐", "全部", "套餐", "面部", "身体" };
	/**
	 * Maps a tab position to the type sent to the server; for example, position 0 sends 1 and
	 * position 1 sends 0.
	 */
	private int[] tabTypes = { 1, 0, 2, 3, 4 };

	private int pageSize = 10;

	private int currentPage = 1;

	private RefreshLayout refreshLayout;

	private GetProjectList getProject;
	private List<Project> projects = new ArrayList<Project>();
	private List<Find> finds = new ArrayList<Find>();

	// 0:项目 1：变美神器
	private int adapterFlag = 0;
	// 0:项目 1：变美神器
	private int preAdapterFlag = 0;
	/**
	 * Both counts are reset to 0 when the adapter kind changes, and parserData raises one of them
	 * to 1 the first time it reattaches that adapter, so later pages do not reattach it again.
	 */
	private int projectCount = 0;
	private int findCount = 0;
	/**
	 * True when the last tab switch kept the same adapter kind.
	 */
	private boolean flag;
	private boolean isChange;

	@Override
	public void setContentView() {
		setContentView(R.layout.frag_project);
	}

	@Override
	public void initViews(View view) {

		// The caller's tab index picks the starting adapter kind; 2 starts on the Find adapter.
		columnSelectIndex = getIntent().getIntExtra("project_select_id", 0);
		if (columnSelectIndex == 2) {
			adapterFlag = 1;
			preAdapterFlag = 1;
		} else {
			adapterFlag = 0;
			preAdapterFlag = 0;
		}

		LALogger.e("columnSelectIndex!!!:" + columnSelectIndex);

		initTitle(R.string.app_name);

		titleBackView.setVisibility(View.VISIBLE);
		LayoutInflater mInflater = LayoutInflater.from(mActivity);

		refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		refreshLayout
				.setColorSchemeResources(android.R.color.holo_blue_bright,
						android.R.color.holo_green_light,
						android.R.color.holo_orange_light,android.R.color.holo_red_light);

		listView = (ListView) findViewById(R.id.listview); // 项目列表
		// The two headers take positions 0 and 1, so data rows start at list position 2.
		listView.addHeaderView(mInflater.inflate(R.layout.ui_project_header1,null));
		listView.addHeaderView(mInflater.inflate(R.layout.ui_project_header2,null));

		guideGallery = (GuideGallery) findViewById(R.id.guideGallery);
		// 设置Gallery控件高宽比
		setViewOnlyH(mActivity, guideGallery,LADeviceUtil.getDeviceWidth(mActivity) * 2 / 5);

		menuTab = (TabColumnView) findViewById(R.id.inMenuTab);
		// On a tab switch, the old and new adapter kinds are compared before preAdapterFlag is
		// overwritten; for example, moving from tab 0 to tab 2 gives flag false and resets both
		// counts, and then the list reloads from page 1.
		menuTab.setListener(new TabColumnView.SelectListener() {
			@Override
			public void selectTab(int position) {

				if (position == 2) {
					adapterFlag = 1;
				} else {
					adapterFlag = 0;
				}
				flag = (adapterFlag == preAdapterFlag) ? true : false;
				
				if (flag == false){
					projectCount = 0;
					findCount = 0;
				}
				LALogger.e("adapterFlag:" + flag);
				preAdapterFlag = adapterFlag;
				columnSelectIndex = position;
				onRefresh();
			}
		});
		// An incoming index of 1 is shown as tab 0; any other index is selected as it is.
		if (columnSelectIndex == 1) {
			menuTab.selectTab(0);
		} else {
			menuTab.selectTab(columnSelectIndex);
		}

		menuTab.initGuideColumn(tabTexts);

		inLayout = (LinearLayout) findViewById(R.id.inLayout);
		floatLayout = (LinearLayout) findViewById(R.id.floatLayout);
	}

	/**
	 * 只设置控件的高度
	 */
	public static void setViewOnlyH(Context context, View view, int h) {
		// Changes only the height and keeps the view's existing width setting; for example, the
		// carousel on a 1080-pixel-wide device gets a height of 1080 * 2 / 5 = 432.
		ViewGroup.LayoutParams param = view.getLayoutParams();
		param.height = h;
		view.setLayoutParams(param);
	}

	@Override
	public void initListeners() {
		findViewById(R.id.searchLayout).setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);

		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setOnListViewScrollListener(this);
	}

	@Override
	public void initData() {

		// Fetches the carousel images for the current city; a code-0 response with a non-null
		// result fills the gallery.
		GetGalleryList getGallery = new GetGalleryList() {
			@Override
			protected void onNetError() {
				dismissLoading();
			}

			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null && entity.getCode() == 0) {
					LALogger.e("columnSelectIndex ResultCode====" + entity.getResult());
					if (entity.getResult() != null){
						List<GalleryEntity> list = new ArrayList<GalleryEntity>();
						list = JSONArray.parseArray(entity.getResult(), GalleryEntity.class);
						setGuideGallery(list);
					}
				}
			}
		};
		getGallery.execute(YmjrApplication.city);

		// Callbacks for the list task: a failure stops both indicators and undoes a page step past
		// page 1, and a code-0 result goes to parserData.
		getProject = new GetProjectList() {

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
				if (entity != null && entity.getCode() == 0) {
					if (entity.getResult() != null){
						LALogger.e("GetProjectList:" + entity.getResult());
						parserData(entity.getResult());
					}
				}
			}
		};

		// The adapters are created and the first page is requested inside setAdapter, before the
		// loading dialog is shown.
		setAdapter();

		showLoading();
	}

	public void setGuideGallery(final List<GalleryEntity> list){
		guideGallery.defaultDrawableId=R.drawable.default_img;
		guideGallery.imageUrls.clear();

		// Each image gets its own click listener, which holds a final copy of its index and opens
		// that entry's URL in WebActivity after stopping playback.
		for(int i=0;i<list.size();i++){
			final int position=i;
			guideGallery.imageUrls.add(list.get(i).getPlayimgpath());
			guideGallery.imageViewClickListener.add(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					guideGallery.stopPlay();
					getExtras().putString("web_url", list.get(position).getUrl());
					startActivity(WebActivity.class);
				}
			});
		}
		guideGallery.startPlay();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		LALogger.e("position:" + position + "          columnSelectIndex:"
				+ columnSelectIndex);
		// Positions 0 and 1 are the headers, so row data is read at position - 2.
		if (position >= 2) {
			LALogger.e("position:" + position + "          columnSelectIndex:"
					+ columnSelectIndex + "----------");
			// The shown adapter decides the list, not the tab: after a tab switch the old rows stay
			// until the new data arrives.
			if (parent.getItemAtPosition(position) instanceof Find) {
				getExtras().putSerializable("web_find", finds.get(position - 2));
				startActivity(WebActivity.class);
			} else {
				LALogger.e("project_id" + Integer.parseInt(projects.get(position - 2).getId()));
				getExtras().putInt("project_id", Integer.parseInt(projects.get(position - 2).getId()));
				getExtras().putInt("enterType", 101);
				startActivity(ProjectDetailActivity.class);
			}
		}
	}

	/**
	 * 解析数据
	 * @param result
	 */
	private void parserData(String result) {

		LALogger.e("columnSelectIndex   parserData :" + columnSelectIndex);
		// Which list to fill is decided by the current tab index; the adapter is swapped only when
		// the kind changed and has not yet been reattached since.
		if (columnSelectIndex == 2) {
			if (flag == false && findCount == 0){
				findCount ++;
				listView.setAdapter(findAdapter);
				LALogger.e("进来了 FindAdapter");
			}
			List<Find> listFind = new ArrayList<Find>();
			try {
				// A malformed body is logged and dropped, and the shown list stays as it was.
				listFind = JSON.parseArray(result, Find.class);
			} catch (JSONException e){
				e.printStackTrace();
				return;
			}

			// Page 1 replaces the rows and any later page appends to them.
			if (currentPage == 1) {
				findAdapter.clearData();
			}
			findAdapter.addData(listFind);
		} else {
			if (flag == false && projectCount == 0){
				projectCount ++;
				listView.setAdapter(projectAdapter);
				LALogger.e("进来了 ProjectAdapter");
			}
			List<Project> projectList = new ArrayList<Project>();
			try {
				projectList = JSON.parseArray(result, Project.class);
			} catch (JSONException e){
				e.printStackTrace();
				return;
			}

			if (currentPage == 1) {
				projectAdapter.clearData();
			}
			projectAdapter.addData(projectList);

			if (projectList.size() < pageSize) {

			}
		}
		// Both indicators stop only after a successful parse.
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each adapter is created only once, with its own list; the one matching the tab is attached,
	 * and an empty list triggers the first load.
	 */
	private void setAdapter() {
		if (findAdapter == null) {
			findAdapter = new FindAdapter(mActivity, finds);
		}
		if (projectAdapter == null) {
			projectAdapter = new ProjectAdapter(mActivity, projects);
		}
		
			if (columnSelectIndex == 2) {
				listView.setAdapter(findAdapter);
				if (finds.size() == 0) {
					onRefresh();
				}
			} else {
				listView.setAdapter(projectAdapter);
				LALogger.e("columnSelectIndex projects size" + projects.size());
				if (projects.size() == 0) {
					onRefresh();
				}
			}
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
	public void onRefresh() {
		// A refresh always restarts from page 1.
		currentPage = 1;
		getData(currentPage);
	}

	@Override
	public void onLoad() {
        currentPage++;
        getData(currentPage);
	}

    private void getData(int page){
        // Sends the city, the server type for the selected tab, the page and the page size.
        getProject.execute303(YmjrApplication.city,
				tabTypes[columnSelectIndex],
                page, pageSize, 0);
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchLayout:
			Intent intent = new Intent(this, SearchProjectActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onListViewScrol(AbsListView listView, int firstVisibleItems, int visibleItemCount, int totalItemCount) {
		// Once the first header has scrolled off, the tab bar is moved into the floating layout,
		// and it is moved back when the list returns to the top; the parent checks stop a view
		// that already has a parent from being added again, which Android rejects.
		if (firstVisibleItems > 0) {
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
	public void onListViewScrollStateChanged(AbsListView listView, int scrollState) {
	}
};
