/*
 * Shows the user's purchased packages for an order in a refreshable list, lets the user set a
 * quantity per row, and returns the choice to the calling screen. Intent extras set up the state:
 * repeated project ids become per-project counts in mapProject, and comma-separated package ids
 * become the idList set, and both go to the adapter. The adapter's add, reduce and save callbacks
 * record a row position to quantity mapping in mapPosition, and switching the sort tab clears that
 * map and reloads. Submitting expands mapPosition into a list of package entries, joins the
 * adapter's id set with commas, and finishes with RESULT_OK.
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
import com.teltavo.ymjr.entity.ProjectsIdsBean;
import com.teltavo.ymjr.entity.TaocanAdapterItemBean;
import com.teltavo.ymjr.entity.YmjrPackage;
import com.teltavo.ymjr.entity.YmjrTaocan;
import com.teltavo.ymjr.net.GetMyTaocanList;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.TaocanAdapterAdvance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择套餐
 */
public class SelectCommodityPackageActivity extends YmjrBaseActivity
		implements AdapterView.OnItemClickListener, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener,
		TaocanAdapterAdvance.OnAdapterCheckListener,View.OnClickListener {

	private ListView taocanListView;
	private RefreshLayout refreshLayout;
	private TabLayout tableLayout;
	/**
	 * Holds the rows the adapter was built with, until parserData replaces this field with each
	 * newly parsed page; getPackageList reads rows from it by position.
	 */
	private List<YmjrTaocan> taocanList = new ArrayList<>();
	private GetMyTaocanList getTaocan;

	private TaocanAdapterAdvance taocanAdapter;
	/**
	 * Stays 1 here, because onLoad does nothing and onRefresh resets it, so parserData clears the
	 * adapter before every page.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Tab index sent with each request: 0 for the amount-first tab, 1 for the expiry-first tab.
	 */
	private int sort = 0;
	private String orderNumber;
	private int comeinType;

	/**
	 * Distinct package ids from the TaoCanId extra, passed to the adapter's constructor.
	 */
	private Set<String> idList = new HashSet<>();
	private List<ProjectsIdsBean> projectDomeans = new ArrayList<>();
	private List<TaocanAdapterItemBean> positionList = new ArrayList<>();

	@Override
	public void setContentView() {
		setContentView(R.layout.act_beautician_list);
	}
	// 列表位置 -> 选中数量
	private HashMap<Integer,Integer>  mapPosition =new HashMap<>();
	// 项目id -> 数量
	private HashMap<Integer,Integer>  mapProject =new HashMap<>();

	/*返回值*/
	List<YmjrPackage> YmjrPackageList =new ArrayList<>();
	/**
	 * Turns each mapPosition entry into one YmjrPackage with that row's price and name, then adds
	 * it once per chosen unit, in the map's iteration order. For {0:2, 3:1}, the row-0 entry is
	 * added twice and the row-3 entry once, and repeated units share one object.
	 */
	public  List<YmjrPackage>   getPackageList(){
		for (Map.Entry<Integer, Integer> entry : mapPosition.entrySet()) {
			YmjrPackage ymjrPackage = new YmjrPackage();
			ymjrPackage.setPackageprice(taocanList.get(entry.getKey()).getProject_price());
			ymjrPackage.setPackagename(taocanList.get(entry.getKey()).getProject_name());
			for (int i = 0; i <entry.getValue() ; i++) {
				YmjrPackageList.add(ymjrPackage);
			}
		}
		LALogger.e("SIZE::::"+YmjrPackageList.size());

		return YmjrPackageList;
	}
	@Override
	public void initViews(View view) {
		// 标题
		initTitle("套餐");
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setText("提交");
		titleRight.setBackground(null);
		String TaoCanId = getIntent().getStringExtra("TaoCanId");

		initProjectIds();
		for (ProjectsIdsBean projectDomean : projectDomeans) {
			LALogger.e("SelectCommodityPackageActivity projectid:"+projectDomean.getId()+"---count:"+projectDomean.getCount());
		}

		//商品ID项  单一
		if (!(TaoCanId==null)){
			String[] tancanids = TaoCanId.split(",");
			for (String ids:tancanids){
				idList.add(ids);
			}
		}
		LALogger.e("SelectCommodityPackageActivity  ids:"+idList.size());

		//订单号
		orderNumber = getIntent().getStringExtra("OrderNumber");

		// Defaults to 2 when the caller sends no ComeinType, and the adapter receives the value
		// unchanged.
		comeinType = getIntent().getIntExtra("ComeinType", 2);
		initTitle(R.string.title_taocan);

		tableLayout = (TabLayout) this.findViewById(R.id.tl);
		tableLayout.addTab(tableLayout.newTab().setText("金额优先"), true);
		tableLayout.addTab(tableLayout.newTab().setText("临期优先"), false);

		taocanListView = (ListView) this.findViewById(R.id.listview);
		refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// The adapter gets the initial taocanList, the id set and the per-project counts;
		// mapPosition reaches it later through setPositionMap.
		taocanAdapter = new TaocanAdapterAdvance(mActivity, taocanList,comeinType,idList,mapProject);

		taocanListView.setAdapter(taocanAdapter);
        taocanAdapter.notifyDataSetChanged();

	}
	/**
	 * Counts how often each id appears in the project_ids extra, stores one ProjectsIdsBean per
	 * distinct id in first-seen order, then copies each id and count into mapProject. For [5, 7,
	 * 5], the inner loop counts 2 for each 5 and 1 for the 7, and the demo list skips the second
	 * 5, giving {5:2, 7:1}. A missing extra leaves both collections empty.
	 */
	private void initProjectIds() {
		List<Integer> projectIds = getIntent().getIntegerArrayListExtra("project_ids");
		if (projectIds != null) {
			ArrayList<Integer> demo =new ArrayList<>();
			ProjectsIdsBean projectsIdsBeen;

			for (int i = 0; i < projectIds.size(); i++) {
				int id_i=projectIds.get(i);
				int count_i=0;
				ProjectsIdsBean projectsIdsBean =new ProjectsIdsBean();
				projectsIdsBean.setId(id_i);
				projectsIdsBean.setCount(count_i);

				for (int j = 0; j < projectIds.size(); j++) {
					// id_i is an int, so the Integer from the list is unboxed and compared by
					// value, not by reference.
					if (id_i==projectIds.get(j)){
						++count_i;
						projectsIdsBean.setCount(count_i);

					}
				}
				if (!demo.contains(projectsIdsBean.getId())){
					projectsIdsBeen = projectsIdsBean;
					projectDomeans.add(projectsIdsBeen);
					demo.add(projectsIdsBean.getId());
					//重复id不添加
				}
			}
			for (ProjectsIdsBean projectDomean : projectDomeans) {
				mapProject.put(projectDomean.getId(),projectDomean.getCount());
			}
			for (Map.Entry<Integer, Integer> ey : mapPosition.entrySet()) {
				LALogger.e("DSADASDASDFGSDGFS  PID:"+String.valueOf(ey.getKey())+"cOUNT:"+String.valueOf(ey.getValue()));

			}
		}

	}

	@Override
	public void initListeners() {
		tableLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Position 0 or 1 becomes the sort value that getData sends.
				sort = tab.getPosition();
				// The chosen counts are kept by list position, which the new order no longer matches,
				// so the rows work them out again from the chosen ids.
				mapPosition.clear();
				taocanAdapter.setPositionMap(null);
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
		taocanAdapter.setOnAdapterCheckListener(this);
		titleRight.setOnClickListener(this);

	}

	@Override
	public void initData() {
		// getData calls getTaocan.execute, so this assignment must come before any refresh; the
		// onRefresh call at the end of this method keeps that order.
		getTaocan = new GetMyTaocanList() {
			@Override
			protected void onNetError() {
				// On failure, the loading dialog and both refresh indicators are stopped, and the
				// list keeps its old rows.
				dismissLoading();
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
			}

			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null) {
					// An authorization error opens the login screen with is_activity_login set but
					// leaves this activity running, and the code check below still runs.
					if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
						Intent intent = new Intent(SelectCommodityPackageActivity.this, LoginActivity.class);
						intent.putExtra("is_activity_login", true);
						startActivity(intent);
					}
					// Only code 0 with a non-null result reaches parserData.
					if (entity.getCode() == 0
							&& entity.getResult() != null) {
						parserData(entity.getResult());
						LALogger.e("taocan-------"+ entity.getResult());
					}
				}
			}
		};

		//刷新
		onRefresh();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		getData(currentPage);
	}

	/**
	 * Pull-up loading requests nothing, so only page 1 is ever fetched.
	 */
	@Override
	public void onLoad() {
	}

	private void getData(int page) {
		// setSelectID has an empty body in this class, so this call changes nothing here.
		setSelectID(-1);
		getTaocan.execute(YmjrCache.getUserLoginInfo(mActivity), page, pageSize,
				sort, orderNumber);
		showLoading();

	}

	private void parserData(String result) {
		try {
			// The parsed page replaces taocanList, the list that getPackageList indexes, and the
			// adapter receives the same page through addData.
			taocanList = JSON.parseArray(result, YmjrTaocan.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// currentPage is 1 for every response here, so the adapter is cleared and then given just
		// this page.
		if (currentPage == 1) {
			taocanAdapter.clearData();
		}

		taocanAdapter.addData(taocanList);

		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	/*当增加时  1.存入*/
	@Override
	public void onAdd(int position,String id,int allCount) {

		for (Map.Entry<Integer, Integer> map11 : mapPosition.entrySet()) {
			LALogger.e("mapPosition +++++之前:" + String.valueOf(map11.getKey())+"----"+String.valueOf(map11.getValue()));
		}
		// Stores the row's new total, not an increment, so a second add on row 2 with allCount 3
		// overwrites the earlier 2 with 3.
		mapPosition.put(position,allCount);
		for (Map.Entry<Integer, Integer> map11 : mapPosition.entrySet()) {
			LALogger.e("mapPosition ++++之后:" + String.valueOf(map11.getKey())+"----"+String.valueOf(map11.getValue()));
		}
		// Handing the map back and redrawing lets each row show its quantity from mapPosition.
		taocanAdapter.setPositionMap(mapPosition);
		taocanAdapter.notifyDataSetChanged();
	}

	/*当减少时  2.更新数量*/
	@Override
	public void onPlus(int position,String id,int hasCount) {
		for (Map.Entry<Integer, Integer> map11 : mapPosition.entrySet()) {
			LALogger.e("mapPosition ---前:" + String.valueOf(map11.getKey())+"----"+String.valueOf(map11.getValue()));
		}
		// Like onAdd, this keeps the remaining total for the row; a count of 0 stays in the map,
		// and getPackageList then adds no entries for that row.
		mapPosition.put(position,hasCount);
		for (Map.Entry<Integer, Integer> map11 : mapPosition.entrySet()) {
			LALogger.e("mapPosition ---后:" + String.valueOf(map11.getKey())+"----"+String.valueOf(map11.getValue()));
		}
		taocanAdapter.setPositionMap(mapPosition);
		taocanAdapter.notifyDataSetChanged();
	}

	@Override
	public void onHasChange(int currentProjectId,int count) {
	}

	@Override
	public void setSelectID(int selectID) {
	}

	@Override
	public void savePosition(int position, int count) {
		// Records the count without redrawing the list, unlike onAdd and onPlus.
		mapPosition.put(position,count);
		LALogger.e("mapPosition----------------------------->>>>");
		for (Map.Entry<Integer, Integer> map11 : mapPosition.entrySet()) {
			LALogger.e("mapPosition  :" + String.valueOf(map11.getKey())
					+ "----" + String.valueOf(map11.getValue()));

		}
		LALogger.e("mapPosition-----------------------------<<<<");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titleRight://提交按钮
				YmjrPackageList =getPackageList();
				String shop2= "";
				Set<String> idSet;
				// The adapter's id set is joined with commas in its iteration order: {3, 8}
				// becomes 3,8, and then the trailing comma is cut to give 3,8. A null set, like an
				// empty one, yields an empty string.
				if (taocanAdapter.getIdList() != null) {
					idSet = taocanAdapter.getIdList();
					for (String id : idSet) {
						shop2 += id;
						shop2 += ",";
					}
					if (shop2.endsWith(",")) {
						int index = shop2.length();
						shop2 = shop2.substring(0,index - 1);
					}

				}else{
					shop2="";
				}

				LALogger.e("click  Position"+shop2);
				// 选择套餐后返回数据到主界面，供主界面展示使用
				Intent intent = new Intent();
				intent.putExtra("shop", shop2);
				// The cast selects the Serializable overload of putExtra; the list behind
				// YmjrPackageList is the ArrayList created with the field.
				intent.putExtra("YmjrPackageList", (Serializable) YmjrPackageList);
				SelectCommodityPackageActivity.this.setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
		}

	}
}
