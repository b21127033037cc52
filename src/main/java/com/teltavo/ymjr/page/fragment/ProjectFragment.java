/*
 * Shows a banner gallery above a list of projects split into five tabs, each with its own request
 * object, page counter and row list, all indexed by tab position. initData builds the per-tab
 * requests and shows the first tab, which triggers a page-1 load. Pull-to-refresh reloads page 1
 * and load-more asks for the next page, and parserData puts each answer into the list of the tab
 * that asked. columnSelectIndex picks which tab's list the adapter shows and which request the
 * refresh and load calls use. While the list scrolls, the tab bar moves between an inline slot and
 * a floating slot so it stays visible.
 */
package com.teltavo.ymjr.page.fragment;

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
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.LADeviceUtil;
import com.teltavo.util.LALogger;
import com.teltavo.util.LANetworkUtil;
import com.teltavo.util.LASystemUtil;
import com.teltavo.widget.GuideGallery;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.widget.RefreshListView;
import com.teltavo.widget.dialog.FollowIOSDialog;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.entity.GalleryEntity;
import com.teltavo.ymjr.entity.Project;
import com.teltavo.ymjr.net.GetGalleryList;
import com.teltavo.ymjr.net.GetProjectList;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.OrderDetailActivity;
import com.teltavo.ymjr.page.activity.ProjectDetailActivity;
import com.teltavo.ymjr.page.activity.ShopActivity;
import com.teltavo.ymjr.page.activity.WebActivity;
import com.teltavo.ymjr.page.adapter.ProjectAdapter;
import com.teltavo.ymjr.widget.TabColumnView;

import java.util.ArrayList;
import java.util.List;

