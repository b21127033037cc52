/*
 * Shows every city from the cached regional list as a plain list that the user must pick from,
 * with the back arrow hidden and the back key blocked by a toast. initCityInfo fills dataList,
 * which the adapter already holds, and a tap saves the city under "CITY_NAME" and returns it as
 * "city_name". There is no header view, so list positions index dataList directly.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.teltavo.util.LAToastUtil;
import com.teltavo.util.SharedPreferencesUtils;
import com.teltavo.ymjr.entity.regional.City;
import com.teltavo.ymjr.entity.regional.Regional;
import com.teltavo.ymjr.entity.regional.RegionalAdvance;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.SelectedCityAdapter2;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity2 extends YmjrBaseActivity implements
    View.OnClickListener,AdapterView.OnItemClickListener{

	private SelectedCityAdapter2 adapter;

	private List<City> dataList = new ArrayList<City>();
	private ListView listView;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_city_select2);
	}

	@Override
	public void initViews(View view) {
		initTitle(R.string.title_city_selected);
		// Hiding the back arrow and blocking the back key leave a city tap as the way out.
		titleBack.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new SelectedCityAdapter2(getApplicationContext(),dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
			initCityInfo();
	}

	public void initCityInfo() {
		// Reads the same "ABC" cache as CitySelectActivity; the default empty region array makes
		// the loop add nothing when no data is cached.
		String regionalJson = (String) SharedPreferencesUtils.getParam(
				getApplicationContext(), "ABC", "{\"regional\":[]}");
		RegionalAdvance regionalRoot = JSON.parseObject(regionalJson,
				RegionalAdvance.class);
		List<Regional> regional = regionalRoot.getRegional();
		for (Regional rg : regional) {
			dataList.addAll(rg.getCity());
		}
		// Relies on initViews having already created the adapter over dataList.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	public void finishForResult(String cityName) {
		Intent changingIntent = new Intent();
		changingIntent.putExtra("city_name", cityName);
		setResult(RESULT_OK, changingIntent);
		finish();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps straight to dataList; e.g. position 0 is the first city of the first
		// region.
		String cityName = dataList.get(position).getName();
		SharedPreferencesUtils.setParam(getApplicationContext(),
				"CITY_NAME", cityName);
		finishForResult(cityName);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// A back press with no repeats shows a prompt and is consumed; every other key event goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			LAToastUtil.showToast(getApplicationContext(),"请选择城市",Toast.LENGTH_LONG);
		}else {
			ret = super.onKeyDown(keyCode, event);

		}
		return ret;
	}
}
