/*
 * Lets the user pick a city from the regional list cached in shared preferences, with text search,
 * an alphabet side bar, a hot-city shortcut and a located-city shortcut. initCityInfo flattens the
 * cities of every region into dataList and copies them into selectlist, which is what the adapter
 * shows and what search, the side bar and clicks index into. The list carries one header view, so
 * list position p maps to selectlist index p - 1. A Baidu LocationClient reports the device's city
 * every 30 seconds, and when it matches a listed city the current-city label becomes a shortcut to
 * that city.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.teltavo.util.HanziToPinyin;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAToastUtil;
import com.teltavo.util.SharedPreferencesUtils;
import com.teltavo.ymjr.entity.regional.City;
import com.teltavo.ymjr.entity.regional.HotRegional;
import com.teltavo.ymjr.entity.regional.Regional;
import com.teltavo.ymjr.entity.regional.RegionalAdvance;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.ContactAdapter;
import com.teltavo.ymjr.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends YmjrBaseActivity implements
		SideBar.OnTouchingLetterChangedListener,
		AdapterView.OnItemClickListener, TextWatcher, View.OnClickListener {

	private List<City> dataList = new ArrayList<>();
	private ContactAdapter mAdapter;
	private ListView mListView;
	private EditText mSearchInput;
	private TextView text1;
	/**
	 * Filtered view of dataList shown by the adapter; onTextChanged rebuilds it, and every
	 * position lookup goes through it.
	 */
	private ArrayList<City> selectlist = new ArrayList<City>();
	private List<String> hotCityList = new ArrayList<>();
	private String cityName;
	private List<HotRegional> hot_regional;
	/**
	 * 1 when the caller requires a choice; onKeyDown then swallows the back key.
	 */
	private int isFirst;
	private String currentCity;

	private TextView currentCityTv;

	/**
	 * 定位相关
	 */
	private LocationClient mLocClient;

	private MyLocationListenner listener = new MyLocationListenner();

	/**
	 * 实现定位回调
	 */
	public class MyLocationListenner implements BDLocationListener,
			View.OnClickListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix without address info has no city.
			if (location.getCity() == null) {
				return;
			}
			// Kept in a field because the label's click handler matches against it again.
			currentCity = location.getCity().trim().toString();
			currentCityTv.setText(currentCity);
			LALogger.e("currentCity:"+selectlist.size());
			// A city matches when its listed name occurs inside the located name. Only the
			// currently filtered selectlist is searched, so an empty list changes nothing but the
			// label text.
			for (City city : selectlist) {
				LALogger.e("currentCity:"+city.getName());
				LALogger.e("currentCity:"+currentCity);
				String name = city.getName();
				if (currentCity.contains(name)){
					LAToastUtil.showToast(getApplicationContext(),"包含",Toast.LENGTH_LONG);
					// Setting the listener makes the label clickable again after earlier
					// non-matching cities in the loop turned that off.
					currentCityTv.setOnClickListener(this);
					break;
				}else{
					// Only the last city tells that none matched.
					if (city == selectlist.get(selectlist.size() - 1)) {
						LAToastUtil.showToast(getApplicationContext(),"不包含！！！！",Toast.LENGTH_LONG);
					}
					currentCityTv.setClickable(false);
					currentCityTv.setFocusable(false);

				}
			}


		}

		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.current_city:
					// 选中定位到的城市，同点击列表中该城市
					for (int i = 0; i < selectlist.size(); i++) {
						if (currentCity.contains(selectlist.get(i).getName())) {
							// Passes i + 1 to account for the header, so onItemClick picks
							// selectlist index i.
							onItemClick(mListView, v, i + 1, i + 1);
							break;
						}
					}
					break;
			}
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.act_city_select);
	}

	@Override
	public void initViews(View view) {
		// Started before the views are looked up; its callbacks write to currentCityTv.
		initLocation();
		LayoutInflater mInflater = LayoutInflater.from(mActivity);
		SideBar mSideBar = (SideBar) findViewById(R.id.school_friend_sidrbar);
		TextView mDialog = (TextView) findViewById(R.id.school_friend_dialog);
		mSearchInput = (EditText) findViewById(R.id.school_friend_member_search_input);
		mSideBar.setTextView(mDialog);
		mSideBar.setOnTouchingLetterChangedListener(this);
		mListView = (ListView) findViewById(R.id.school_friend_member);
		// The header takes list position 0, which is why lookups elsewhere add or subtract one.
		mListView.addHeaderView(mInflater.inflate(
				R.layout.ui_city_select_head, null));
		text1 = (TextView) findViewById(R.id.text1);
		currentCityTv = (TextView) findViewById(R.id.current_city);


	}

	@Override
	public void initListeners() {
		mListView.setOnItemClickListener(this);
		mSearchInput.addTextChangedListener(this);
		text1.setOnClickListener(this);
	}

	@Override
	public void initData() {
		cityName = getIntent().getStringExtra("tittleName");
		isFirst = getIntent().getIntExtra("isFirst",0);
		LALogger.e("isFirst:" + isFirst);
		// Must run before the adapter is created, since it fills dataList, selectlist and
		// hot_regional.
		initCityInfo();
		// With nothing cached there is no hot city to show.
		if (!hot_regional.isEmpty()) {
			text1.setText(hot_regional.get(0).getName());
		}
		mAdapter = new ContactAdapter(this, dataList);
		mListView.setAdapter(mAdapter);

	}


	@Override
	public void onTouchingLetterChanged(String s) {
		// 滚动到该字母的第一个城市（位置 0 为表头）
		int position = 0;
		if (mAdapter != null) {
			// -1 marks a letter that wasn't found; while the adapter is still null, position stays
			// 0 and the list jumps to the top. Example: if the first city for "B" is at selectlist
			// index 4, the list scrolls to position 5.
			position = -1;
			for (int i = 0; i < selectlist.size(); i++) {
				if (s.equals("" + selectlist.get(i).getFirstChar())) {
					position = i + 1;
					break;
				}
			}
		}
		if (position != -1) {
			mListView.setSelection(position);
		} else if (s.contains("#")) {
			mListView.setSelection(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != 0) {
			// 列表显示的是筛选后的 selectlist，位置 0 为表头
			LALogger.e("chengshi:" + selectlist.get(position-1).getName());
			String cityName = selectlist.get(position-1).getName();
			// The name is saved to preferences before the result is returned; the back-key path
			// returns a name without saving it.
			SharedPreferencesUtils.setParam(getApplicationContext(),
					"CITY_NAME", cityName);
			finishForResult(cityName);

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Rebuilt from scratch on each edit; an empty query matches every city because
		// contains("") is true, so clearing the box restores the full list.
		selectlist.clear();
		for (City data : dataList) {
			if (data.getName().contains(s) || data.getPinyin().contains(s)) {
				selectlist.add(data);
			}
		}

		if (mAdapter != null) {
			mAdapter.refresh(selectlist);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public void initCityInfo() {
		// Reads the regional JSON cached under "ABC"; with nothing cached an empty tree is parsed
		// instead.
		String regionalJson = (String) SharedPreferencesUtils.getParam(
				getApplicationContext(), "ABC", "{\"regional\":[],\"hot_regional\":[]}");
		LALogger.e("123123123initCityInfo"+regionalJson);
		RegionalAdvance regionalRoot = JSON.parseObject(regionalJson,
				RegionalAdvance.class);
		List<Regional> regional = regionalRoot.getRegional();
		hot_regional = regionalRoot.getHot_regional();
		// The default JSON yields empty lists, so these loops add nothing when no data is cached.
		for (HotRegional hr : hot_regional) {
			hotCityList.add(hr.getName());
		}
		for (Regional rg : regional) {
			dataList.addAll(rg.getCity());
		}

		// Pinyin is computed once here so that Latin search input can match city names.
		for (City city : dataList) {
			city.setPinyin(HanziToPinyin.getPinYin(city.getName()));
		}
		for (City data : dataList) {
			selectlist.add(data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.text1:
				// With no hot city cached, a tap does nothing.
				if (hot_regional.isEmpty()) {
					break;
				}
				String cityName = hot_regional.get(0).getName();
				SharedPreferencesUtils.setParam(getApplicationContext(), "CITY_NAME",
						cityName);
				finishForResult(cityName);
				break;
		}
	}

	public void finishForResult(String cityName) {
		Intent changingIntent = new Intent();
		changingIntent.putExtra("city_name", cityName);
		setResult(RESULT_OK, changingIntent);
		finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// On a back press, isFirst 1 consumes the event and nothing happens; otherwise the name
		// received as "tittleName" is returned unchanged, and the key still goes on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 首次进入时必须选择城市，屏蔽返回键
			if (isFirst == 1) {
				return ret;
			}
			finishForResult(cityName);
		}
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	// 定位
	private void initLocation() {
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(listener); // 注册监听函数
		// 设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("gcj02"); // 设置坐标类型
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setScanSpan(30000); // 定位间隔 30 秒
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregisters once and nulls the listener, so a later onStop skips this block.
		if (listener != null) {
			mLocClient.unRegisterLocationListener(listener);
			listener = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops location updates each time the screen leaves the foreground.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onPause();
	}

}
