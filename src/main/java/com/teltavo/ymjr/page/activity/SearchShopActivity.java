/*
 * Lists shops matching a shared filter object, address, and opens a shop's details when one is
 * tapped. The filter is built from the search box, a sort popup, an area/nearby popup and GPS
 * broadcasts. Each filter change sets fields on address and calls onRefresh, which resets to page
 * 1, while pull-up loading advances the page; both go through getData to the SearchShopList
 * request. Responses arrive in onHandleComplete, where parserData replaces the list on page 1 or
 * appends on later pages. The area popup is built from a regional tree read from preferences in
 * initViews, and the first broadcast with a usable location starts the initial search.
 */
package com.teltavo.ymjr.page.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.util.HanziToPinyin;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAToastUtil;
import com.teltavo.util.SharedPreferencesUtils;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Area;
import com.teltavo.ymjr.entity.District;
import com.teltavo.ymjr.entity.Shop;
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.entity.regional.City;
import com.teltavo.ymjr.entity.regional.Regional;
import com.teltavo.ymjr.entity.regional.RegionalAdvance;
import com.teltavo.ymjr.net.SearchShopList;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.ShopAdapter;
import com.obvavio.expandtab.ExpandPopTabView;
import com.obvavio.expandtab.KeyValueBean;
import com.obvavio.expandtab.PopOneListView;
import com.obvavio.expandtab.PopTwoListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SearchShopActivity extends YmjrBaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener {
	/**
	 * Page sent with every request; 1 means a fresh query whose results replace the list, and
	 * onNetError steps it back after a failed load-more so the next load asks for the same page.
	 */
	private int						currentPage	= 1;
	private int						pageSize	= 10;
	/**
	 * Number of location broadcasts that arrived with usable coordinates; a broadcast triggers the
	 * search only while this is still 0.
	 */
	private int						count		= 0;
	private RefreshLayout		refreshLayout;
	private ListView							listView;
	private EditText					searchEt;

	private List<Shop>					shops		= new ArrayList<Shop>();
	private ShopAdapter					shopAdapter;
	private SearchShopList			searchShopList;
	private LinearLayout				inLayout, floatLayout;
	private ExpandPopTabView		expandPopTabView;

	private YmjrAddress							address;
	private int											sort		= -1;
	private List<KeyValueBean>			sortList	= new ArrayList<KeyValueBean>();
	/**
	 * Parent entries of the area popup and, at the same index, their child entries; index 0 is
	 * always the nearby entry with its distance choices.
	 */
	private List<KeyValueBean>			mParentLists	= new ArrayList<KeyValueBean>();
	private List<ArrayList<KeyValueBean>>	mChildrenListLists	= new ArrayList<ArrayList<KeyValueBean>>();
	private String						cityName;
	/**
	 * Set by initAreList to the last city in the cached tree whose name equals cityName; stays
	 * null when none matches.
	 */
	private City							currentCity;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_search_shop_list);
	}

	@Override
	public void initViews(View parent) {
		cityName = (String) SharedPreferencesUtils.getParam(getApplicationContext(), "CITY_NAME", "错误");
		LALogger.e("CITY_NAME" + cityName);
		String abc = (String) SharedPreferencesUtils.getParam(getApplicationContext(), "ABC", "{\"regional\":[]}");

		// The cached regional tree is parsed here; with nothing cached it is empty and only the
		// "nearby" entry is built.
		RegionalAdvance rag = JSON.parseObject(abc, RegionalAdvance.class);
		((YmjrApplication) this.getApplication()).startLocation();

		LayoutInflater inflater = LayoutInflater.from(this);
		listView = (ListView) findViewById(R.id.listview);
		refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		searchEt = (EditText) findViewById(R.id.search_et);

		shopAdapter = new ShopAdapter(mActivity, shops);
		listView.setAdapter(shopAdapter);
		expandPopTabView = (ExpandPopTabView) findViewById(R.id.expandtab_view);
		initAreList(rag);
		initSortList();
		addItem(expandPopTabView, sortList, "", "评分");
		// The get(0) lookups rely on initAreList having just added the nearby entry and its
		// distance list at index 0, so this call must stay after it; the defaults select nearby
		// and its first distance.
		addItem(expandPopTabView, mParentLists, mChildrenListLists, mParentLists.get(0).getValue(), mChildrenListLists.get(0).get(0).getValue(), "区域");
		address = new YmjrAddress();
	}

	@Override
	public void initListeners() {
		findViewById(R.id.backLayout).setOnClickListener(this);
		searchEt.addTextChangedListener(watcher);
		listView.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
	}

	@Override
	public void initData() {
		// The location receiver starts a search only once the regional id is non-null.
		address.setRegionalId("4");
		searchShopList = new SearchShopList() {

			@Override
			protected void onHandleComplete(String json) {
				LALogger.e("SearchShopList1111:" + json);
				dismissLoading();
				YmjrNetEntity entity = verifyState(json, mActivity);
				if (entity != null && entity.getCode() == 0) {
					LALogger.e("SearchShopList:" + entity.getResult());
					if (entity.getResult() != null) {
						parserData(entity.getResult());
					}
				}
			}

			@Override
			protected void onNetError() {
				dismissLoading();
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				// Undoes the page advance of a failed onLoad so the next load requests the same
				// page; page 1 is never decremented.
				if (currentPage > 1) {
					currentPage--;
				}
			}
		};

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (expandPopTabView != null) {
			expandPopTabView.onExpandPopView();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		((YmjrApplication) this.getApplication()).onLocationStart();
		// The receiver is registered here and unregistered in onStop, so location updates only
		// reach it while the activity is started.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.embeauty.gps.location");
		registerReceiver(gpsReceiver, filter);
	}

	@Override
	public void onStop() {
		super.onStop();
		((YmjrApplication) this.getApplication()).onLocationStop();
		unregisterReceiver(gpsReceiver);

	}

	private TextWatcher	watcher	= new TextWatcher() {

														@Override
														public void onTextChanged(CharSequence s, int start, int before, int count) {
															// count is the number of inserted characters;
															// deletions report 0, so they neither update the
															// keyword nor refresh.
															if (count != 0) {
																// The keyword is read trimmed from the whole field,
																// not from the changed span.
																address.setKeyword(searchEt.getText().toString().trim());
																onRefresh();
															}
														}

														@Override
														public void beforeTextChanged(CharSequence s, int start, int count, int after) {

														}

														@Override
														public void afterTextChanged(Editable s) {

														}
													};

	/**
	 * On a parse failure it returns before touching the adapter. Page 1 clears the old results
	 * first, so a refresh replaces them, while later pages are appended; e.g. page 2 with 10 shops
	 * grows a 10-item list to 20.
	 */
	private void parserData(String data) {
		List<Shop> list = new ArrayList<Shop>();
		try {
			list = JSON.parseArray(data, Shop.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		if (currentPage == 1) {
			shopAdapter.clearData();
		}
		shopAdapter.addData(list);
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
	}

	public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> mSortList, String defaultKey, String title) {
		PopOneListView popOneListView = new PopOneListView(this);
		popOneListView.setDefaultSelectByValue(defaultKey);
		popOneListView.setCallBackAndData(mSortList, expandTabView, new PopOneListView.OnSelectListener() {

			@Override
			public void getValue(String key, String value) {
				LALogger.e("ShopActivity" + "    key :" + key + " ," + "value :" + value);
				// Choosing a sort clears slicetype and stores the key as an int, so every key in
				// sortList must be numeric, e.g. "2" for the third entry.
				address.setSlicetype(-1);
				address.setSort(Integer.parseInt(key));
				onRefresh();
			}

		});
		expandTabView.addItemToExpandTab(title, popOneListView);
	}

	public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> parentList, List<ArrayList<KeyValueBean>> childrenList, String parentDefaultKey,
			String nextDefaultKey, String title) {
		PopTwoListView popTwoListView = new PopTwoListView(this);
		popTwoListView.setDefaultSelectByValue(parentDefaultKey, nextDefaultKey);
		popTwoListView.setCallBackAndData(expandTabView, parentList, childrenList, new PopTwoListView.OnSelectListener() {

			@Override
			public void getValue(String showText, String parentKey, String childrenKey) {
				LALogger.e("ShopActivity" + "     showText :" + showText + " ,parentKey :" + parentKey + " ," + "childrenKey :" + childrenKey);
				// Entries under an area select by district; those under "nearby" (key -1) select by range
				if (!"-1".equals(parentKey)) {
					// Area mode: both ids come from the popup keys, which initAreList builds from
					// area and district ids, and distance is cleared so the two modes never mix.
					address.setSort(-1);
					address.setSlicetype(-1);
					address.setDistance(null);
					address.setDistrictId(Integer.parseInt(childrenKey));
					address.setAreaId(Integer.parseInt(parentKey));
					LALogger.e("ShopActivity:" + address.getAreaId());
					onRefresh();
					showLoading();
				} else {
					// Nearby mode: area and district are reset to -1 and the child key, such as
					// "0.5" for the 500m entry, is sent as the distance.
					address.setSort(-1);
					address.setAreaId(-1);
					address.setDistrictId(-1);
					address.setDistance(childrenKey);
					onRefresh();
					showLoading();
				}
			}

		});
		expandTabView.addItemToExpandTab(title, popTwoListView);
	}

	/**
	 * Builds the area popup data: the nearby entry first, then one entry per area of the matched
	 * city with its districts as children. Only regional groups whose letter contains the first
	 * character of the city's pinyin are searched, and with no match only the nearby entry
	 * remains.
	 */
	private void initAreList(RegionalAdvance ra) {
		KeyValueBean bean0 = new KeyValueBean();
		bean0.setKey("-1");
		bean0.setValue("附近");

		mParentLists.add(bean0);
		ArrayList<KeyValueBean> cList0 = new ArrayList<KeyValueBean>();
		cList0.add(new KeyValueBean("0", "全程"));
		cList0.add(new KeyValueBean("0.5", "500m"));
		cList0.add(new KeyValueBean("1", "1km"));
		cList0.add(new KeyValueBean("1.5", "3km"));
		cList0.add(new KeyValueBean("2", "5km"));
		mChildrenListLists.add(cList0);
		City city1 = new City();
		LALogger.e("111cityName:" + cityName);
		city1.setName(cityName);
		city1.setPinyin(HanziToPinyin.getPinYin(cityName));
		String firstWord = city1.getFirstChar() + "";
		List<Regional> regionals = ra.getRegional();
		for (Regional re : regionals) {
			String letter = re.getLetter();
			if (letter.contains(firstWord)) {
				List<City> citys = re.getCity();
				for (City city : citys) {
					if (city.getName().equals(cityName)) {
						currentCity = city;
					}
				}
			}
		}
		if (currentCity != null) {
			List<Area> areas = currentCity.getArea();
			for (Area area : areas) {
				KeyValueBean bean = new KeyValueBean();
				bean.setKey(area.getId());
				bean.setValue(area.getName());
				mParentLists.add(bean);
				List<District> districts = area.getDistrict();
				ArrayList<KeyValueBean> cList = new ArrayList<KeyValueBean>();
				for (District d : districts) {
					KeyValueBean nean = new KeyValueBean();
					nean.setKey(d.getId() + "");
					nean.setValue(d.getName());
					cList.add(nean);
				}
				mChildrenListLists.add(cList);
			}
		}

	}

	private void initSortList() {
		sortList.add(new KeyValueBean("0", "距离"));
		sortList.add(new KeyValueBean("1", "评分"));
		sortList.add(new KeyValueBean("2", "接单数"));
	}

	/** 读取InputStream中的数据转化成String返回 */
	public String readStream(InputStream is) {
		String b = "";
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			// Copies the stream one byte at a time until read returns -1; the bytes are decoded
			// with the platform default charset, and an IOException leaves the result empty.
			int i = is.read();
			while (i != -1) {
				bo.write(i);
				i = is.read();
			}
			b = bo.toString();
		} catch (IOException e) {

		}

		return b;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		LALogger.e("ShopActivity------------onItemClick:" + position);
		Intent intent = new Intent(this, ShopDetailActivity.class);
		// The tap position is used directly as an index into shops, with no header offset.
		intent.putExtra("shop", shops.get(position));
		startActivity(intent);
	}

	/**
	 * Each location broadcast copies the latest coordinates into the filter; the first one also
	 * switches to sort 1 and starts the search.
	 */
	private BroadcastReceiver	gpsReceiver	= new BroadcastReceiver() {

																@Override
																public void onReceive(Context context, Intent intent) {
																	LALogger.e("onReceiveSHOPACTVITY5837323232");
																	address.setLongitude(YmjrApplication.longitude);
																	address.setLatitude(YmjrApplication.latitude);
																	// Until the first usable fix is counted, every
																	// broadcast resets sort to 1 and clears slicetype;
																	// after that, later broadcasts leave the user's sort
																	// choice alone.
																	if (count == 0) {
																		address.setSlicetype(-1);
																		address.setSort(1);
																	}
																	// -1 marks a coordinate that is not available; a
																	// missing fix shows a toast and leaves count
																	// unchanged, so the next broadcast tries again to
																	// start the search.
																	if (address.getLatitude() != -1 && address.getLongitude() != -1 && address.getRegionalId() != null) {
																		if (count == 0) {
																			LALogger.e("countcountcountcountcount:" + count);
																			onRefresh();
																		}
																		count += 1;
																	} else {
																		LAToastUtil.showToast(getApplicationContext(), "地址获取失败", Toast.LENGTH_LONG);
																	}

																}
															};

	@Override
	public void onRefresh() {
		// Every filter change comes through here, so it always restarts from page 1 and the
		// results replace the list.
		currentPage = 1;
		getData(currentPage);

	}

	@Override
	public void onLoad() {
		// Advances before requesting; onNetError undoes this if the request fails.
		currentPage += 1;
		getData(currentPage);

	}

	private void getData(int page) {
		// Requests with the login info, the shared filter, the currentPage field and a page size
		// of 10.
		searchShopList.executeb(YmjrCache.getUserLoginInfo(this), address, currentPage, 10);
	}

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

}
