/*
 * Project search list that combines a keyword typed in an EditText with a category tab. Typing
 * characters, or changing tabs while text is present, resets page to 1 and calls
 * SearchProjectList; a load-more gesture advances page. Successful results are parsed into Project
 * objects and handed to ProjectAdapter, replacing the content on page 1 and appending on later
 * pages. The page field is shared by onRefresh, onLoad, onNetError and parserData, which keeps
 * paging consistent after failures. As the list scrolls, the category bar moves between an inline
 * layout and a floating one.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LALogger;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.ymjr.entity.GetProjectBean;
import com.teltavo.ymjr.entity.Project;
import com.teltavo.ymjr.net.SearchProjectList;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.ProjectAdapter;
import com.teltavo.ymjr.widget.TabColumnView;

import java.util.ArrayList;
import java.util.List;

/**搜索项目*/
public class SearchProjectActivity extends YmjrBaseActivity implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
		AbsListView.OnScrollListener, View.OnClickListener ,RefreshLayout.OnListViewScrollListener{

	@Override
	public void setContentView() {
		setContentView(R.layout.act_search_project);
	}

	private SearchProjectList searchProjectList;
	private RefreshLayout refreshLayout;
	private ListView listView;
	private EditText searchEt;
	private ProjectAdapter projectAdapter;
	private TabColumnView menuTab;
	private LinearLayout inLayout, floatLayout;
	/**
	 * tabTexts and tabTypes are parallel arrays: the tab at index i sends tabTypes[i] as the
	 * bean's type, so "全部" at index 1 sends type 0.
	 */
	private String[] tabTexts = { "推荐", "全部", "套餐", "面部", "身体" };
	private int[] tabTypes ={1,0,2,3,4};
	// 分页参数
	private int pageSize = 10;
	/**
	 * 1-based page number; 1 means a fresh search that replaces the list.
	 */
	private int page = 1;

	// 数据
	private List<Project> projects = new ArrayList<Project>();

	private int columnSelectIndex = 0;

	/**
	 * Request parameters (regional id, type, keyword) shared by the tab listener, the text watcher
	 * and getData.
	 */
	private GetProjectBean bean = new GetProjectBean(); 
	
	@Override
	public void initViews(View view) {
		bean.setRegional_id(4);
		// The type starts as tabTypes[0], which is 1, before the intent's tab index is read.
		bean.setType(tabTypes[0]);
		columnSelectIndex = getIntent().getIntExtra("project_select_id", 0);
		LALogger.e("columnSelectIndex!!!:"+columnSelectIndex);
		LayoutInflater mInflater = LayoutInflater.from(mActivity);
		refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		searchEt = (EditText) findViewById(R.id.search_et);
		refreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		listView = (ListView) findViewById(R.id.listview);
		// The header takes list position 0, so onItemClick shifts positions down by one.
		listView.addHeaderView(mInflater.inflate(
				R.layout.ui_project_header2, null));
		menuTab = (TabColumnView) findViewById(R.id.inMenuTab);

		menuTab.setListener(new TabColumnView.SelectListener() {
			@Override
			public void selectTab(int position) {
				columnSelectIndex = position;
				bean.setType(tabTypes[position]);
				// toString never returns null, so only the length decides; with empty text a tab
				// change only stores the type for the next search.
				if (searchEt.getText().toString()!=null&&searchEt.getText().toString().length()>0)
				{
					onRefresh();
				}
			}
		});
		// An incoming index of 1 selects tab 0; any other value selects the tab at that same
		// index.
		if (columnSelectIndex ==1) {
			menuTab.selectTab(0);
		}else {
			menuTab.selectTab(columnSelectIndex);
		}
		menuTab.initGuideColumn(tabTexts);
		inLayout = (LinearLayout) findViewById(R.id.inLayout);
		floatLayout = (LinearLayout) findViewById(R.id.floatLayout);
	}

	public static void setViewOnlyH(Context context, View v, int size) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.height = size;
		v.setLayoutParams(params);
	}

	@Override
	public void initListeners() {
		findViewById(R.id.backLayout).setOnClickListener(this);
		searchEt.addTextChangedListener(watcher);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);

		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		refreshLayout.setOnListViewScrollListener(this);  

	}

	@Override
	public void initData() {
		searchProjectList = new SearchProjectList() {
			@Override
			protected void onNetError() {
				dismissLoading();
				// Both indicators stop, and page steps back from the increment in onLoad; page 1
				// is never decremented.
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				if (page > 1) {
					page--;
				}
			}

			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				// Only code 0 with a non-null result reaches parserData; in other cases the
				// refresh and load indicators are not reset here.
				if (entity != null && entity.getCode() == 0) {
					if (entity.getResult() != null) {
						parserData(entity.getResult());
						LALogger.e("SearchProjectList:" + entity.getResult());
					}
				}
			}
		};
		projectAdapter = new ProjectAdapter(this, projects);
		listView.setAdapter(projectAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LALogger.e("position:"+position);
		// 列表头部占一个位置
		int pos= 1;
		// Position 0 is the header, so position 3 opens projects.get(2); the project id must be
		// numeric, or Integer.parseInt throws NumberFormatException.
		if (position>=pos) {
			Intent intent = new Intent(SearchProjectActivity.this,
					ProjectDetailActivity.class);
			intent.putExtra("project_id", Integer.parseInt(projects.get(position - pos)
					.getId()));
			startActivity(intent);
		}
	}

	private void parserData(String result) {
		List<Project> tempProjects = new ArrayList<Project>();
		// On a parse failure the method returns early, leaving the adapter data and both refresh
		// indicators unchanged.
		try {
			tempProjects = JSON.parseArray(result, Project.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// Page 1 clears the old rows first; later pages append to them.
		if (page == 1) {
			projectAdapter.clearData();
		}
		
		projectAdapter.addData(tempProjects);
		if (tempProjects.size()<pageSize) {
			//什么都不做
		}
		
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
		page = 1;
		getData(page);
	}

	@Override
	public void onLoad() {
		// page is advanced before the request; onNetError rolls it back, so a failed load asks for
		// that page again next time.
		page++;
		getData(page);
	}

	private void getData(int Page) {
		// Each request carries the bean (keyword, type, regional id), a fixed name string, the
		// page and pageSize; loading is shown after the request starts.
		searchProjectList.execute(bean, "易美佳人", Page, pageSize);
		showLoading();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// count is the number of characters inserted, so deletions alone (count 0) send no
			// request; after a backspace the previous results stay.
			if (count != 0) {
				bean.setKeyword(searchEt.getText().toString().trim());
				onRefresh();
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onListViewScrol(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 列表滚动后将分类栏移到悬浮布局中
		if (firstVisibleItem > 0) {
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
	public void onListViewScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	

}
