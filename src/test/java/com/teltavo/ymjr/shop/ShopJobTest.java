/*
 * Exercises the shop screens end to end under Robolectric against Backend's seeded shops, regions,
 * comments, binds and collects. Most tests start from firstRunHome, which picks the hot city on
 * the first-run screen. They then pick filters through choose and compare shop and project names
 * read from each list adapter through shops and projects. Requests answer asynchronously, so
 * AppTest.settle follows taps before assertions. Reflection reads private fields and calls
 * loadMore to check the paging state after failures, and the last test stops Backend so that every
 * later request fails.
 */
package com.teltavo.ymjr.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.util.SharedPreferencesUtils;
import com.teltavo.widget.RefreshLayout;
import com.teltavo.widget.RefreshListView;
import com.teltavo.ymjr.AppTest;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Project;
import com.teltavo.ymjr.entity.Shop;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.page.activity.BaiduMapShowLocationActivity;
import com.teltavo.ymjr.page.activity.BindShopActivity;
import com.teltavo.ymjr.page.activity.HomeActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;
import com.teltavo.ymjr.page.activity.SearchShopActivity;
import com.teltavo.ymjr.page.activity.SelectShopActivity;
import com.teltavo.ymjr.page.activity.ShopActivity;
import com.teltavo.ymjr.page.activity.ShopDetailActivity;
import com.teltavo.ymjr.page.activity.ShopListActivity;
import com.teltavo.ymjr.page.fragment.ShopFragment;
import com.teltavo.ymjr.scanner.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cn.com.embeauty.R;
import backend.Backend;
import backend.Rows;

