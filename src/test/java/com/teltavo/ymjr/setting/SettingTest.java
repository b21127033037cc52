/*
 * Walks the settings screen reached from the Mine tab. Each test first calls loggedIn, which logs
 * the seeded user in through the real login screen and keeps the SettingActivity controller in the
 * settings field. The tests then tap rows and fill pages through tap, and check toasts, dialogs,
 * started intents, the login state and Backend tables. closeSettings ends that controller after
 * every test.
 */
package com.teltavo.ymjr.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.ymjr.AppTest;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.page.activity.HomeActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;
import com.teltavo.ymjr.page.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.teltavo.ymjr.home.HomeTest.back;
import static com.teltavo.ymjr.home.HomeTest.started;
import static com.teltavo.ymjr.home.HomeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.teltavo.ymjr.AppTest.shown;
import backend.Backend;

/** Settings from the Mine tab (issue 18). */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Set by loggedIn and ended in closeSettings; it stays null when a test fails before settings
     * is built.
     */
    private ActivityController<SettingActivity> settings;

    /** The settings pages are kept by FragmentFactorySetting for the next SettingActivity: end this one. */
    @After
    public void closeSettings() {
        if (settings != null) {
            // Takes the activity through pause, stop and destroy in lifecycle order.
            settings.pause().stop().destroy();
        }
    }


    /**
     * Taps the view through shown and then settles, so each tap's asynchronous work and page
     * change finish before the next assertion.
     */
    static void tap(Activity a, int id) {
        shown(a.getWindow().getDecorView(), id).performClick();
        AppTest.settle();
    }

    /** A new user's start; the Mine tab asks to log in, the seeded user logs in and lands on home again. */
    private HomeActivity loggedIn() throws Exception {
        AppTest.startBackend();
        HomeActivity home = AppTest.launch(HomeActivity.class, null);
        tap(home, R.id.home_tab_mine);
        // started gives the intent home used to ask for login, and launching it brings up that
        // login screen.
        LoginActivity login = AppTest.launch(LoginActivity.class, started(home, LoginActivity.class));
        ((EditText) login.findViewById(R.id.phoneNumber)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        tap(login, R.id.btn_login);
        // A successful login starts HomeActivity again; this new home is used for the rest of the
        // steps and is returned.
        home = AppTest.launch(HomeActivity.class, started(login, HomeActivity.class));
        tap(home, R.id.home_tab_mine);
        // 小美 on the Mine tab shows the logged-in user's data was loaded.
        assertTrue(texts(home).contains("小美"));
        tap(home, R.id.image);
        // Built with buildActivity instead of launch so the controller is kept for closeSettings
        // to end.
        settings = Robolectric.buildActivity(SettingActivity.class, started(home, SettingActivity.class)).setup();
        AppTest.settle();
        return home;
    }

    @Test
    public void rowsOpenTheirPagesSuggestionIsSentAndLogoutAsksLoginAgain() throws Exception {
        HomeActivity home = loggedIn();
        SettingActivity set = settings.get();
        int[] rows = {R.id.address, R.id.change_password, R.id.about};
        String[] titles = {"我的地址", "修改密码", "关于我们"};
        // Each row opens its page inside the same activity: the text must start with 返回 and the
        // page title, and back must restore the settings list that starts with 设置 and 常用地址.
        for (int i = 0; i < rows.length; i++) {
            tap(set, rows[i]);
            assertTrue(texts(set), texts(set).startsWith("返回\n" + titles[i]));
            back(set);
            assertTrue(texts(set), texts(set).startsWith("返回\n设置\n常用地址"));
        }
        tap(set, R.id.suggestion);
        ((EditText) shown(set.getWindow().getDecorView(), R.id.suggestion_content)).setText("希望多开几家门店");
        // titleRight submits the suggestion page; success shows 提交成功 and returns to the settings
        // list.
        tap(set, R.id.titleRight);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(set).startsWith("返回\n设置"));
        JSONObject sent = Backend.table("suggestions").getJSONObject(0);
        // The stored suggestion must carry uid "1" of the logged-in user and the typed text.
        assertEquals("1", sent.getString("uid"));
        assertEquals("希望多开几家门店", sent.getString("content"));

        tap(set, R.id.grade);
        // The rating row starts an intent whose data is a market URI for the app's package.
        assertEquals("market://details?id=cn.com.embeauty", Shadows.shadowOf(set).getNextStartedActivity().getDataString());

        tap(set, R.id.btn_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppTest.texts(confirm.getWindow().getDecorView()).startsWith("确定退出登录吗？"));
        confirm.findViewById(R.id.btn_right).performClick();
        // Confirming logout finishes settings with RESULT_OK; the test then passes that result to
        // home itself through receiveResult.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(set).getResultCode());
        assertTrue(set.isFinishing());
        Shadows.shadowOf(home).receiveResult(new Intent(home, SettingActivity.class), Activity.RESULT_OK, null);
        AppTest.settle();
        // back on the home tab, quietly; the rebuilt Mine tab then asks to log in
        assertTrue(texts(home).contains("推荐话题"));
        // Home goes back to its home tab without opening the login screen.
        assertNull(started(home, LoginActivity.class));
        tap(home, R.id.home_tab_mine);
        // Only a later tap on Mine asks to log in, with is_activity_login set to true.
        assertTrue(started(home, LoginActivity.class).getBooleanExtra("is_activity_login", false));
    }

    @Test
    public void differingNewPasswordsAreNotSentAndRatingWithoutAStoreStays() throws Exception {
        loggedIn();
        SettingActivity set = settings.get();
        // The stored password is read first so the check below can show it is unchanged.
        String password = Backend.find("users", "1").getString("password");
        tap(set, R.id.change_password);
        View page = set.getWindow().getDecorView();
        ((EditText) shown(page, R.id.old_password)).setText("123456");
        ((EditText) shown(page, R.id.new_password)).setText("654321");
        ((EditText) shown(page, R.id.re_new_password)).setText("654320");
        tap(set, R.id.titleRight);
        // The two new passwords differ in the last digit, so a toast is shown and nothing is sent.
        assertEquals("两次输入的新密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(password, Backend.find("users", "1").getString("password"));
        assertTrue(texts(set).startsWith("返回\n修改密码"));

        back(set);
        // With checkActivities(true), Robolectric fails to start an intent that no activity
        // matches, so the market intent finds no handler.
        Shadows.shadowOf(set.getApplication()).checkActivities(true); // no app store on this phone
        tap(set, R.id.grade);
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
        // With no app store the screen stays open after its toast.
        assertFalse(set.isFinishing());
    }

    @Test
    public void emptySuggestionIsNotSentAndCancelledLogoutKeepsLogin() throws Exception {
        loggedIn();
        SettingActivity set = settings.get();
        tap(set, R.id.suggestion);
        tap(set, R.id.titleRight);
        // Submitting with no content shows a toast and adds no row to suggestions.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.table("suggestions").isEmpty());
        tap(set, R.id.backLayout);
        assertTrue(texts(set).startsWith("返回\n设置"));

        tap(set, R.id.btn_logout);
        // btn_left cancels the logout dialog: the activity stays open and the user stays logged
        // in.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertFalse(set.isFinishing());
        assertTrue(YmjrCache.getLoginState(set));
    }
}
