/*
 * Shows a shop list with a banner gallery above it, pull-to-refresh, load-more, and two drop-down
 * filter tabs: one for sort order and one for area. initViews builds the list, gallery and tabs,
 * taking the area tab's entries from a regional tree stored in preferences. initData creates the
 * gallery and shop-list requests and fixes the regional id on a shared address object. No shop
 * request is sent until the location broadcast delivers coordinates. After that, tab picks,
 * refresh and load-more all change that same address and currentPage, then call getData. Page 1
 * results replace the adapter's rows and later pages append. Tapping a row returns a Shop to the
 * caller and finishes.
 */
package com.teltavo.ymjr.page.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.teltavo.util.HanziToPinyin;
import com.teltavo.util.LADeviceUtil;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAToastUtil;
import com.teltavo.util.SharedPreferencesUtils;
import com.teltavo.widget.GuideGallery;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.widget.dto.ConfigAreaDTO;
import com.teltavo.widget.dto.ConfigsDTO;
import com.teltavo.widget.dto.ConfigsMessageDTO;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Area;
import com.teltavo.ymjr.entity.District;
import com.teltavo.ymjr.entity.GalleryEntity;
import com.teltavo.ymjr.entity.Shop;
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.entity.regional.City;
import com.teltavo.ymjr.entity.regional.Regional;
import com.teltavo.ymjr.entity.regional.RegionalAdvance;
import com.teltavo.ymjr.net.GetGalleryList;
import com.teltavo.ymjr.net.GetShopList;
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