public class ProjectFragment extends YmjrBaseFragment implements View.OnClickListener, RefreshListView.OnRefreshListener,
		RefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener, AbsListView.OnScrollListener, RefreshLayout.OnListViewScrollListener {

	private ListView listView;

	private RefreshLayout refreshLayout;

	/**
	 * One request object per tab, indexed like tabTexts, so each answer goes to the tab that asked.
	 */
	private GetProjectList[] getProject = new GetProjectList[5];

	private int columnSelectIndex = 0;

	private TabColumnView menuTab;

	private LinearLayout inLayout, floatLayout;

	private String[] tabTexts = new String[] { "推荐", "全部", "套餐", "面部", "身体" };

	/**
	 * This is the request type for each tab, matched by index with tabTexts: the first tab sends
	 * type 1 and the second sends type 0.
	 */
	private int[] tabTypes = new int[] { 1, 0, 2, 3, 4 };

	private int pageSize = 10;

	/**
	 * Holds the last page asked for per tab. It stays 0 until the tab's first refresh sets it to
	 * 1, and parserData clears the tab's rows only when it is 1.
	 */
	private int[] currentPage = new int[5];

	/**
	 * One row list per tab, added in initData; setAdapter hands the current tab's list to the
	 * adapter.
	 */
	private List<List<Project>> projects = new ArrayList<List<Project>>();

	private ProjectAdapter projectAdapter;
	private GuideGallery guideGallery;

	@Override
	public int getContentView() {
		return R.layout.frag_project;
	}

	@Override
	public void initViews(View view) {
		((YmjrApplication) getActivity().getApplication()).startLocation();
		initTitle(R.string.app_name);
		titleNameView.setOnClickListener(this);
		titleBackView.setOnClickListener(this);
		titleBackView.setBackground(null);
		// The city shown here is read from YmjrApplication.city once; requests read it again at
		// each use.
		titleBackView.setText(YmjrApplication.city);
		titleRight.setVisibility(View.VISIBLE);
		LayoutInflater mInflater = LayoutInflater.from(mActivity);
		refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		listView = (ListView) findViewById(R.id.listview);
		// Two header views come before the project rows, which is why onItemClick subtracts 2 from
		// the position.
		listView.addHeaderView(mInflater.inflate(R.layout.ui_project_header1, null));
		listView.addHeaderView(mInflater.inflate(R.layout.ui_project_header2, null));
		guideGallery = (GuideGallery) findViewById(R.id.guideGallery);
		// The banner height is two fifths of the screen width, multiplied before dividing so
		// integer division loses less: a width of 1080 px gives 432 px.
		setViewOnlyH(mActivity, guideGallery, LADeviceUtil.getDeviceWidth(mActivity) * 2 / 5);
		menuTab = (TabColumnView) findViewById(R.id.inMenuTab);
		// Picking a tab switches the index and rebuilds the adapter. setAdapter starts a page-1
		// load only when that tab has no rows yet, so returning to a loaded tab keeps its rows and
		// page.
		menuTab.setListener(new TabColumnView.SelectListener() {
			@Override
			public void selectTab(int position) {

				columnSelectIndex = position;
				setAdapter();
			}
		});
		menuTab.initGuideColumn(tabTexts);
		inLayout = (LinearLayout) findViewById(R.id.inLayout);
		floatLayout = (LinearLayout) findViewById(R.id.floatLayout);
	}

	/**
	 * 只修改 view 的高度
	 * 
	 * @param height
	 *            高度, px
	 */
	public static void setViewOnlyH(Context context, View v, int height) {
		// The view must already have layout params, as views from an inflated layout do; only the
		// height is changed and the width stays as it was.
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.height = height;
		v.setLayoutParams(params);
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
		titleRight.setOnClickListener(this);
		refreshLayout.setOnListViewScrollListener(this);

	}

	@Override
	public void initData() {
		GetGalleryList getGallery = new GetGalleryList() {
			@Override
			protected void onNetError() {
				dismissLoading();
			}

			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				YmjrNetEntity resultEntity = verifyState(result, mActivity);
				if (resultEntity == null) {
					return;
				}
				if (resultEntity.getCode() == 0) {
					LALogger.e("ResultCode====" + resultEntity.getResult());
					if (resultEntity.getResult() != null) {
						List<GalleryEntity> list = JSONArray.parseArray(resultEntity.getResult(), GalleryEntity.class);
						setGuideGallery(list);
					}
				}
			}
		};
		// The banner is loaded once, for the city known when initData runs.
		getGallery.execute(YmjrApplication.city);

		// Fills one request object and one empty list per tab before setAdapter reads
		// projects.get(columnSelectIndex).
		for (int i = 0; i < tabTexts.length; i++) {
			// A copy is made for each loop pass, so each callback writes to its own tab's page
			// counter and list.
			final int index = i;
			getProject[i] = new GetProjectList() {
				@Override
				protected void onNetError() {
					dismissLoading();
					refreshLayout.setRefreshing(false);
					refreshLayout.setLoading(false);
					// The failed page is asked for again by the next load-more.
					if (currentPage[index] > 1) currentPage[index]--;
				}

				@Override
				protected void onHandleComplete(String result) {
					dismissLoading();
					YmjrNetEntity resultEntity = verifyState(result, mActivity);
					if (resultEntity == null) {
						return;
					}
					if (resultEntity.getCode() == 0) {
						if (resultEntity.getResult() != null) {
							parserData(index, resultEntity.getResult());
						}
					}
				}
			};
			projects.add(new ArrayList<Project>());
		}
		// Shows the first tab's empty list, which calls onRefresh and sends the page-1 request for
		// tab 0.
		setAdapter();
		showLoading();
	}

	public void setGuideGallery(final List<GalleryEntity> list) {

		guideGallery.defaultDrawableId = R.drawable.default_img;
		// The URL list is rebuilt from the answer. Each click listener keeps its own position, so
		// it opens the URL of the image it belongs to.
		guideGallery.imageUrls.clear();
		for (int i = 0; i < list.size(); i++) {
			final int position = i;
			guideGallery.imageUrls.add(list.get(i).getPlayimgpath());
			guideGallery.imageViewClickListener.add(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					guideGallery.stopPlay();
					// Play is stopped, then the URL is stored under web_url in the fragment's
					// extras before WebActivity is started.
					getExtras().putString("web_url", list.get(position).getUrl());
					startActivity(WebActivity.class);
				}
			});
		}
		guideGallery.startPlay();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleBack:
			// Acts only when no network is available. The dialog's left button opens the system
			// network settings and the right one does nothing more.
			if (!LANetworkUtil.isNetworkAvailable(mActivity)) {
				FollowIOSDialog locationDialog = new FollowIOSDialog(mActivity,
						new FollowIOSDialog.DialogClickListener() {

							@Override
							public void right() {

							}

							@Override
							public void left() {
								LASystemUtil.openNetworkSetting(mActivity);

							}
						});
				locationDialog.setText(getString(R.string.set_network_tip), getString(R.string.setting),
						getString(R.string.ok));
				locationDialog.show();
			}
			break;

		case R.id.titleName:
			startActivity(OrderDetailActivity.class);
			break;
		case R.id.titleRight:
			startActivity(new Intent(mActivity, ShopActivity.class));
			break;
		default:
			break;
		}
	}

	private void getData(int page) {
		// The request object and type come from the selected tab at call time; with the second tab
		// selected, this sends type 0 with the given page and a size of 10.
		getProject[columnSelectIndex].execute(YmjrApplication.city, tabTypes[columnSelectIndex], page, pageSize);
	}

	private void parserData(int index, String result) {
		List<Project> list = new ArrayList<Project>();

		try {
			// A reply that is not a JSON array of projects is logged and dropped, and the list and
			// counters stay unchanged.
			list = JSON.parseArray(result, Project.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		// Page 1 means a refresh, so the old rows are dropped before the new ones are appended.
		// Later pages are added to the end. The rows go to the tab that asked for them, which may
		// no longer be the one shown.
		if (currentPage[index] == 1) {
			projects.get(index).clear();
		}
		projects.get(index).addAll(list);
		projectAdapter.notifyDataSetChanged();
		if (list.size() < pageSize) {

		}

		// Both indicators are turned off here because this method does not know whether a refresh
		// or a load-more asked for the data.
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
	}

	private void setAdapter() {
		projectAdapter = new ProjectAdapter(mActivity, projects.get(columnSelectIndex));
		listView.setAdapter(projectAdapter);
		if (projects.get(columnSelectIndex).size() == 0)
			onRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LALogger.e("position:" + position);
		// The two header views take positions 0 and 1, so position 2 is the first project and
		// header taps are ignored. The project id must parse as an int, or parseInt throws
		// NumberFormatException.
		int offset = 2;
		if (position >= offset) {
			getExtras().putInt("project_id",
					Integer.parseInt((projects.get(columnSelectIndex).get(position - offset).getId())));
			getExtras().putInt("enterType", 101);
			startActivity(ProjectDetailActivity.class);
		}

	}

	public void setTitle() {
		titleRight.setText(YmjrApplication.city);
	}

	private void share() {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle("我是分享标题");
		oks.setText("我是分享文本，啦啦啦~http://share.example/");
		oks.setImageUrl("http://images.example/CYSJ_02.jpg");
		oks.setUrl("http://sharesdk.cn");
		oks.setTitleUrl("http://www.baidu.com");

		// 启动分享GUI
		oks.show(mActivity);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {
		// Page 1 tells parserData to replace the tab's rows rather than append to them.
		currentPage[columnSelectIndex] = 1;
		getData(currentPage[columnSelectIndex]);
	}

	@Override
	public void onLoad() {
		// The counter moves forward before the request; onNetError rolls it back if the request
		// fails.
		currentPage[columnSelectIndex]++;
		getData(currentPage[columnSelectIndex]);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		LALogger.e("ProjectActivity_onScroll");

	}

	@Override
	public void onListViewScrol(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Once the first list item has scrolled past the top, the tab bar moves into the floating
		// slot, and back at the top it returns inline. The parent checks make each move happen
		// only once, since adding a view that still has a parent throws IllegalStateException.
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
