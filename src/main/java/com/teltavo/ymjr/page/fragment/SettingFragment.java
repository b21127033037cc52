/*
 * Builds the settings menu inside SettingActivity and handles its taps. Menu rows are made from
 * the setting_list string array, and four of them switch the activity to another settings page
 * through selectFragment. One row opens the app store page for rating. Logout asks for
 * confirmation, then clears the HTTP and WebView cookies, resets the push alias, stores the
 * logged-out state and finishes the activity with RESULT_OK.
 */
package com.teltavo.ymjr.page.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.com.embeauty.R;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.teltavo.net.core.CustomerHttpClient;
import com.teltavo.util.LALogger;
import com.teltavo.widget.dialog.FollowIOSDialog;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.User;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.SettingActivity;
import com.teltavo.ymjr.widget.SettingMsgView;

import java.util.List;
import java.util.Set;

import org.apache.http.client.HttpClient;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;

public class SettingFragment extends YmjrBaseFragment implements View.OnClickListener {

    private String[] menuTitles;
    private SettingMsgView[] menuViews;
    private SettingActivity settingActivity;
    private int rightIcon = R.drawable.ic_forward;
    /**
     * Paired by index with setting_list, so the array's order must match these views. More than
     * five titles makes menuViewIds[i] throw ArrayIndexOutOfBoundsException.
     */
    private int[] menuViewIds = new int[]{R.id.address, R.id.change_password, R.id.suggestion, R.id.about, R.id.grade};

    private User user;

    @Override
    public int getContentView() {
        return R.layout.frg_setting;
    }

    @Override
    public void initViews(View view) {
        LALogger.e("ACTIVITY" + getActivity());
        // The host must be SettingActivity or this cast throws; later taps and logout use it.
        settingActivity = (SettingActivity) getActivity();
        initTitle(getResources().getString(R.string.setting));
        menuTitles = getResources().getStringArray(R.array.setting_list);
        menuViews = new SettingMsgView[menuTitles.length];

        for (int i = 0; i < menuTitles.length; i++) {
            menuViews[i] = (SettingMsgView) findViewById(menuViewIds[i]);
            menuViews[i].setOnClickListener(this);
            // Each row gets its title and the same forward arrow icon.
            menuViews[i].setViewNew(menuTitles[i], rightIcon);
        }
    }

    @Override
    public void initListeners() {
        titleBack.setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                // Closes the whole settings activity, not just this page.
                settingActivity.finish();
                break;
            case R.id.address:
                // Each menu row switches the activity to the page named by a
                // FragmentFactorySetting constant.
                settingActivity.selectFragment(FragmentFactorySetting.ADDRESSS_FRAGMENT);
                break;
            case R.id.change_password:
                settingActivity.selectFragment(FragmentFactorySetting.CHANGEPASSWORD_FRAGMENT);
                break;
            case R.id.suggestion:
                settingActivity.selectFragment(FragmentFactorySetting.SUGGESTION_FRAGMENT);
                break;
            case R.id.about:
                settingActivity.selectFragment(FragmentFactorySetting.ABOUT_FRAGMENT);
                break;
            case R.id.grade:
                // The market scheme needs an app-store app to resolve it; without one
                // startActivity throws ActivityNotFoundException, and the user is told so.
                Uri uri = Uri.parse("market://details?id=" + settingActivity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The flag starts the store activity in its own task, apart from this app's back
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast("未找到应用市场");
                }
                break;
            case R.id.btn_logout:
                logOut();
                break;
            default:
                break;
        }
    }

    @Override
    public void onKeyBack() {
        // Hardware back also closes the activity, since this is the first settings page.
        mActivity.finish();
    }

    /**
     * 注销退出
     */
    public void logOut() {
        // The left button is cancel and does nothing. The right button is confirm and runs the
        // logout steps.
        FollowIOSDialog callDialog = new FollowIOSDialog(mActivity, new FollowIOSDialog.DialogClickListener() {
            @Override
            @TargetApi(21)
            public void right() {
                HttpClient httpClient = CustomerHttpClient.getHttpClient();
                // The cookies are read before the store is replaced, only so they can be logged.
                List<Cookie> cookies = ((AbstractHttpClient) httpClient).getCookieStore().getCookies();
                ((AbstractHttpClient) httpClient).setCookieStore(null);
                for (Cookie cookie : cookies) {
                    LALogger.e("cookie_name:" + cookie.getName());
                    LALogger.e("cookie_getExpiryDate:" + cookie.getExpiryDate());
                    LALogger.e("cookie_Comment:" + cookie.getComment());
                    LALogger.e("cookie_Path:" + cookie.getPath());
                }

                // CookieSyncManager.getInstance throws IllegalStateException unless createInstance
                // has run first, so this line must come before the sync below.
                CookieSyncManager.createInstance(settingActivity);
                CookieManager cookieManager = CookieManager.getInstance();

                // Clears the WebView's cookies, which are kept apart from the HTTP client's store.
                cookieManager.removeAllCookie();


                CookieSyncManager.getInstance().sync();

                // The store is read again after it was replaced, to log how many cookies remain.
                List<Cookie> cookies1 = ((AbstractHttpClient) httpClient).getCookieStore().getCookies();

                LALogger.e("cookies_count:" + cookies1.size());


                user = settingActivity.getUserInfo();
                // Resets the push alias for this device; the callback only logs the result code
                // and alias.
                JPushInterface.setAlias(getActivity(), "", new TagAliasCallback() {

                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        LALogger.e("JPushInterface i:" + i + "     s" + s);
                    }
                });
                user = null;
                // The login state is stored before finishing, so the caller that sees RESULT_OK
                // reads the logged-out state.
                YmjrCache.setLoginState(settingActivity, false);
                settingActivity.setResult(Activity.RESULT_OK);
                settingActivity.finish();

            }

            @Override
            public void left() {
            }
        });
        callDialog.setText(getString(R.string.whether_logout), getString(R.string.cancel), getString(R.string.confirm));
        callDialog.show();
    }
}