/**
 * Finding and opening shops: the shop lists near the location stand-in's fix (default 39.1255,
 * 117.1901 in Tianjin), their filters, the search, a shop's detail, reviews, place and binding.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

    /** A new user: home, first-run city choice, log in from the Mine tab, then find and bind a shop. */
    @Test
    public void newUserFindsOpensAndBindsAShop() throws Exception {
        AppTest.startBackend();
        // The city screen comes first on a new start, and firstRunHome handles it.
        HomeActivity home = firstRunHome();
        tab(home, R.id.home_tab_mine);
        // Logged out, the Mine tab opens the login screen.
        LoginActivity login = AppTest.follow(home);
        ((EditText) login.findViewById(R.id.phoneNumber)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        AppTest.settle();
        // Login lands on a new home, which replaces the old one for the steps below.
        home = AppTest.follow(login);

        home.findViewById(R.id.select_shop).performClick();
        Activity list = AppTest.follow(home);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // All 6 seeded shops are listed before any filter is chosen.
        assertEquals(6, shops(rows).size());
        // sorted by score once the fix arrives; 友谊路店 is 3.74 km from the fix (1.0 km from the city centre)
        assertTrue(AppTest.texts(rows), AppTest.texts(rows).startsWith("易美·友谊路店\n3.7km\n"));

        // Tab 1 is the area filter; parent row 2 and child row 0 pick the district and business
        // area named in the trailing note, leaving one shop.
        choose(list.findViewById(R.id.expandtab_view), 1, 2, 0); // 区域: 南开区 / 鞍山西道商圈
        assertEquals("[易美·鞍山西道店]", shops(rows).toString());

        list.findViewById(R.id.image).performClick();
        // The scan icon on the list screen starts CaptureActivity.
        assertEquals(CaptureActivity.class.getName(), Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        list.findViewById(R.id.searchLayout).performClick();
        Activity search = AppTest.follow(list);
        ((EditText) search.findViewById(R.id.search_et)).setText("梅江");
        // The search runs on text change; settle waits for its answer before the list is read.
        AppTest.settle();
        assertEquals("[易美·梅江店]", shops((ListView) search.findViewById(R.id.listview)).toString());

        // Position 1 in the filtered list opens the one remaining shop, as the detail text below
        // confirms.
        rows.performItemClick(null, 1, 1);
        ShopDetailActivity detail = AppTest.follow(list);
        String shown = AppTest.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("易美·鞍山西道店\n南开旗舰店") && shown.contains("评价（2）"));
        // projects keeps only the Project items in the detail list's adapter, so only the shop's
        // projects are compared.
        assertEquals("[深层清洁补水, 全身精油SPA, 肩颈调理套餐(10次)]", projects(detail).toString()); // 特色

        detail.findViewById(R.id.discuss_layout).performClick();
        Activity reviews = AppTest.follow(detail);
        assertTrue(AppTest.texts(reviews.getWindow().getDecorView()).contains("手法很专业，做完皮肤水水的。"));

        detail.findViewById(R.id.bind).performClick();
        AppTest.settle();
        // A binds row with lbs_id "1" must now exist for the bound shop.
        assertEquals(1, Rows.rows("binds", "lbs_id", "1").size());

        // The home found after login is still alive; its Mine tab's bind menu must list the bound
        // shop.
        tab(home, R.id.home_tab_mine);
        home.findViewById(R.id.menuBind).performClick();
        Activity bound = AppTest.follow(home);
        assertEquals("[易美·鞍山西道店]", shops((ListView) bound.findViewById(R.id.listview)).toString());
    }

    /**
     * The Shop tab loads on the fix, and each filter choice reaches its listener: a label under 附近
     * is a distance, one under an area a district; the sort choice reorders.
     */
    @Test
    public void shopTabFiltersByDistanceDistrictAndSort() throws Exception {
        AppTest.startBackend();
        HomeActivity home = firstRunHome();
        tab(home, R.id.home_tab_shop);
        View page = fragment(home, ShopFragment.class).getView();
        ListView rows = (ListView) page.findViewById(R.id.listview);
        View bar = page.findViewById(R.id.expandtab_view);
        assertEquals(6, shops(rows).size());

        // Area tab, parent 0 (附近), child 3: the 3km radius leaves three shops.
        choose(bar, 1, 0, 3); // 附近 / 3km
        assertEquals("[易美·南京路店, 易美·鞍山西道店, 易美·小白楼店]", shops(rows).toString());
        // 500m leaves no shop, so the list must empty rather than keep the 3km result.
        choose(bar, 1, 0, 1); // 附近 / 500m
        assertEquals(0, shops(rows).size());
        choose(bar, 1, 3, 0); // 河西区 / 友谊路商圈
        assertEquals("[易美·友谊路店]", shops(rows).toString());
        // After a business-area choice, the area tab's label shows that area's name.
        assertEquals("友谊路商圈", ((android.widget.TextView) ((ViewGroup) bar).getChildAt(1)).getText().toString());

        // The range is reset to the whole city first, so the sort checks below see all 6 shops.
        choose(bar, 1, 0, 0); // 附近 / 全程
        // Parent -1 picks from the one-level sort list; child 2 orders by order count.
        choose(bar, 0, -1, 2); // 排序: 接单数
        assertEquals("[易美·友谊路店, 易美·鞍山西道店, 易美·南京路店, 易美·梅江店, 易美·小白楼店, 易美·水上公园店]",
                shops(rows).toString());
        choose(bar, 0, -1, 0); // 排序: 距离
        // Sorting by distance puts 南京路店 first.
        assertEquals("易美·南京路店", shops(rows).get(0));
    }

    /** A district with a short name filters by district too; the location fixes stop with the tab's view. */
    @Test
    public void shortDistrictNameIsADistrictAndFixesStopWithTheTab() throws Exception {
        AppTest.startBackend();
        // JSONPath "$..district" gathers the district values in the regions table at any depth.
        // The one whose id is "301" is renamed to 友谊路 before any screen reads the regions.
        for (Object district : (java.util.List<?>) com.alibaba.fastjson.JSONPath.eval(backend.Backend.table("regions"), "$..district")) {
            if ("301".equals(((com.alibaba.fastjson.JSONObject) district).getString("id"))) {
                ((com.alibaba.fastjson.JSONObject) district).put("name", "友谊路");
            }
        }
        HomeActivity home = firstRunHome();
        tab(home, R.id.home_tab_shop);
        Fragment shop = fragment(home, ShopFragment.class);
        ListView rows = (ListView) shop.getView().findViewById(R.id.listview);
        // Picking the renamed entry must filter by district and show only 友谊路店.
        choose(shop.getView().findViewById(R.id.expandtab_view), 1, 3, 0); // 河西区 / 友谊路
        assertEquals("[易美·友谊路店]", shops(rows).toString());

        // mLocClient is private, so reflection reads the fragment's LocationClient.
        java.lang.reflect.Field f = ShopFragment.class.getDeclaredField("mLocClient");
        f.setAccessible(true);
        // commitNow removes the fragment at once, so its view is gone before isStarted is checked.
        home.getSupportFragmentManager().beginTransaction().remove(shop).commitNow();
        assertFalse(((com.baidu.location.LocationClient) f.get(shop)).isStarted());
    }

    /**
     * A shop's detail: its projects by category tab, call, place, and the actions that need a
     * login (bind, collect) opening the login screen and storing nothing until logged in.
     */
    @Test
    public void shopDetailTabsCallPlaceBindAndCollect() throws Exception {
        AppTest.startBackend();
        // extra_shop_id 4 opens 友谊路店, the shop whose binds and collects rows are checked below.
        ShopDetailActivity detail = AppTest.launch(ShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("extra_shop_id", 4));
        assertTrue(AppTest.texts(detail.getWindow().getDecorView()).contains("易美·友谊路店"));
        ViewGroup tabs = (ViewGroup) detail.findViewById(R.id.mCategory_content);
        // Child 2 of the category tabs is 面部; settle waits for its projects.
        tabs.getChildAt(2).performClick(); // 面部
        AppTest.settle();
        assertEquals("[深层清洁补水, 玻尿酸水光护理, 美白淡斑]", projects(detail).toString());
        // Switching to 身体 and back to 面部 before settling means both answers are pending; the list
        // must end with 面部's rows, not 身体's.
        tabs.getChildAt(3).performClick(); // 身体, and back to 面部 before its rows come
        tabs.getChildAt(2).performClick();
        AppTest.settle();
        assertEquals("[深层清洁补水, 玻尿酸水光护理, 美白淡斑]", projects(detail).toString());

        detail.findViewById(R.id.phone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        // btn_right confirms the call dialog, which starts ACTION_DIAL with the shop's number.
        call.findViewById(R.id.btn_right).performClick();
        Intent dial = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:400-000-0000", dial.getAction() + " " + dial.getData());

        detail.findViewById(R.id.local).performClick();
        Activity place = AppTest.follow(detail);
        // The place button opens the map screen, showing the shop's address.
        assertTrue(place instanceof BaiduMapShowLocationActivity);
        assertTrue(AppTest.texts(place.getWindow().getDecorView()).contains("天津市河西区友谊路31号"));

        detail.findViewById(R.id.bind).performClick();
        AppTest.settle();
        // Not logged in yet, so bind starts LoginActivity and stores no binds row for shop 4.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, Rows.rows("binds", "lbs_id", "4").size());

        UserLoginInfo user = new UserLoginInfo();
        user.setUid("1");
        user.setAuthorizationcode("seed-auth-1");
        // Login info is written straight into YmjrCache, so the user is logged in without the
        // login screen.
        YmjrCache.setUserLoginInfo(detail, user);
        detail.findViewById(R.id.img_collect).performClick();
        AppTest.settle();
        assertEquals(1, Rows.rows("collects", "target_id", "4").size());
        // A second collect tap removes the row, and bind below toggles the same way.
        detail.findViewById(R.id.img_collect).performClick();
        AppTest.settle();
        assertEquals(0, Rows.rows("collects", "target_id", "4").size());
        detail.findViewById(R.id.bind).performClick();
        AppTest.settle();
        assertEquals(1, Rows.rows("binds", "lbs_id", "4").size());
        detail.findViewById(R.id.bind).performClick();
        AppTest.settle();
        assertEquals(0, Rows.rows("binds", "lbs_id", "4").size());

        // a review without a rating is listed too
        Backend.table("comments").add(JSONObject.parseObject("{lbs_id:'4',beauty_star:'',reviewcontent:'还没打分',"
                + "createtime:'2024-05-02 10:00:00',nickname:'小雨'}"));
        // The review added just above has an empty beauty_star, and opening reviews must still
        // list it.
        detail.findViewById(R.id.discuss_layout).performClick();
        Activity reviews = AppTest.follow(detail);
        assertTrue(AppTest.texts(reviews.findViewById(R.id.listview)).contains("还没打分"));
    }

    /**
     * The shop lists with a district of a short name (友谊路) filter by it, keep the chosen sort
     * when a later fix arrives, and the search opens with nothing cached and lists on the fix.
     */
    @Test
    public void shopListsKeepDistrictAndSortAcrossFixes() throws Exception {
        AppTest.startBackend();
        // Opened before firstRunHome, so no regions are cached yet; it must still list all 6
        // shops.
        Activity search = AppTest.launch(SearchShopActivity.class, null); // no regions cached yet
        assertEquals(6, shops((ListView) search.findViewById(R.id.listview)).size());
        firstRunHome();
        Context app = RuntimeEnvironment.getApplication();
        // The value stored under "ABC" has 友谊路商圈 replaced with 友谊路, so the list screens launched
        // below read the short name.
        SharedPreferencesUtils.setParam(app, "ABC", ((String) SharedPreferencesUtils.getParam(app, "ABC", "")).replace("友谊路商圈", "友谊路"));
        // Each of the three list screens gets the same checks, and the screen's name in each
        // assertion shows which one failed.
        for (Class<? extends Activity> cls : java.util.Arrays.asList(ShopListActivity.class, ShopActivity.class, SearchShopActivity.class)) {
            Activity list = AppTest.launch(cls, new Intent(app, cls));
            ListView rows = (ListView) list.findViewById(R.id.listview);
            View bar = list.findViewById(R.id.expandtab_view);
            choose(bar, 1, 3, 0); // 河西区 / 友谊路
            assertEquals(cls.getSimpleName(), "[易美·友谊路店]", shops(rows).toString());
            choose(bar, 1, 0, 0); // 附近 / 全程
            choose(bar, 0, -1, 0); // 排序: 距离
            // The broadcast and 30 seconds of idled looper time bring the next fix, then onRefresh
            // reloads; the distance sort must still hold with 南京路店 first.
            app.sendBroadcast(new Intent("cn.com.embeauty.gps.location"));
            AppTest.idle(30000); // the next fix
            ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
            AppTest.settle();
            assertEquals(cls.getSimpleName(), "易美·南京路店", shops(rows).get(0));
        }
    }

    /**
     * With the stand-in down, each shop screen's failed request stops its spinners and loading
     * dialog and steps the page back; a shop detail that failed still opens its reviews.
     */
    @Test
    public void failedShopRequestsStopSpinnersAndStepThePageBack() throws Exception {
        AppTest.startBackend();
        Context app = RuntimeEnvironment.getApplication();
        ShopDetailActivity loaded = AppTest.launch(ShopDetailActivity.class, new Intent(app, ShopDetailActivity.class).putExtra("extra_shop_id", 4));
        ListView list = (ListView) loaded.findViewById(R.id.listview);
        // The last adapter position is the tip footer, and it is tapped before the scroll calls.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0); // the tip footer
        // onListViewScrol is called by hand to scroll down to 2 and then back to 0 without passing
        // 1; the menu tab must end up back in inLayout.
        loaded.onListViewScrol(list, 2, 1, 1);
        loaded.onListViewScrol(list, 0, 1, 1); // back to the top, skipping row 1
        assertEquals(loaded.findViewById(R.id.inLayout), loaded.findViewById(R.id.inMenuTab).getParent());
        SelectShopActivity select = AppTest.launch(SelectShopActivity.class, null);
        assertEquals(6, shops((ListView) select.findViewById(R.id.shopListView)).size());
        // From here every request fails.
        backend.Backend.stop();

        // loadMore is private on RefreshListView, so reflection invokes it on SelectShopActivity's
        // list.
        java.lang.reflect.Method loadMore = RefreshListView.class.getDeclaredMethod("loadMore");
        loadMore.setAccessible(true);
        loadMore.invoke(select.findViewById(R.id.shopListView));
        AppTest.settle();
        // After the failed load currentPage is still 1 and isLoadingMore is false, so a later
        // scroll can ask for the same page again.
        assertEquals(1, field(select, "currentPage"));
        assertEquals(false, field(select.findViewById(R.id.shopListView), "isLoadingMore"));
        ((SwipeRefreshLayout) loaded.findViewById(R.id.swipeRefreshLayout)).setRefreshing(true);
        loaded.onLoad();
        AppTest.settle();
        assertFalse(((SwipeRefreshLayout) loaded.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        // ShopDetailActivity keeps currentPage in an int array, and its element 0 must stay 1
        // after the failed load.
        assertEquals(1, ((int[]) field(loaded, "currentPage"))[0]);

        ShopDetailActivity failed = AppTest.launch(ShopDetailActivity.class, new Intent(app, ShopDetailActivity.class).putExtra("extra_shop_id", 4));
        // The loading dialog must be closed even though the detail request failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        failed.findViewById(R.id.local).performClick(); // no shop to place yet
        // With no shop loaded, the place tap starts nothing.
        assertEquals(null, Shadows.shadowOf(failed).getNextStartedActivity());
        failed.findViewById(R.id.discuss_layout).performClick();
        Activity reviews = AppTest.follow(failed);
        Activity[] screens = {reviews, AppTest.launch(ShopListActivity.class, null), AppTest.launch(ShopActivity.class, null),
                AppTest.launch(SearchShopActivity.class, null), AppTest.launch(BindShopActivity.class, null)};
        for (Activity screen : screens) {
            // The screens give their refresh layout one of two ids; the one found in the screen is
            // used.
            int id = screen.findViewById(R.id.refresh_layout) != null ? R.id.refresh_layout : R.id.swipeRefreshLayout;
            SwipeRefreshLayout spinner = (SwipeRefreshLayout) screen.findViewById(id);
            spinner.setRefreshing(true);
            ((RefreshLayout.OnLoadListener) screen).onLoad();
            AppTest.settle();
            String name = screen.getClass().getSimpleName();
            assertFalse(name, spinner.isRefreshing());
            assertFalse(name, ShadowDialog.getLatestDialog().isShowing());
            assertEquals(name, 1, field(screen, "currentPage"));
        }
    }

    /**
     * On a new start home opens the city screen first; tapping text1 picks the hot city, and the
     * home is returned.
     */
    private static HomeActivity firstRunHome() throws Exception {
        HomeActivity home = AppTest.launch(HomeActivity.class, null);
        Activity city = AppTest.follow(home);
        city.findViewById(R.id.text1).performClick(); // the hot city, 天津
        AppTest.settle();
        return home;
    }

    private static void tab(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        AppTest.settle();
    }

    /**
     * Returns the first attached fragment of the class, or throws an AssertionError naming the
     * class if there is none.
     */
    private static Fragment fragment(HomeActivity home, Class<?> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls);
    }

    /** Opens tab {@code tab} of the filter bar and picks a parent (-1: one-level list) and child row. */
    private static void choose(View bar, int tab, int parent, int child) {
        ((ViewGroup) bar).getChildAt(tab).performClick();
        // The tab's click shows a popup, and the latest popup window of the application is taken
        // to be that one.
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (parent >= 0) {
            ((ListView) pop.findViewById(R.id.parent_listView)).performItemClick(null, parent, parent);
        }
        ((ListView) pop.findViewById(parent >= 0 ? R.id.child_listView : R.id.expand_tab_popview1_listView))
                .performItemClick(null, child, child);
        AppTest.settle();
    }

    /**
     * getDeclaredField looks only at the object's own class, so an inherited field is not found.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Only Shop items count, so other rows in the adapter are skipped; names come back in adapter
     * order.
     */
    private static java.util.List<String> shops(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Shop) {
                names.add(((Shop) item).getStore());
            }
        }
        return names;
    }

    private static java.util.List<String> projects(Activity detail) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        ListView list = (ListView) detail.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Project) {
                names.add(((Project) item).getProject_name());
            }
        }
        return names;
    }
}
