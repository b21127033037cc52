/*
 * Robolectric tests for the Mine tab and the screens its rows open: coin, score and invitation
 * lists, coupons, bound shops, packages, and collected items. They also cover paging, reloading
 * after a failed load, and sending a logged-out or unknown user to log in. Tests start either from
 * MineSteps.loggedInHome or from a fresh backend where seedCollects logs the seeded user in
 * through YmjrCache. pages and sixty fill a table with sixty extra rows so that a list has to
 * page. Assertions read shown text, adapter counts and Backend tables.
 */
package com.teltavo.ymjr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.entity.YmjrCoupon;
import com.teltavo.ymjr.page.activity.CollectActivity;
import com.teltavo.ymjr.page.activity.HomeActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;
import com.teltavo.ymjr.page.activity.MyDiscountCouponActivity;
import com.teltavo.ymjr.page.activity.MyInvitationActivity;
import com.teltavo.ymjr.page.activity.MyScoreActivity;
import com.teltavo.ymjr.page.activity.MyTaocanActivity;
import com.teltavo.ymjr.page.activity.MyYibiActivity;
import com.teltavo.ymjr.page.activity.ProjectDetailActivity;
import com.teltavo.ymjr.page.activity.SelectCouponActivity;
import com.teltavo.ymjr.page.activity.TaoCanActivity;
import com.teltavo.ymjr.page.fragment.MineFragment;
import com.teltavo.ymjr.widget.TabColumnView;
import com.teltavo.widget.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.com.embeauty.R;
import backend.Backend;