public class ShopActivity extends YmjrBaseActivity implements AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	private ListView listView;
	
	private ShopAdapter shopAdapter;
	/**
	 * Created once in initData and reused for every page request, so it must exist before the
	 * first location fix arrives.
	 */
	private GetShopList getShopList;
	/**
	 * Holds every request parameter. The receiver and both tab callbacks write into it, and
	 * getData sends it as it stands.
	 */
	private YmjrAddress address;
	private String projectListId;
	/**
	 * Counts from 1. onRefresh resets it to 1, onLoad raises it, a network error lowers it again
	 * if above 1, and parserData clears the adapter only when it is 1.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	
	/**
	 * Number of location fixes that had valid coordinates and a regional id; only the first one
	 * starts a load.
	 */
	private int count = 0;
	
	private RefreshLayout refreshLayout;
	private GuideGallery guideGallery;
	private List<String> demoList = new ArrayList<String>();
	private List<Shop> shops = new ArrayList<Shop>();
	private LinearLayout inLayout, floatLayout;
	private int sort = -1; // 排序

	private ExpandPopTabView expandPopTabView;
	private List<KeyValueBean> sortList = new ArrayList<KeyValueBean>();
	/**
	 * Runs parallel to mChildrenListLists: child list i belongs to parent i, and index 0 is always
	 * the "nearby" entry.
	 */
	private List<KeyValueBean> mParentLists = new ArrayList<KeyValueBean>();
	private List<ArrayList<KeyValueBean>> mChildrenListLists = new ArrayList<ArrayList<KeyValueBean>>();
	private List<KeyValueBean> mPriceLists, mSortLists, mFavorLists;
	private String cityName;
	private City currentCity;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_shop_list);
	}

	@Override
	public void initViews(View view) {

		// When no city is stored, the default string becomes the name that initAreList looks up.
		cityName = (String) SharedPreferencesUtils.getParam(getApplicationContext(), "CITY_NAME", "错误");
		LALogger.e("CITY_NAME" + cityName);
		
		// The regional tree is read from preferences as JSON; with nothing stored it is empty and
		// only the "nearby" area tab is built.
		final String result = (String) SharedPreferencesUtils.getParam(getApplicationContext(), "ABC", "{\"regional\":[]}");
		RegionalAdvance regional = JSON.parseObject(result, RegionalAdvance.class);
		
		initTitle(R.string.title_shop);
		((YmjrApplication)getApplication()).startLocation();
		
		LayoutInflater mInflater = LayoutInflater.from(this);
		listView = (ListView) findViewById(R.id.listview);

		refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// The header takes list position 0, so onItemClick subtracts one to reach the data row.
		listView.addHeaderView(mInflater.inflate(R.layout.ui_project_header1,
				null));
		shopAdapter = new ShopAdapter(mActivity, shops);
		listView.setAdapter(shopAdapter);

		guideGallery = (GuideGallery) findViewById(R.id.guideGallery);

		// Height is two fifths of the device width, multiplied before dividing in integers: a 1080
		// px wide screen gives 1080 * 2 / 5 = 432 px.
		setViewOnlyH(this, guideGallery,
				LADeviceUtil.getDeviceWidth(this) * 2 / 5);


		expandPopTabView = (ExpandPopTabView) findViewById(R.id.expandtab_view);

		initAreList(regional);
		initSortList();

		addItem(expandPopTabView, sortList, "", "评分");
		// get(0) on both lists never sees an empty list, because initAreList always adds the
		// "nearby" parent and its five distance children first.
		addItem(expandPopTabView, mParentLists, mChildrenListLists,
				mParentLists.get(0).getValue(),
				mChildrenListLists.get(0).get(0).getValue(), "区域");

	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadListener(this);
	}

	@Override
	public void initData() {

		// May be null if the extra is absent; it is passed unchanged with every shop request.
		projectListId = getIntent().getStringExtra("extra_project_ids");

		LALogger.e("getProjectIdList-----" + projectListId);

		
		address = new YmjrAddress();

		// The receiver checks that this id is non-null before loading, so it is set before any fix
		// can arrive.
		address.setRegionalId("4");


		GetGalleryList getGallery = new GetGalleryList() {

			@Override
			protected void onNetError() {
				dismissLoading();
			}

			@Override
			protected void onHandleComplete(String result) {
				// A null entity or a non-zero code leaves the gallery as it was.
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity == null
						|| entity.getCode() != 0) {
					return;
				}
				LALogger.e("ResultCode====" + entity.getResult());
				if (entity.getResult() != null) {
					List<GalleryEntity> list = JSONArray.parseArray(
							entity.getResult(), GalleryEntity.class);
					setGuideGallery(list);
				}

			}
		};
		getGallery.execute(YmjrApplication.city);
		getShopList = new GetShopList() {
			@Override
			protected void onHandleComplete(String result) {
				// Hidden before the checks, so the loading indicator goes away even when the
				// response is rejected.
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity == null
						|| entity.getCode() != 0) {
					return;
				}
				if (entity.getResult() != null) {
					parserData(entity.getResult());
				}
			}

			@Override
			protected void onNetError() {
				dismissLoading();
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				// Undoes the increment made by onLoad so the next load asks for the same page
				// again. Page 1 never drops below 1.
				if (currentPage > 1) {
					currentPage--;
				}
			}
		};

		// Stays visible until the first response or error. That first request is only sent when
		// the location receiver gets a valid fix.
		showLoading();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (expandPopTabView != null) {
			expandPopTabView.onExpandPopView();
		}
	}

	/**
	 * Replaces the URL list and adds one click listener per image. Each listener captures its own
	 * index, stops playback and opens WebActivity with that entry's link under "web_url".
	 */
	public void setGuideGallery(final List<GalleryEntity> list) {
		guideGallery.defaultDrawableId = R.drawable.default_img;
		guideGallery.imageUrls.clear();
		for (int i = 0; i < list.size(); i++) {
			final int position = i;
			guideGallery.imageUrls.add(list.get(i).getPlayimgpath());
			guideGallery.imageViewClickListener
					.add(new View.OnClickListener() {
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

	// 设置view的高度
	public static void setViewOnlyH(Context context, View view, int px) {
		// Only the height is changed; the width keeps whatever the layout already set.
		android.view.ViewGroup.LayoutParams para = view.getLayoutParams();
		para.height = px;
		view.setLayoutParams(para);
	}

	
	@Override
    public void onStart() {
    	super.onStart();
    	((YmjrApplication)getApplication()).onLocationStart();
    	// Registered here and unregistered in onStop, so location fixes are handled only while the
    	// screen is started.
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("cn.com.embeauty.gps.location");
    	registerReceiver(gpsReceiver, filter);
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	((YmjrApplication)getApplication()).onLocationStop();
    	unregisterReceiver(gpsReceiver);
    }
	
    private BroadcastReceiver gpsReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			LALogger.e("onReceiveSHOPACTVITY5837323232");
			address.setLongitude(YmjrApplication.longitude);
			address.setLatitude(YmjrApplication.latitude);

			// The first location fix resets slice type and sets sort to 1, which is the "评分" key in
			// the sort list; later fixes keep the user's choice.
			if (count == 0) {
				address.setSlicetype(-1);
				address.setSort(1);
			}
			// A coordinate of -1 counts as missing; in that case only a toast is shown and count
			// is not raised.
			if ((address.getLatitude() != -1)
					&& (address.getLongitude() != -1)
					&& (address.getRegionalId() != null)) {
				
				// only the first valid location triggers the initial load
				if (count == 0) {
					LALogger.e("countcountcountcountcount:" + count);
					getData(currentPage);
				}
				// Each later valid fix still updates the coordinates in address, but it does not
				// send a request.
				count = count + 1;

			} else {
				LAToastUtil.showToast(getApplicationContext(), "地址获取失败", Toast.LENGTH_LONG);
			}
		}
	};
	
	private void parserData(String result) {
		// This local list hides the field of the same name. The parsed page goes to the adapter,
		// not to the field.
		List<Shop> shops = new ArrayList<Shop>();
		try {
			shops = JSON.parseArray(result, Shop.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// Refreshes and first loads replace the rows; later pages are appended after them.
		if (currentPage == 1) {
			shopAdapter.clearData();
		}
		
		shopAdapter.addData(shops);
		refreshLayout.setRefreshing(false);
		refreshLayout.setLoading(false);
	}
	
	/**
	 * Builds the one-level sort tab. The chosen key is parsed as an int and stored as the sort.
	 * For example, picking "接单数" gives key "2", which sets sort to 2 and reloads from page 1.
	 */
	public void addItem(ExpandPopTabView expandPopTabView,
			List<KeyValueBean> listLists, String strKey, String strValue) {
		final PopOneListView oneListView = new PopOneListView(this);
		oneListView.setDefaultSelectByValue(strKey);
		oneListView.setCallBackAndData(listLists, expandPopTabView,
				new PopOneListView.OnSelectListener() {
					@Override
					public void getValue(String key, String value) {
						LALogger.e("ShopActivity    key :" + key + " ,value :" + value);
		
						address.setSlicetype(-1);
						address.setSort(Integer.parseInt(key));
						onRefresh();
					}
				});
		expandPopTabView.addItemToExpandTab(strValue, oneListView);
	}

	/**
	 * Builds the two-level area tab. A parent key of "-1" means distance filtering; any other
	 * parent key is an area id and its child key a district id. Both are parsed with
	 * Integer.parseInt, so a non-numeric key throws.
	 */
	public void addItem(ExpandPopTabView expandPopTabView,
			List<KeyValueBean> parentLists,
			List<ArrayList<KeyValueBean>> childrenListLists, String parentKey,
			String strKey, String strValue) {
		final PopTwoListView twoListView = new PopTwoListView(this);

		twoListView.setDefaultSelectByValue(parentKey, strKey);
		twoListView.setCallBackAndData(expandPopTabView, parentLists,
				childrenListLists, new PopTwoListView.OnSelectListener() {
					@Override
					public void getValue(String showText, String parentKey, String childrenKey) {
						LALogger.e("ShopActivity     showText :" + showText + " ,parentKey :" + parentKey + " ,childrenKey :" + childrenKey);
						// entries under "nearby" (key -1) filter by distance
						if ("-1".equals(parentKey)) {
								address.setSort(-1);
								address.setAreaId(-1);
								address.setDistrictId(-1);
								// The child key is passed on as a string, e.g. "0.5" for the 500m
								// entry.
								address.setDistance(childrenKey);
								onRefresh();
								showLoading();
						} else {
								// An area choice clears the distance, and a distance choice resets
								// area and district to -1, so only one kind of filter is active at
								// a time.
								address.setSort(-1);
								address.setSlicetype(-1);
								address.setDistance(null);
								address.setDistrictId(Integer.parseInt(childrenKey));
								address.setAreaId(Integer.parseInt(parentKey));
								LALogger.e("ShopActivity:"
										+ address.getAreaId());
								onRefresh();
								showLoading();
						}
					}

				});

		expandPopTabView.addItemToExpandTab(strValue, twoListView);
	}

	
	/**
	 * Adds "nearby" with its distance options first. It then finds the current city by matching
	 * the pinyin first letter against each group's letter string, and the exact name inside that
	 * group. If several cities match, the last one wins. With no match, only "nearby" is offered.
	 */
	private void initAreList(RegionalAdvance regional) {

		
		KeyValueBean fujin = new KeyValueBean();
		fujin.setKey("-1");
		fujin.setValue("附近");
		mParentLists.add(fujin);
		ArrayList<KeyValueBean> childrenList = new ArrayList<KeyValueBean>();
		
		childrenList.add(new KeyValueBean("0", "全程"));
		childrenList.add(new KeyValueBean("0.5", "500m"));
		childrenList.add(new KeyValueBean("1", "1km"));
		childrenList.add(new KeyValueBean("1.5", "3km"));
		childrenList.add(new KeyValueBean("2", "5km"));
		mChildrenListLists.add(childrenList);
		
		City city = new City();
		LALogger.e("111cityName:" + cityName);
		city.setName(cityName);
		city.setPinyin(HanziToPinyin.getPinYin(cityName));
		// Concatenating with "" turns the char into a String so it can be used with contains.
		String firstChar = "" + city.getFirstChar();
		
		List<Regional> regionalList = regional.getRegional();
		for (Regional re : regionalList) {
			String letter = re.getLetter();
			if (letter.contains(firstChar)) {
				List<City> cityList = re.getCity();
				for (City c : cityList) {
					if (c.getName().equals(cityName)) {
						currentCity = c;
					}
				}
			}
		}
		
		if (currentCity != null) {
			List<Area> areaList = currentCity.getArea();
			for (Area area : areaList) {
				KeyValueBean keyValueBean = new KeyValueBean();
				keyValueBean.setKey(area.getId());
				keyValueBean.setValue(area.getName());
				// Each area key is paired with a child list of its districts, keyed by district
				// id, at the same index.
				mParentLists.add(keyValueBean);
				
				ArrayList<KeyValueBean> childrenLists = new ArrayList<KeyValueBean>();
				List<District> districtList = area.getDistrict();
				for (District di : districtList) {
					KeyValueBean bb = new KeyValueBean();
					bb.setKey(di.getId() + "");
					bb.setValue(di.getName());
					childrenLists.add(bb);
				}
				mChildrenListLists.add(childrenLists);
			}
		}
		
	}
	


	/**
	 * Keys are parsed as ints by the sort tab's callback and become the request's sort value.
	 */
	private void initSortList() {
		sortList.add(new KeyValueBean("0", "距离"));
		sortList.add(new KeyValueBean("1", "评分"));
		sortList.add(new KeyValueBean("2", "接单数"));
	}

	/**
	 * Reads the JSON asset "searchType" and appends its areas and their business circles to the
	 * same parallel parent/children lists used by the area tab.
	 */
	private void setConfigsDatas() {
		try {
			InputStream is = getAssets().open("searchType");
			String result = null;
			result = readStream(is);
			ConfigsMessageDTO configsMessageDTO = JSONObject.parseObject(
					result, ConfigsMessageDTO.class);
			ConfigsDTO configsDTO = configsMessageDTO.getInfo();

			mPriceLists = configsDTO.getPriceType();
			mSortLists = configsDTO.getSortType();
			mFavorLists = configsDTO.getSortType();

			List<ConfigAreaDTO> configAreaListDTO = configsDTO
					.getCantonAndCircle();
			for (ConfigAreaDTO configAreaDTO : configAreaListDTO) {
				KeyValueBean keyValueBean = new KeyValueBean();
				keyValueBean.setKey(configAreaDTO.getKey());
				keyValueBean.setValue(configAreaDTO.getValue());
				mParentLists.add(keyValueBean);

				ArrayList<KeyValueBean> childrenLists = new ArrayList<KeyValueBean>();
				for (KeyValueBean businessCircleItem : configAreaDTO
						.getBusinessCircle()) {
					childrenLists.add(businessCircleItem);
				}
				mChildrenListLists.add(childrenLists);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Copies the stream one byte at a time and decodes it with the platform default charset. If a
	 * read fails, it returns "".
	 */
	public String readStream(InputStream inStream) {
		String result = "";
		try {
			ByteArrayOutputStream outSteam = new ByteArrayOutputStream();

			int i = inStream.read();
			while (i != -1) {
				outSteam.write(i);
				i = inStream.read();
			}
			result = outSteam.toString();
		} catch (IOException e) {
		}
		return result;
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LALogger.e("ShopActivity------------onItemClick:" + position);
		// position 0 is the list header
		if (position != 0) {

			Intent intent = new Intent();
			// The row index is the list position minus one, to skip the header.
			intent.putExtra("shop", shops.get(position - 1));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onRefresh() {
		// Going back to page 1 makes parserData replace the rows instead of appending.
		currentPage = 1;
		getData(currentPage);
	}

	@Override
	public void onLoad() {
		// The page is increased before the request; a failed load steps it back in onNetError.
		currentPage++;
		getData(currentPage);
	}

	/**
	 * The parameter hides the field. Each call sends the login info, the current address filters,
	 * the page number, the page size of 10 and the project ids.
	 */
	private void getData(int currentPage) {
		LALogger.e("00990090909088 address" + address.getSort());
		getShopList.execute(YmjrCache.getUserLoginInfo(this),
				address, currentPage, pageSize, projectListId);
	}

}
