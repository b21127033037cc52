/*
 * Drives the splash, the home screen's tabs and entries, and the city pickers under Robolectric on
 * a tall screen, against the Backend that each test starts and sometimes stops. Screens are
 * launched through AppTest. Navigation is checked by draining ShadowActivity's queue of started
 * intents with started or next. A picker's result is delivered back to Home by hand with
 * pickResult, because each screen is launched separately. Some tests read private fields by
 * reflection to check the loading flags and the page number.
 */
package com.teltavo.ymjr.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.widget.GuideGallery;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.ymjr.AppTest;
import com.teltavo.ymjr.page.activity.CitySelectActivity;
import com.teltavo.ymjr.page.activity.CitySelectActivity2;
import com.teltavo.ymjr.page.activity.FindActivity;
import com.teltavo.ymjr.page.activity.FlashPurchaseActivity;
import com.teltavo.ymjr.page.activity.HomeActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;
import com.teltavo.ymjr.page.activity.ProjectActivity;
import com.teltavo.ymjr.page.activity.ProjectActivity2;
import com.teltavo.ymjr.page.activity.ShopListActivity;
import com.teltavo.ymjr.page.activity.WebActivity;
import com.teltavo.ymjr.page.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Launch, the home tab and the city picker (issues 7 and 5). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTest {

    /**
     * The visible texts of the activity's whole window, as AppTest.texts collects them from the
     * decor view.
     */
    public static String texts(Activity a) {
        return AppTest.texts(a.getWindow().getDecorView());
    }

    /** The next started activity of this class (others started before it are skipped), or null. */
    public static Intent started(Activity from, Class<?> cls) {
        // Each poll consumes one intent, so any skipped intents are gone for later calls. Intents
        // with no component are skipped as well.
        Intent next;
        while ((next = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Consumes exactly one intent and asserts its class. If nothing was started,
     * next.getComponent() throws a NullPointerException.
     */
    static Intent next(Activity from, Class<?> cls) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    public static void back(Activity a) {
        // Dispatches only a key-down event for back, then settles.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppTest.settle();
    }

    static void pickResult(HomeActivity home, Activity pick) {
        // A new intent naming CitySelectActivity serves as the request. The picker's result code
        // and data are delivered to Home as if the picker had returned.
        Shadows.shadowOf(home).receiveResult(new Intent(home, CitySelectActivity.class),
                Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
        AppTest.settle();
    }

    @Test
    public void splashClosedBeforeItsDelayOpensNothing() throws Exception {
        AppTest.startBackend();
        // Closed at once, before the splash's 2 s delay ends. Idling 2 s afterwards must start
        // nothing.
        ActivityController<WelcomeActivity> ctl = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ctl.pause().stop().destroy();
        AppTest.idle(2000);
        assertNull(Shadows.shadowOf(ctl.get()).getNextStartedActivity());
    }

    @Test
    public void firstLaunchShowsHomeAndPicksCityKeptForNextStart() throws Exception {
        AppTest.startBackend();
        WelcomeActivity welcome = AppTest.launch(WelcomeActivity.class, null);
        AppTest.idle(2000);
        HomeActivity home = AppTest.follow(welcome);
        String shown = texts(home);
        assertTrue(shown, shown.contains("每日闪购") && shown.contains("混合性皮肤T区出油，两颊又干，该怎么护理？")
                && shown.contains("分享一下这周做的补水护理，皮肤终于不干了"));
        // The banner holds two image URLs, loaded from the backend.
        assertEquals(2, ((GuideGallery) home.findViewById(R.id.guideGallery)).imageUrls.size());

        // no city yet: the picker opens by itself, lists the stand-in's regions, and back can't skip it
        Intent first = started(home, CitySelectActivity.class);
        // The picker that opens on first run carries isFirst=1.
        assertEquals(1, first.getIntExtra("isFirst", 0));
        CitySelectActivity pick = AppTest.launch(CitySelectActivity.class, first);
        // The list shows the hot cities first, then each letter header before its cities.
        assertTrue(texts(pick), texts(pick).contains("热门城市\n天津\nB\n北京\nS\n上海\nT\n天津"));
        // On first run, back does not close the picker.
        back(pick);
        assertFalse(pick.isFinishing());
        ListView list = (ListView) pick.findViewById(R.id.school_friend_member);
        // Position 2 picks 上海, as the title shows once the result is delivered.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(pick.isFinishing());
        pickResult(home, pick);
        assertEquals("上海", ((TextView) home.findViewById(R.id.titleBack)).getText().toString());

        // next start: the kept city is the title and no picker opens
        HomeActivity again = AppTest.launch(HomeActivity.class, null);
        assertEquals("上海", ((TextView) again.findViewById(R.id.titleBack)).getText().toString());
        assertNull(started(again, CitySelectActivity.class));

        // a located city that is not the list's last (北京市) takes a touch and is chosen as its row 北京 is
        again.findViewById(R.id.backLayout).performClick();
        // The located city is supplied through this system property while the picker launches. It
        // is cleared in finally so later launches find no location.
        System.setProperty("baidu.location.city", "北京市");
        CitySelectActivity located;
        try {
            located = AppTest.launch(CitySelectActivity.class, started(again, CitySelectActivity.class));
        } finally {
            System.clearProperty("baidu.location.city");
        }
        // A down and an up event at (5,5), 50 ms apart, are dispatched so the tap goes through the
        // row's touch handling.
        View row = located.findViewById(R.id.current_city);
        assertTrue(row.isClickable());
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppTest.settle();
        assertTrue(located.isFinishing());
        pickResult(again, located);
        // The located 北京市 is chosen with the title 北京, the name of its row.
        assertEquals("北京", ((TextView) again.findViewById(R.id.titleBack)).getText().toString());
    }

    /** The pickers open with no regions cached yet; a fix in the list gives one toast, not one per city. */
    @Test
    public void cityPickersOpenWithNothingCachedAndToastOncePerFix() throws Exception {
        AppTest.startBackend();
        // With the backend stopped, the regions never load, yet the shop tab still opens.
        backend.Backend.stop(); // the regions don't come, and the shop tab opens all the same
        AppTest.launch(HomeActivity.class, null).findViewById(R.id.home_tab_shop).performClick();
        AppTest.settle();
        // The backend is restarted for the rest of the test.
        AppTest.startBackend();
        // With no regions cached, CitySelectActivity2's list is empty and CitySelectActivity's
        // list has one row.
        assertEquals(0, AppTest.launch(CitySelectActivity2.class, null).<ListView>findViewById(R.id.listView).getCount());
        assertEquals(1, AppTest.launch(CitySelectActivity.class, null).<ListView>findViewById(R.id.school_friend_member).getCount());
        // Launching Home caches the regions, and started drains the intent of its first-run
        // picker.
        started(AppTest.launch(HomeActivity.class, null), CitySelectActivity.class); // caches the regions
        ShadowToast.reset();
        CitySelectActivity pick = AppTest.launch(CitySelectActivity.class, null);
        // With regions cached, the current-city row shows 天津市 and exactly one toast appears.
        assertEquals("天津市", ((TextView) pick.findViewById(R.id.current_city)).getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void eachTabOpens() throws Exception {
        AppTest.startBackend();
        HomeActivity home = AppTest.launch(HomeActivity.class, null);
        // Each tab is paired with a text that must be visible after it is tapped, matched by
        // index.
        int[] tabs = {R.id.home_tab_shop, R.id.home_tab_community, R.id.home_tab_mine, R.id.home_tab_main};
        String[] seen = {"搜索门店", "美妆心得", "我的收藏", "推荐话题"};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            AppTest.settle();
            assertTrue(seen[i], texts(home).contains(seen[i]));
        }
        // the logged-out Mine tab asked to log in
        assertTrue(started(home, LoginActivity.class).getBooleanExtra("is_activity_login", false));
    }

    /** On the home and community tabs a failed topic load-more stops the spinners and asks for the same page next time. */
    @Test
    public void failedTopicLoadStopsTheSpinnersAndKeepsThePage() throws Exception {
        AppTest.startBackend();
        HomeActivity home = AppTest.launch(HomeActivity.class, null);
        home.findViewById(R.id.home_tab_community).performClick();
        AppTest.settle();
        // Stopping the backend after both tabs are loaded makes the next load fail.
        backend.Backend.stop();
        // After both tabs are opened, the fragment manager holds the home and community fragments.
        for (android.support.v4.app.Fragment tab : home.getSupportFragmentManager().getFragments()) {
            RefreshLayout refresh = (RefreshLayout) tab.getView().findViewById(R.id.swipeRefreshLayout);
            // Both spinners are forced on, then onLoad is called directly, as a load-more would
            // call it.
            refresh.setRefreshing(true);
            refresh.setLoading(true);
            ((RefreshLayout.OnLoadListener) tab).onLoad();
            AppTest.settle();
            // After the failed load, neither the refreshing flag nor the private isLoading flag is
            // still set.
            assertFalse(tab.toString(), refresh.isRefreshing() || (Boolean) field(refresh, "isLoading"));
            // The private page counter stays at 1, so the next load-more asks for the same page.
            assertEquals(tab.toString(), 1, field(tab, "page"));
        }
    }

    @Test
    public void aLoggedOutLikeOnHomeOrCommunityOpensOneLogin() throws Exception {
        AppTest.startBackend();
        HomeActivity home = AppTest.launch(HomeActivity.class, null);
        home.findViewById(R.id.home_tab_community).performClick();
        AppTest.settle();
        for (android.support.v4.app.Fragment tab : home.getSupportFragmentManager().getFragments()) {
            // Drains everything started so far, so that only the like's intents remain.
            while (Shadows.shadowOf(home).getNextStartedActivity() != null) { }
            tab.getView().findViewById(R.id.like_icon).performClick();
            AppTest.settle();
            // A logged-out like starts LoginActivity exactly once, with nothing queued after it.
            assertEquals(tab.toString(), LoginActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertNull(tab.toString(), Shadows.shadowOf(home).getNextStartedActivity());
        }
    }

    /**
     * getDeclaredField searches only the owner's own class, so the field must be declared there.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void titleCityOpensPickerWithSearchSideBarAndBack() throws Exception {
        AppTest.startBackend();
        HomeActivity home = AppTest.launch(HomeActivity.class, null);
        home.findViewById(R.id.backLayout).performClick();
        Intent fromTitle = started(home, CitySelectActivity.class);
        // Skips picker intents that carry isFirst, that is, the first-run picker started before
        // the tap.
        while (fromTitle.hasExtra("isFirst")) { // the first-run picker started before the tap
            fromTitle = started(home, CitySelectActivity.class);
        }
        // The extra, spelled "tittleName" as the code spells it, carries the city shown in the
        // title.
        assertEquals("天津", fromTitle.getStringExtra("tittleName"));
        CitySelectActivity pick = AppTest.launch(CitySelectActivity.class, fromTitle);

        // the side bar's letter shows while touched
        View bar = pick.findViewById(R.id.school_friend_sidrbar);
        TextView letter = (TextView) pick.findViewById(R.id.school_friend_dialog);
        long t = SystemClock.uptimeMillis();
        // The touch y is 19.5/27 of the bar's height, the middle of the 20th of 27 equal slots,
        // which the bar maps to T.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 19.5f / 27, 0));
        assertEquals("T", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());

        // search by pinyin: the tapped row is the filtered list's
        ((EditText) pick.findViewById(R.id.school_friend_member_search_input)).setText("shang");
        AppTest.settle();
        ListView list = (ListView) pick.findViewById(R.id.school_friend_member);
        assertEquals(2, list.getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("上海", Shadows.shadowOf(pick).getResultIntent().getStringExtra("city_name"));

        // back from the title-bar picker keeps the shown city
        CitySelectActivity again = AppTest.launch(CitySelectActivity.class, fromTitle);
        back(again);
        assertTrue(again.isFinishing());
        pickResult(home, again);
        assertEquals("天津", ((TextView) home.findViewById(R.id.titleBack)).getText().toString());
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        AppTest.startBackend();
        HomeActivity home = AppTest.launch(HomeActivity.class, null);
        // Drains the first-run picker's intent, so that next sees only the taps below.
        started(home, CitySelectActivity.class); // the first-run picker
        GuideGallery banner = (GuideGallery) home.findViewById(R.id.guideGallery);
        // The first banner item opens WebActivity with that item's URL.
        banner.performItemClick(banner.getChildAt(0), 0, 0);
        assertEquals("http://www.embeauty.example/act/spring.html", next(home, WebActivity.class).getStringExtra("web_url"));

        int[] icons = {R.id.recommend_icon, R.id.tancan_icon, R.id.face_icon, R.id.body_icon};
        // The project_select_id each icon passes, matched by index: 0, 2, 3 and 4.
        int[] kinds = {0, 2, 3, 4};
        for (int i = 0; i < icons.length; i++) {
            home.findViewById(icons[i]).performClick();
            assertEquals(kinds[i], next(home, ProjectActivity2.class).getIntExtra("project_select_id", -1));
        }
        // Each entry must start its screen as the very next intent.
        int[] entries = {R.id.select_project, R.id.select_shop, R.id.face_nurse_layout, R.id.find_tv};
        Class<?>[] screens = {ProjectActivity.class, ShopListActivity.class, FlashPurchaseActivity.class, FindActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            next(home, screens[i]);
        }
        // the test entry asks a logged-out user to log in first
        home.findViewById(R.id.test_layout).performClick();
        next(home, LoginActivity.class);
    }
}