/** Issue 14: the Mine tab and the lists its rows open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MineTest {

    /**
     * Opens each Mine row in turn from one logged-in home, checks each list against the seeded
     * data, and collects and then uncollects a project.
     */
    @Test
    public void rowsShowTheUsersListsAndACollectedProject() throws Exception {
        HomeActivity home = MineSteps.loggedInHome();
        home.findViewById(R.id.home_tab_mine).performClick();
        AppTest.settle();
        View mine = MineSteps.tab(home, MineFragment.class);
        String shown = AppTest.texts(mine);
        // The header shows the seeded user's nickname with the points and invitation counts.
        assertTrue(shown, shown.contains("小美") && shown.contains("我的积分（120）") && shown.contains("我的邀请（2）"));

        mine.findViewById(R.id.menuYibi).performClick();
        Activity yibi = MineSteps.open(home);
        // Before a tab is picked, the coin list holds both a spend and a top-up.
        assertTrue(MineSteps.texts(yibi), MineSteps.texts(yibi).contains("-168.00") && MineSteps.texts(yibi).contains("+368.00"));
        ((TabColumnView) yibi.findViewById(R.id.menuTab)).findViewById(2).performClick(); // 充值
        AppTest.settle();
        // After the top-up tab, only the plus row is left.
        assertTrue(MineSteps.texts(yibi).contains("+368.00") && !MineSteps.texts(yibi).contains("-168.00"));

        mine.findViewById(R.id.menuScore).performClick();
        String scores = MineSteps.texts(MineSteps.open(home));
        // The score list shows the 100 and 50 rows but no row with the sharing label.
        assertTrue(scores, scores.contains("100") && scores.contains("50") && !scores.contains("分享获得"));

        mine.findViewById(R.id.menuInvitation).performClick();
        String friends = MineSteps.texts(MineSteps.open(home));
        assertTrue(friends, friends.contains("琳琳") && friends.contains("小雨") && friends.contains("阿紫"));

        mine.findViewById(R.id.menuDiscountCoupon).performClick();
        assertTrue(MineSteps.texts(MineSteps.open(home)).contains("满300减50"));

        // A bind row for user 1 and shop 2 makes the bound-shop list show that shop only.
        Backend.table("binds").add(new JSONObject().fluentPut("uid", "1").fluentPut("lbs_id", "2").fluentPut("createtime", "2024-05-01 10:00:00"));
        mine.findViewById(R.id.menuBind).performClick();
        String shops = MineSteps.texts(MineSteps.open(home));
        assertTrue(shops, shops.contains("易美·南京路店") && !shops.contains("易美·梅江店"));

        mine.findViewById(R.id.menuTaocan).performClick();
        Activity taocan = MineSteps.open(home);
        ListView packages = (ListView) taocan.findViewById(R.id.listview);
        assertTrue(MineSteps.texts(taocan), MineSteps.texts(taocan).contains("面部焕颜套餐(5次)"));
        packages.performItemClick(packages.getChildAt(1), 1, 1); // 面部焕颜套餐 (project 1) comes second, by price
        // The row's item click started the project detail, which open launches from the package
        // screen's queue.
        ProjectDetailActivity project = MineSteps.open(taocan);
        project.findViewById(R.id.img_collect).performClick();
        AppTest.settle();
        // The collects table starts empty here, so one tap adds exactly one row.
        assertEquals(1, Backend.table("collects").size());

        mine.findViewById(R.id.collect).performClick();
        CollectActivity collect = MineSteps.open(home);
        ((TabLayout) collect.findViewById(R.id.tl)).getTabAt(1).select();
        AppTest.settle();
        // Tab 1 of the collect screen lists the project just collected.
        assertTrue(MineSteps.texts(collect), MineSteps.texts(collect).contains("深层清洁补水"));

        // A second tap uncollects, but the collect screen already open does not change until
        // onRefresh asks the backend again.
        project.findViewById(R.id.img_collect).performClick();
        AppTest.settle();
        collect.onRefresh();
        AppTest.settle();
        assertFalse(MineSteps.texts(collect).contains("深层清洁补水"));
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void favouritesPageAndAnEmptyTabShowsEmpty() throws Exception {
        HomeActivity home = MineSteps.loggedInHome();
        // Twelve project collects (type 1) for targets 1 to 12. Their minutes rise with i, from
        // 10:11 to 10:22, so target 12 is the newest.
        for (int i = 1; i <= 12; i++) {
            Backend.table("collects").add(new JSONObject(true).fluentPut("uid", "1").fluentPut("type", 1)
                    .fluentPut("target_id", String.valueOf(i)).fluentPut("createtime", "2024-05-01 10:" + (10 + i) + ":00"));
        }
        home.findViewById(R.id.home_tab_mine).performClick();
        AppTest.settle();
        MineSteps.tab(home, MineFragment.class).findViewById(R.id.collect).performClick();
        CollectActivity collect = MineSteps.open(home);
        ListView list = (ListView) collect.findViewById(R.id.listview);
        // Tab 0 holds no rows, since every collect added is type 1.
        assertEquals(0, list.getAdapter().getCount()); // no beauticians collected
        ((TabLayout) collect.findViewById(R.id.tl)).getTabAt(1).select();
        AppTest.settle();
        // Only the first page of 10 rows loads.
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(MineSteps.texts(collect).contains("美白淡斑")); // latest collected first
        list.setSelection(9);
        AppTest.settle();
        // Scrolling to row 9, the last of the page, loads the next page, which brings the
        // remaining 2 rows: 12 in all.
        assertEquals(12, list.getAdapter().getCount());
    }

    /** The seeded user, logged in, with 12 collected projects and one collected beautician. */
    private static void seedCollects() {
        // Writing the login info straight into YmjrCache logs the user in without the login
        // screen.
        UserLoginInfo me = new UserLoginInfo();
        me.setUid("1");
        me.setAuthorizationcode("seed-auth-1");
        YmjrCache.setUserLoginInfo(RuntimeEnvironment.getApplication(), me);
        // i = 0 adds one type 0 collect with target 1 (Math.max keeps it at least 1); i = 1 to 12
        // add twelve type 1 collects, 13 rows in all.
        for (int i = 0; i <= 12; i++) {
            Backend.table("collects").add(new JSONObject(true).fluentPut("uid", "1").fluentPut("type", i == 0 ? 0 : 1)
                    .fluentPut("target_id", String.valueOf(Math.max(i, 1))).fluentPut("createtime", "2024-05-01 10:" + (10 + i) + ":00"));
        }
    }

    /**
     * The project tab is selected while the backend is down. A row tap must still open a project,
     * and a failed load-more must work once the backend is back.
     */
    @Test
    @Config(qualifiers = "h470dp")
    public void favouritesTabRowsOpenTheirOwnTypeAndAFailedLoadIsAskedAgain() throws Exception {
        AppTest.startBackend();
        seedCollects();
        CollectActivity collect = AppTest.launch(CollectActivity.class, null);
        ListView list = (ListView) collect.findViewById(R.id.listview);
        TabLayout tabs = (TabLayout) collect.findViewById(R.id.tl);
        tabs.getTabAt(1).select();
        AppTest.settle();
        tabs.getTabAt(0).select();
        AppTest.settle();
        // With the backend stopped, selecting tab 1 again gets no answer, so the rows already in
        // the list are what the tap below hits.
        Backend.stop();
        tabs.getTabAt(1).select(); // its answer never comes: the rows shown are projects
        AppTest.settle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The row opens ProjectDetailActivity, following the tab selected rather than the load
        // that never came.
        assertEquals(ProjectDetailActivity.class.getName(), MineSteps.started(collect).getComponent().getClassName());
        list.setSelection(9); // load-more fails
        AppTest.settle();
        // startBackend starts with fresh tables, so the login and collects are seeded again.
        AppTest.startBackend();
        seedCollects();
        // Going back to the top and then down to row 9 asks for the next page again, and now all
        // 12 rows arrive.
        list.setSelection(0);
        AppTest.settle();
        list.setSelection(9);
        AppTest.settle();
        assertEquals(12, list.getAdapter().getCount());
    }

    /** A short first tab, then a tab of full pages: load-more works there, and again after a failed one. */
    @Test
    @Config(qualifiers = "h470dp")
    public void walletListsLoadMoreAfterAShortTabAndAFailedLoad() throws Exception {
        // Each call names a screen, its list id, the tab holding full pages, the backend table and
        // a template row.
        pages(MyScoreActivity.class, R.id.scoreListView, 1, "scores", new JSONObject().fluentPut("kind", 1).fluentPut("integral", "5"));
        pages(MyYibiActivity.class, R.id.yibiListView, 2, "yibi", new JSONObject().fluentPut("type", "2").fluentPut("yicoin", "+1.00"));
        pages(MyInvitationActivity.class, R.id.invitationListView, 1, "invitations", new JSONObject().fluentPut("nickname", "友").fluentPut("integral", "1"));
    }

    /**
     * The tab must show a footer before load-more fails with the backend down. After a restart,
     * scrolling to the end must load past the first sixty rows.
     */
    private static void pages(Class<? extends Activity> cls, int listId, int tab, String table, JSONObject row) {
        AppTest.startBackend();
        seedCollects();
        RefreshListView list = (RefreshListView) AppTest.launch(cls, null).findViewById(listId);
        // The sixty rows go in after launch, so the first tab loaded short and only the tab
        // clicked next sees full pages.
        sixty(table, row);
        ((TabColumnView) ((Activity) list.getContext()).findViewById(R.id.menuTab)).findViewById(tab).performClick();
        AppTest.settle();
        // A visible footer means the list expects more pages.
        assertEquals(cls.getSimpleName(), View.VISIBLE, list.footerViewTv.getVisibility());
        Backend.stop();
        // Two from the end reaches the footer and starts a load-more that cannot be answered.
        list.setSelection(list.getCount() - 2); // load-more fails
        AppTest.settle();
        // The restarted backend is fresh, so the user and the sixty rows are both added again.
        AppTest.startBackend();
        seedCollects();
        sixty(table, row);
        list.setSelection(0);
        AppTest.settle();
        list.setSelection(list.getCount() - 2);
        AppTest.settle();
        // More than sixty rows, without header and footer, shows that load-more ran again after
        // the failed one.
        assertTrue(cls.getSimpleName(), list.getAdapter().getCount() - 2 > 60); // header and footer aside
    }

    private static void sixty(String table, JSONObject row) {
        for (int i = 0; i < 60; i++) {
            // Each row is a clone of the template, so rows share no object. Its id is "9" plus i,
            // "90" to "959", all distinct, and uid 1 ties it to the logged-in user.
            Backend.table(table).add(((JSONObject) row.clone()).fluentPut("id", "9" + i).fluentPut("uid", "1").fluentPut("createtime", "2024-06-01 10:00:00"));
        }
    }

    @Test
    public void loggedOutEachRowOpensTheLoginScreen() throws Exception {
        // Logged out, the Mine tab itself starts login, and every row's screen must start it too.
        HomeActivity home = MineSteps.home();
        home.findViewById(R.id.home_tab_mine).performClick();
        AppTest.settle();
        // started() takes that login intent off the queue, so the row checks below begin from an
        // empty one.
        assertEquals(LoginActivity.class.getName(), MineSteps.started(home).getComponent().getClassName());
        View mine = MineSteps.tab(home, MineFragment.class);
        rowsOpenTheLoginScreen(home, mine);
        // a user the backend doesn't know (code 8010) is sent to log in too
        UserLoginInfo gone = new UserLoginInfo();
        gone.setUid("999");
        gone.setAuthorizationcode("x");
        YmjrCache.setUserLoginInfo(home, gone);
        rowsOpenTheLoginScreen(home, mine);
    }


    /**
     * Adds extra coupons and packages so the coupon picker and package list page. A pick from the
     * second page is returned, rows keep their data after paging, and a failed load clears the
     * indicators.
     */
    @Test
    public void couponAndPackageListsPageAndKeepEveryRow() throws Exception {
        AppTest.startBackend();
        UserLoginInfo seed = new UserLoginInfo();
        seed.setUid("1");
        seed.setAuthorizationcode("seed-auth-1");
        YmjrCache.setUserLoginInfo(RuntimeEnvironment.getApplication(), seed);
        // Twelve clones of coupon 1 with ids 100 to 111 and names ending in their index; the
        // seeded coupons are left in place.
        for (int i = 0; i < 12; i++) {
            Backend.table("coupons").add(((JSONObject) Backend.find("coupons", "1").clone()).fluentPut("id", String.valueOf(100 + i))
                    .fluentPut("coupon_name", "加券" + i).fluentPut("coupon_price", "5.00"));
        }
        for (int i = 0; i < 10; i++) { // a first page of these, then the seeded ones
            Backend.table("packages").add(((JSONObject) Backend.find("packages", "1").clone()).fluentPut("id", String.valueOf(100 + i))
                    .fluentPut("title", "加套餐" + i).fluentPut("project_id", 9).fluentPut("project_price", "999.00"));
        }
        // a coupon from the second page is the one handed back
        SelectCouponActivity coupons = AppTest.launch(SelectCouponActivity.class, new Intent().putExtra("ComeinType", 1));
        // onLoad fetches the second page, and settle lets it arrive before a row is picked.
        coupons.onLoad();
        AppTest.settle();
        // Selection 15 lies past the first page, so the coupon handed back under couponIds must
        // come from the page just loaded.
        coupons.setSelectID(15);
        coupons.findViewById(R.id.titleRight).performClick();
        assertEquals("加券11", ((YmjrCoupon) Shadows.shadowOf(coupons).getResultIntent().getSerializableExtra("couponIds")).getCoupon_name());

        // a first-page row still opens its own project after the second page came; a failed load stops the indicators
        TaoCanActivity taocan = AppTest.launch(TaoCanActivity.class, new Intent().putExtra("ComeinType", 2));
        // The second package page loads before row 0 is tapped, so the tap shows that first-page
        // rows keep their own data.
        taocan.onLoad();
        AppTest.settle();
        ListView list = (ListView) taocan.findViewById(R.id.listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Row 0 is one of the added packages, whose project_id is 9.
        assertEquals(9, Shadows.shadowOf(taocan).getNextStartedActivity().getIntExtra("project_id", 0));
        Backend.stop();
        RefreshLayout refresh = (RefreshLayout) taocan.findViewById(R.id.swipeRefreshLayout);
        // Both indicators are set by hand so that the failed load has something to turn off.
        refresh.setRefreshing(true);
        refresh.setLoading(true);
        taocan.onLoad();
        AppTest.settle();
        assertFalse(refresh.isRefreshing());
        // After the failure the list is no longer refreshing and has no footer.
        assertEquals(0, list.getFooterViewsCount());

        // my coupons and my packages show their rows; a picked coupon goes back
        AppTest.startBackend();
        Activity mine = AppTest.launch(MyTaocanActivity.class, null);
        assertTrue(MineSteps.texts(mine), MineSteps.texts(mine).contains("面部焕颜套餐(5次)"));
        // With is_select true, a tap on a coupon row sets it as the result under the key coupon.
        mine = AppTest.launch(MyDiscountCouponActivity.class, new Intent().putExtra("is_select", true));
        ListView mineList = (ListView) mine.findViewById(R.id.listview);
        mineList.performItemClick(mineList.getChildAt(1), 1, 1);
        assertEquals("满300减50", ((YmjrCoupon) Shadows.shadowOf(mine).getResultIntent().getSerializableExtra("coupon")).getCoupon_name());
    }

    /**
     * For each of the eight rows: tap it, launch the screen it started, and expect that screen to
     * start LoginActivity with is_activity_login set.
     */
    private static void rowsOpenTheLoginScreen(HomeActivity home, View mine) throws Exception {
        for (int row : new int[]{R.id.collect, R.id.menuOrder, R.id.menuBind, R.id.menuYibi, R.id.menuScore,
                R.id.menuInvitation, R.id.menuDiscountCoupon, R.id.menuTaocan}) {
            mine.findViewById(row).performClick();
            Activity screen = MineSteps.open(home);
            Intent next = MineSteps.started(screen);
            String name = screen.getClass().getSimpleName();
            // When nothing was started the message gets null, so the assert fails with the
            // screen's name instead of throwing on null.
            assertEquals(name, LoginActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
            assertTrue(name, next.getBooleanExtra("is_activity_login", false));
        }
    }
}
