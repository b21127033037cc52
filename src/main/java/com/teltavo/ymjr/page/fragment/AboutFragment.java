/*
 * Shows the About screen inside the settings activity. It sets the title text, keeps a reference
 * to the host activity, and sends both the title back button and the device back key to the
 * settings fragment. It loads no data.
 */
package com.teltavo.ymjr.page.fragment;

import android.view.View;

import cn.com.embeauty.R;

import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.SettingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AboutFragment extends YmjrBaseFragment implements View.OnClickListener{
	
	private SettingActivity settingActivity;

	@Override
	public int getContentView() {
		return R.layout.frag_about;
	}

	@Override
	public void initViews(View view) {
		initTitle(getResources().getString(R.string.about));
		// The cast expects SettingActivity as the host; any other host throws ClassCastException
		// here, and both back paths depend on this field being set.
		settingActivity=(SettingActivity) getActivity();
	}

	@Override
	public void initListeners() {
		titleBack.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}
	
	private void parserData( String result){
		List<HashMap<String, String>> body = new ArrayList<HashMap<String, String>>();
	}

	@Override
	public void onKeyBack() {
		settingActivity.selectFragment(FragmentFactorySetting.SETTING_FRAGMENT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			settingActivity.selectFragment(FragmentFactorySetting.SETTING_FRAGMENT);
			break;
		}
	}

}
