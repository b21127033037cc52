/*
 * Shows the rating page inside SettingActivity; onKeyBack asks that activity to switch back to the
 * main settings fragment.
 */
package com.teltavo.ymjr.page.fragment;

import android.view.View;

import cn.com.embeauty.R;

import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.SettingActivity;

public class GradeFragment extends YmjrBaseFragment {

	@Override
	public int getContentView() {
		return R.layout.frag_grade;
	}

	private SettingActivity settingActivity;

	@Override
	public void initViews(View view) {
		initTitle("打分");
		// The cast requires the host to be a SettingActivity, and onKeyBack uses this reference.
		settingActivity = (SettingActivity) getActivity();
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onKeyBack() {
		settingActivity.selectFragment(FragmentFactorySetting.SETTING_FRAGMENT);
	}
}
