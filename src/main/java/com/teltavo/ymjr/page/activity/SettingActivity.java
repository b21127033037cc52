/*
 * Hosts the setting screens, showing one fragment at a time in content_frame by driving a
 * FragmentStatePagerAdapter by hand, with no ViewPager. The index constants are the positions
 * passed to FragmentFactorySetting, and the activity starts on SETTING_FRAGMENT. selectFragment is
 * public so other code can switch screens. Back presses go to the current fragment, and the user
 * passed in as "USER" is exposed through getUserInfo.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.User;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.fragment.FragmentFactorySetting;

/**
 * 设置界面，在同一容器中切换各设置Fragment
 */
public class SettingActivity extends YmjrBaseActivity implements
		AdapterView.OnItemClickListener {

	public final static  int ADDRESSS_FRAGMENT = 0;
	public final static  int CHANGEPASSWORD_FRAGMENT = 1;
	public final static  int SUGGESTION_FRAGMENT = 2;
	public final static  int ABOUT_FRAGMENT = 3;
	public final static  int GRADE_FRAGMENT = 4;
	public final static  int SETTING_FRAGMENT = 5;
	/**
	 * Number of screens, one per index constant from 0 to 5; getCount returns it.
	 */
	private final static int COUNT = 6;//共有多少个Fragment

	private static final int REQUEST_ADD_ADDRESS = 1009;

	private YmjrBaseFragment currentFragment;

	private FrameLayout contentFrame;

	private User user;

	private FragmentStatePagerAdapter fragmentStatePagerAdapter=new FragmentStatePagerAdapter(getSupportFragmentManager()) {

		@Override
		public int getCount() {
			return COUNT;
		}

		@Override
		public Fragment getItem(int position) {
			// The factory maps each index constant to its fragment.
			return FragmentFactorySetting.createFragment(position);
		}

	};

	@Override
	public void setContentView() {
		setContentView(R.layout.act_setting);
	}

	@Override
	public void initViews(View view) {

		contentFrame = (FrameLayout)findViewById(R.id.content_frame);
		selectFragment(SETTING_FRAGMENT);
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void initData() {

		user = (User)getIntent().getSerializableExtra("USER");//获取用户信息

	}

	public void selectFragment(final int index){

		// instantiateItem returns the fragment the adapter already holds for this index, or else
		// adds a new one from getItem to contentFrame; finishUpdate commits that pending
		// transaction. The cast requires each factory fragment to be a YmjrBaseFragment.
		currentFragment = (YmjrBaseFragment) fragmentStatePagerAdapter.instantiateItem(contentFrame, index);
		fragmentStatePagerAdapter.setPrimaryItem(contentFrame, 0, currentFragment);
		fragmentStatePagerAdapter.finishUpdate(contentFrame);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is always consumed here, so the activity never finishes on this key by itself; the
		// current fragment's onKeyBack decides what happens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			currentFragment.onKeyBack();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public User getUserInfo(){
		return user;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		LALogger.e("REQUEST_ADD_ADDRESS----111111"+"SettingActivity");
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK for REQUEST_ADD_ADDRESS is only logged here.
		if (requestCode == REQUEST_ADD_ADDRESS) {
			if (resultCode == RESULT_OK) {
				LALogger.e("REQUEST_ADD_ADDRESS----"+"SettingActivity");
			}
		}
	}
}
