/*
 * Shows a banner carousel and a paged, tabbed list that holds either Project rows or, for tab
 * index 2, Find rows, each through its own adapter. A tab choice, pull-to-refresh and load-more
 * all end in getData, which sends one GetProjectList request built from the current tab's type and
 * page. The reply goes through parserData, which swaps the ListView adapter when the row kind has
 * changed, clears on page 1 and appends on later pages. The fields columnSelectIndex, currentPage
 * and the adapter flags and counters are shared by the tab listener, the network callbacks and
 * parserData. getData uses getProject, which only initData creates, so no refresh works before
 * initData has run.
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
import com.teltavo.ymjr.widget.BetterDoubleGridView;
import com.teltavo.ymjr.widget.TabColumnView;

import java.util.ArrayList;
import java.util.List;

import pw.h57.popupbuttonlibrary.PopupButton;
import pw.h57.popupbuttonlibrary.inter.OnFilterDoneListener;

public class ProjectActivity2 extends YmjrBaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AbsListView.OnScrollListener,View.OnClickListener, RefreshLayout.OnListViewScrollListener {
	private GuideGallery guideGallery;
	private LayoutInflater inflater;
	private RefreshLayout refreshLayout;
	private ListView listView;

	private TabColumnView menuTab;

	private LinearLayout inLayout,floatLayout;

	/**
	 * Index into tabTexts and tabTypes; the value 2 selects the Find list and adapter.
	 */
	private int columnSelectIndex = 0;

	/**
	 * Parallel to tabTypes by index: the request sends tabTypes[columnSelectIndex], so index 0
	 * sends type 1 and index 1 sends type 0.
	 */
	private String[] tabTexts = { "推荐", "全部", "套餐", "面部", "身体" };
	private int[] tabTypes = { 1, 0, 2, 3, 4 };

	/**
	 * Rows asked for per request; currentPage is 1-based.
	 */
	private int pageSize = 10;
	private int currentPage = 1;

	/**
	 * Backing lists handed to the adapters when setAdapter creates them.
	 */
	private List<Project> projects = new ArrayList<Project>();
	private List<Find> finds = new ArrayList<Find>();

	private ProjectAdapter projectAdapter;
	private FindAdapter findAdapter;
	/**
	 * adapterFlag is 1 for the Find adapter and 0 for the Project adapter, and preAdapterFlag
	 * keeps the previous value. flag is true when the last tab switch kept the same kind, and the
	 * counters let parserData set an adapter only once after a change of kind.
	 */
	private boolean isChange;
	private int adapterFlag = 0;
	private int preAdapterFlag;
	private int projectCount = 0;
	private int findCount = 0;
	private boolean flag;
	
	private PopupButton btn,btn2;
	private List<String> cValues;
	

	@Override
	public void setContentView() {
		setContentView(R.layout.frag_project);
	}

	@Override
	public void initViews(View view) {
		// Defaults to 0 when the intent has no such extra.
		columnSelectIndex = getIntent().getIntExtra("project_select_id", 0);

		// Both flags start equal, so the row kind counts as changed only once a tab of the other
		// kind is chosen.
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
		final LayoutInflater mInflater = LayoutInflater.from(mActivity);
		refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

		listView = (ListView) findViewById(R.id.listview);

		// These two headers take list positions 0 and 1, which is why onItemClick subtracts 2.
		listView.addHeaderView(mInflater.inflate(R.layout.ui_project_header1, null));
		listView.addHeaderView(mInflater.inflate(R.layout.ui_project_header2, null));

		guideGallery = (GuideGallery) findViewById(R.id.guideGallery);
		// Banner height is 2/5 of the device width, for example 1080 gives 432.
		setViewOnlyH(mActivity, guideGallery, LADeviceUtil.getDeviceWidth(mActivity) * 2 / 5);
		
		menuTab = (TabColumnView) findViewById(R.id.inMenuTab);
		menuTab.setListener(new TabColumnView.SelectListener() {
			@Override
			public void selectTab(int position) {
				if (position == 2) {
					adapterFlag = 1;
				} else {
					adapterFlag = 0;
				}
				// flag false means the row kind changed; zeroing both counters lets the next
				// parserData call install the matching adapter.
				flag = (adapterFlag == preAdapterFlag);
				if (!flag) {
					projectCount = 0;
					findCount = 0;
				}
				LALogger.e("adapterFlag:" + flag);
				preAdapterFlag = adapterFlag;
				columnSelectIndex = position;
				// Reloads page 1 for the new tab; the old rows stay visible until the reply
				// arrives.
				onRefresh();
			}
		});
		// An incoming index of 1 is passed to selectTab as 0; other indexes pass unchanged. The
		// listener is set first, so any callback from selectTab reaches it.
		if (columnSelectIndex == 1) {
			menuTab.selectTab(0);
		} else {
			menuTab.selectTab(columnSelectIndex);
		}
		menuTab.initGuideColumn(tabTexts);
		inLayout = (LinearLayout) findViewById(R.id.inLayout);
		floatLayout = (LinearLayout) findViewById(R.id.floatLayout);
	}
	
	private OnFilterDoneListener onFilterDoneListener = new OnFilterDoneListener() {
        @Override
        public void onFilterDone(int position, String positionTitle, String urlValue) {
            // The position and values of the chosen filter are ignored; only the popup is closed.
            btn3.hidePopup();
        }
    };

    private PopupButton btn3;
	
	/**
	 * Builds a two-grid filter view whose top and bottom lists each hold ten labels formed from a
	 * prefix and the indexes 0 to 9.
	 */
	private View createBetterDoubleGrid() {

		List<String> mTopGridData = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			mTopGridData.add("3top" + i);
		}

		List<String> mBottomGridList = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			mBottomGridList.add("3bottom" + i);
		}

		return new BetterDoubleGridView(this).setmTopGridData(mTopGridData).setmBottomGridList(mBottomGridList).setOnFilterDoneListener(onFilterDoneListener).build();
	}

	/**
	 * Changes only the height and keeps the width; the view must already have layout params, or
	 * getLayoutParams returns null here.
	 */
	public static void setViewOnlyH(Context context, View view, int h) {
		ViewGroup.LayoutParams ps = view.getLayoutParams();
		ps.height = h;
		view.setLayoutParams(ps);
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

	private GetProjectList getProject;

	@Override
	public void initData() {
		// The banner request is for the current city; only a reply with code 0 and a non-null
		// result is parsed into the carousel.
		GetGalleryList getGallery = new GetGalleryList() {

			@Override
			protected void onNetError() {
				dismissLoading();
			}

			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null) {
					if (entity.getCode() == 0) {
						LALogger.e("columnSelectIndex ResultCode====" + entity.getResult());

						if (entity.getResult() != null) {
							List<GalleryEntity> list = JSONArray.parseArray(entity.getResult(), GalleryEntity.class);
							setGuideGallery(list);
						}
					}
				}
			}
		};
		getGallery.execute(YmjrApplication.city);

		// One request object serves every page. On failure it stops both spinners and undoes the
		// page increment made by onLoad.
		getProject = new GetProjectList() {
			@Override
			protected void onNetError() {
				dismissLoading();
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				// For example, a failed load from page 2 to 3 drops currentPage back to 2; page 1
				// is never lowered.
				if (currentPage > 1) {
					currentPage--;
				}
			}

			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null) {
					if (entity.getCode() == 0) {

						if (entity.getResult() != null) {
							LALogger.e("GetProjectList:" + entity.getResult());
							parserData(entity.getResult());
						}
					}
				}
			}
		};

		// Runs after getProject exists, because setAdapter may call onRefresh, which uses it.
		setAdapter();
		showLoading();

	}

	/**
	 * Replaces the image URLs, then adds one click listener per entry; the listener for index i
	 * stops autoplay and opens the i-th entry's URL in WebActivity.
	 */
	public void setGuideGallery(final List<GalleryEntity> list) {
		guideGallery.defaultDrawableId = R.drawable.default_img;
		guideGallery.imageUrls.clear();
		for (int i = 0; i < list.size(); i++) {
			final int position = i;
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LALogger.e("position:" + position + "          columnSelectIndex:" + columnSelectIndex);
		// the first two rows are the list header views
		if (position < 2) {
			return;
		}
		LALogger.e("position:" + position + "          columnSelectIndex:" + columnSelectIndex + "----------");
		// The shown adapter decides the list, not the tab: after a tab switch the old rows stay
		// until the new data arrives.
		if (parent.getItemAtPosition(position) instanceof Find) {
			// Subtracting 2 skips the two header views.
			getExtras().putSerializable("web_find", finds.get(position - 2));
			startActivity(WebActivity.class);
		} else {
			// The id string is parsed as an int, so a non-numeric id throws NumberFormatException.
			LALogger.e("project_id" + Integer.parseInt(projects.get(position - 2).getId()));

			getExtras().putInt("project_id", Integer.parseInt(projects.get(position - 2).getId()));
			getExtras().putInt("enterType", 101);
			startActivity(ProjectDetailActivity.class);
		}
	}

	/**
	 * 解析项目列表
	 * 
	 * @param projectsStr
	 */
	private void parserData(String projectsStr) {
		// The branch follows columnSelectIndex when the reply arrives, not the tab the request was
		// made for. An adapter is set only when flag is false and the matching counter is still 0,
		// so once per change of kind. A parse error returns early before the spinners are stopped,
		// and page 1 clears the adapter while later pages append.
		LALogger.e("columnSelectIndex   parserData :" + columnSelectIndex);
		if (columnSelectIndex == 2) {
			if (!flag) {
				if (findCount == 0) {
					findCount++;
					listView.setAdapter(findAdapter);
					LALogger.e("进来了 FindAdapter");
				}
			}
			List<Find> listFind = new ArrayList<Find>();
			try {
				listFind = JSON.parseArray(projectsStr, Find.class);
			} catch (JSONException e) {
				e.printStackTrace();

				return;
			}
			if (currentPage == 1) {
				findAdapter.clearData();
			}
			findAdapter.addData(listFind);
		} else {
			if (!flag) {
				if (projectCount == 0) {
					projectCount++;
					listView.setAdapter(projectAdapter);
					LALogger.e("进来了 ProjectAdapter");
				}
			}
			List<Project> listProject = new ArrayList<Project>();
			try {
				listProject = JSON.parseArray(projectsStr, Project.class);
			} catch (JSONException e) {
				e.printStackTrace();

				return;
			}

			if (currentPage == 1) {
				projectAdapter.clearData();
			}
			projectAdapter.addData(listProject);
			if (listProject.size() < pageSize) {

			}
		}

		// Reached only after a successful parse; it ends both pull-to-refresh and load-more
		// indicators.
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each adapter is created once and reused. The adapter for the current tab is shown, and page
	 * 1 is fetched only when its backing list is still empty.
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
		// Any refresh restarts from page 1, so parserData clears before adding.
		currentPage = 1;
		getData(currentPage);
	}

	@Override
	public void onLoad() {
		// The page number goes up before the request; onNetError rolls it back if the request fails.
		currentPage++;
		getData(currentPage);
	}

	private void getData(int page) {
		// Sends the city, the current tab's type from tabTypes, the page and the page size.
		getProject.execute303(YmjrApplication.city, tabTypes[columnSelectIndex], page, pageSize, 0);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onClick(View v) {
		// Only the search area is handled; it opens SearchProjectActivity.
		switch (v.getId()) {
		case R.id.searchLayout:
			Intent intent = new Intent(this, SearchProjectActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onListViewScrol(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// move the tab bar into the floating layout once the header scrolls away
		if(firstVisibleItem>0){
			// The parent checks keep menuTab from being added while it is still attached
			// elsewhere, which Android rejects with IllegalStateException.
			if(menuTab.getParent()==inLayout){
				inLayout.removeView(menuTab);
				floatLayout.addView(menuTab);
			}
			floatLayout.setVisibility(View.VISIBLE);
		} else {
			// Once the first list item is back at the top, the tab bar returns to the inline
			// layout and the floating layout is hidden.
			if(menuTab.getParent()==floatLayout){
				floatLayout.removeView(menuTab);
				inLayout.addView(menuTab);
			}
			floatLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onListViewScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
