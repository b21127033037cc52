/*
 * Shows one of three record-card fragments in content_frame, chosen from the "tesstId" extra: 5
 * opens body care, 6 opens skin care and any other value opens the home fragment. The fragments
 * come from FragmentFactoryRecordCard through a pager adapter driven by hand, and the back key
 * goes to whichever fragment is current.
 */
package com.teltavo.ymjr.page.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.embeauty.R;

import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.fragment.FragmentFactoryRecordCard;

/**
 *
 * 护肤记录  <br>
 *
 */
public class SkinCareActivity extends YmjrBaseActivity {

	/**
	 * Positions passed to the factory; COUNT matches these three.
	 */
	public static final int HOME_FRAGMENT = 0;
	public static final int SKIN_CARE_FRAGMENT = 1;
	public static final int BODY_CARE_FRAGMENT = 2;
	private YmjrBaseFragment currentFragment;
	private int currentPosition;
	private FrameLayout contentFrame;
	private int testId;

    //Fragment个数
	private static final int COUNT = 3;



    @Override
    public void setContentView() {
        setContentView(R.layout.act_record_card);
    }

    @Override
    public void initViews(View view) {
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        testId = getIntent().getIntExtra("tesstId", 0);
        // A missing extra reads as 0, which shows the home fragment.
        if (testId==5){ //身体护肤
        	selectFragment(BODY_CARE_FRAGMENT);
		}else if (testId==6){
        	selectFragment(SKIN_CARE_FRAGMENT);
		}else {
        	selectFragment(HOME_FRAGMENT);
		}
    }

    @Override
    public void initListeners() {
		
    }

    @Override
    public void initData() {
    }

	private FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
		@Override
		public Fragment getItem(int position) {
			// The factory's result must be a YmjrBaseFragment, because selectFragment casts it to
			// that type.
			return FragmentFactoryRecordCard.createFragment(position);
		}

		@Override
		public int getCount() {
			return COUNT;
		}
	};

	/**
	 * 选择fragment
	 * @param position
	 */
	public void selectFragment(int position) {
		// The pager adapter is used without a ViewPager; instantiateItem, setPrimaryItem and
		// finishUpdate are called by hand to put one fragment into contentFrame. The fragment
		// shown before, or the one the system put back when the screen was recreated, is removed
		// first, so only one stays in contentFrame.
		if (currentFragment != null && currentPosition != position) {
			fragmentStatePagerAdapter.destroyItem(contentFrame, currentPosition, currentFragment);
		}
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (currentFragment == null && restored != null) {
			getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
		}
		currentPosition = position;
		currentFragment = (YmjrBaseFragment) fragmentStatePagerAdapter.instantiateItem(contentFrame, position);
		// Marks the new fragment as the visible one; finishUpdate then commits the transaction the
		// adapter has built up, which adds or removes fragments.
		fragmentStatePagerAdapter.setPrimaryItem(contentFrame, 0, currentFragment);
		fragmentStatePagerAdapter.finishUpdate(contentFrame);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back is always consumed here and left to the current fragment's onKeyBack; initViews
		// sets currentFragment, so it is present once the screen is built.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			currentFragment.onKeyBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
	}
	
}
