/*
 * Hosts the four main tabs in one frame and switches them by calling a FragmentPagerAdapter
 * directly, with no ViewPager. A checked radio button maps to a tab index, and selectFragment has
 * the adapter find or create that fragment, make it primary and commit. onActivityResult routes
 * results from screens started here: it refreshes the city title, drops the mine tab after logout,
 * or reattaches the current tab after login.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import cn.com.embeauty.R;

import com.teltavo.util.LADeviceUtil;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.fragment.CommunityFragment;
import com.teltavo.ymjr.page.fragment.MainPageFragment;
import com.teltavo.ymjr.page.fragment.MineFragment;
import com.teltavo.ymjr.page.fragment.ShopFragment;

/**
 * 主界面：首页、门店、社区、我的四个标签，在同一容器中切换
 */
public class HomeActivity extends YmjrBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * These indexes also serve as adapter positions and therefore as fragment tags; they must stay
     * 0 to 3 to match getCount.
     */
    public final static int MAIN_FRAGMENT = 0;
    public final static int SHOP_FRAGMENT = 1;
    public final static int COMMUNITY_FRAGMENT = 2;
    public final static int MINE_FRAGMENT = 3;

    // 标签页通过本Activity启动的请求
    private static final int REQUEST_SELECT_CITY = 0x3F1;
    /**
     * Request codes must stay distinct because onActivityResult dispatches on them alone.
     */
    private static final int REQUEST_SETTING = 200;
    private static final int REQUEST_LOGIN = 400;

    private FrameLayout contentFrame;
    private RadioGroup tabGroup;
    private YmjrBaseFragment currentFragment;

    /**
     * Item ids default to positions, so instantiateItem finds a fragment already tagged for that
     * index and reuses it instead of building a new one.
     */
    private FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // Any index outside 1 to 3, including 0, yields the home page fragment.
            switch (position) {
                case SHOP_FRAGMENT:
                    return new ShopFragment();
                case COMMUNITY_FRAGMENT:
                    return new CommunityFragment();
                case MINE_FRAGMENT:
                    return new MineFragment();
                default:
                    return new MainPageFragment();
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.act_home);
    }

    @Override
    public void initViews(View layout) {
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        tabGroup = (RadioGroup) findViewById(R.id.home_tabs);
    }

    @Override
    public void initListeners() {
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        // 话题详情的图片按屏宽缩放
        YmjrCache.setDeviceWidth(LADeviceUtil.getDeviceWidth(this));
        // Shows the home tab directly; the radio listener is not involved in this first selection.
        selectFragment(MAIN_FRAGMENT);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.home_tab_shop:
                selectFragment(SHOP_FRAGMENT);
                break;
            case R.id.home_tab_community:
                selectFragment(COMMUNITY_FRAGMENT);
                break;
            case R.id.home_tab_mine:
                selectFragment(MINE_FRAGMENT);
                break;
            // Any other id, including the home tab's, falls back to the home page.
            default:
                selectFragment(MAIN_FRAGMENT);
                break;
        }
    }

    public void selectFragment(int index) {
        // instantiateItem attaches the existing fragment or adds a new one inside a pending
        // transaction.
        currentFragment = (YmjrBaseFragment) fragmentPagerAdapter.instantiateItem(contentFrame, index);
        // setPrimaryItem turns on the new fragment's menu visibility and user-visible hint and
        // turns them off on the previous primary fragment.
        fragmentPagerAdapter.setPrimaryItem(contentFrame, index, currentFragment);
        // finishUpdate commits the pending transaction; without it the switch would not take
        // effect.
        fragmentPagerAdapter.finishUpdate(contentFrame);
    }

    private YmjrBaseFragment getFragment(int index) {
        // Uses the same lookup as selectFragment, which may create the fragment and leaves a
        // transaction open until finishUpdate.
        return (YmjrBaseFragment) fragmentPagerAdapter.instantiateItem(contentFrame, index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_CITY:
                // 选择的城市显示在首页标题
                ((MainPageFragment) getFragment(MAIN_FRAGMENT)).setCityTitle(data.getStringExtra("city_name"));
                // Commits any transaction that getFragment may have opened.
                fragmentPagerAdapter.finishUpdate(contentFrame);
                break;
            case REQUEST_SETTING:
                // 已退出登录：先回到首页（check 途中也会以“我的”回调一次），再卸下“我的”页，重建时再请求登录
                tabGroup.check(R.id.home_tab_main);
                fragmentPagerAdapter.destroyItem(contentFrame, MINE_FRAGMENT, getFragment(MINE_FRAGMENT));
                fragmentPagerAdapter.finishUpdate(contentFrame);
                break;
            case REQUEST_LOGIN:
                // 登录成功：刷新当前页
                getSupportFragmentManager().beginTransaction().detach(currentFragment).attach(currentFragment).commit();
                break;
        }
    }
}
