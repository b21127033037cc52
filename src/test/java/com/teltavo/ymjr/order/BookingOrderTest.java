/*
 * Drives the booking and order screens end to end under Robolectric, checking both what the
 * screens show and what the backend tables that AppTest.startBackend brings up end up holding.
 * Each test starts the backend and logs in, either through the login screen or by writing the seed
 * user into YmjrCache. Tests then walk through activities with AppTest.launch and AppTest.follow,
 * and back() hands each finished child's result to its parent. Answers arrive only as the looper
 * is settled, so await and row poll with AppTest.settle for up to 30 rounds before a check is
 * made. The order detail checks trace the amount due as package, coupon and yicoin choices change.
 */
package com.teltavo.ymjr.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltavo.widget.RefreshListView;
import com.teltavo.ymjr.AppTest;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.Shop;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.entity.YmjrPackage;
import com.teltavo.ymjr.page.activity.AppointmentActivity;
import com.teltavo.ymjr.page.activity.HomeActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;
import com.teltavo.ymjr.page.activity.MyAddressActivity;
import com.teltavo.ymjr.page.activity.MyOrderActivity;
import com.teltavo.ymjr.page.activity.OrderDetailActivity;
import com.teltavo.ymjr.page.activity.OrderTurnoverActivity;
import com.teltavo.ymjr.page.activity.ProjectActivity;
import com.teltavo.ymjr.page.activity.ProjectDetailActivity;
import com.teltavo.ymjr.page.activity.ReviewActivity;
import com.teltavo.ymjr.page.activity.SelectCommodityPackageActivity;
import com.teltavo.ymjr.page.activity.SelectCouponActivity;
import com.teltavo.ymjr.page.activity.SelectProjectActivity;
import com.teltavo.ymjr.page.activity.ShopActivity;
import com.teltavo.ymjr.page.activity.ShopDiscussListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import backend.Orders;
import cn.com.embeauty.R;
import backend.Backend;

/** Job 12: booking a project, the order, paying, service, review and my orders. */
@RunWith(RobolectricTestRunner.class)
public class BookingOrderTest {

    /**
     * Books two projects at a shop for tomorrow, then traces the amount due on the new order:
     * 466.00 in full, 298.00 with the package, 278.00 with a coupon, 446.00 without the package,
     * 416.00 with the bigger coupon and 216.00 with yicoin. Neither pay option changes the order
     * step, the yicoin balance or the coupon.
     */
    @Test
    public void bookingTwoProjectsAtAShopMakesAnOrderThatAlipayAndWechatLeaveUnpaid() throws Exception {
        AppTest.startBackend();
        LoginActivity login = AppTest.launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.phoneNumber)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Login answers asynchronously, so the home screen is opened only once the cached login
        // state reports true.
        await(() -> YmjrCache.getLoginState(login));
        HomeActivity home = AppTest.launch(HomeActivity.class, null);
        home.findViewById(R.id.select_project).performClick();
        ProjectActivity list = AppTest.follow(home);
        click(row((ListView) list.findViewById(R.id.listview), "深层清洁补水"));
        ProjectDetailActivity detail = AppTest.follow(list);
        AppointmentActivity ap = book(detail, "到店服务");

        // Submitting before a time is picked must show the select-time tip, and the order table
        // must still hold only the seed order.
        submit(ap, R.string.tip_select_time);
        View addRow = row((ListView) ap.findViewById(R.id.projectListView), "深层清洁补水");
        addRow.findViewById(R.id.add_project_bt).performClick();
        SelectProjectActivity sp = AppTest.follow(ap);
        // The tab views are looked up by id. Tab 4 must list only its own projects, so the face
        // project checked next is absent.
        sp.findViewById(R.id.inMenuTab).findViewById(4).performClick(); // 身体: its projects only
        row((ListView) sp.findViewById(R.id.listview), "背部排毒");
        assertFalse(AppTest.texts(sp.findViewById(R.id.listview)).contains("玻尿酸水光护理"));
        sp.findViewById(R.id.inMenuTab).findViewById(0).performClick();
        row((ListView) sp.findViewById(R.id.listview), "玻尿酸水光护理").findViewById(R.id.add_project).performClick();
        // The project picker's result is delivered to the appointment screen, which then lists
        // both projects.
        back(ap, sp);
        ap.findViewById(R.id.select_shop).performClick();
        ShopActivity shops = AppTest.follow(ap);
        click(row((ListView) shops.findViewById(R.id.listview), "易美·友谊路店"));
        back(ap, shops);
        // Changing the shop reloads the slot states, so the next step waits until slot 0 is no
        // longer drawn in the gray colour.
        await(() -> timesShown(ap));
        // The day is advanced once before slot 6 is picked, which gives the order time asserted
        // later: tomorrow at 12:00:00.
        ap.findViewById(R.id.next_bt).performClick();
        slot(ap, 6).performClick();
        await(() -> beauticianShown(ap));
        assertEquals("陈静", text(ap, R.id.beauticianName));
        // another day clears the slot and the beautician it brought
        ap.findViewById(R.id.next_bt).performClick();
        submit(ap, R.string.tip_select_time);
        ap.findViewById(R.id.pre_bt).performClick();
        slot(ap, 6).performClick();
        await(() -> beauticianShown(ap));
        // With a time and a beautician set, the missing linkman is the next thing submit reports.
        submit(ap, R.string.tip_select_linkman);
        ap.findViewById(R.id.select_linkman).performClick();
        MyAddressActivity contacts = AppTest.follow(ap);
        click(row((ListView) contacts.findViewById(R.id.addressListView), "天津南开区"));
        back(ap, contacts);
        OrderDetailActivity od = create(ap);
        String num = text(od, R.id.oder_number);
        JSONObject order = Orders.order(num);
        // 466.00 is the full price of both projects, with no package, coupon or yicoin applied
        // yet.
        assertEquals("466.00", order.getString("price"));
        assertEquals("4", order.getString("lbs_id"));
        assertEquals(tomorrow() + " 12:00:00", order.getString("time"));
        String shown = screen(od);
        // Every string must appear somewhere in the detail's text, so a missing project, address,
        // beautician or package name fails with that string as the message.
        for (String s : new String[]{"深层清洁补水", "玻尿酸水光护理", "总时长：150分钟", "合计：466.0元", "小美",
                "天津市河西区友谊路31号", "陈静", "面部焕颜套餐(5次)"}) {
            assertTrue(s, shown.contains(s));
        }
        // 466.00 − 298.00 leaves 168.00 carried by the package. The assertEquals follows because
        // await gives up silently after 30 rounds.
        await(() -> text(od, R.id.toPay_tv).equals("298.00元")); // the own package pays for the first project
        assertEquals("298.00元", text(od, R.id.toPay_tv));

        od.findViewById(R.id.youhui_layout).performClick();
        SelectCouponActivity coupons = AppTest.follow(od);
        ListView cl = (ListView) coupons.findViewById(R.id.listview);
        // The new-user coupon is picked first, and the picker settles before the threshold
        // coupon's radio button is checked.
        row(cl, "新人立减券").findViewById(R.id.rb).performClick();
        AppTest.settle();
        // 298 left after the package: the 300 threshold coupon can't be picked
        assertEquals(View.GONE, row(cl, "满300减50").findViewById(R.id.rb).getVisibility());
        coupons.findViewById(R.id.titleRight).performClick();
        back(od, coupons);
        // 298.00 − 278.00: the new-user coupon takes 20.00 off what the package left.
        assertEquals("278.00元", text(od, R.id.toPay_tv));
        // the package dropped, then a coupon that the full price allows: both count on what is due
        od.findViewById(R.id.taocan_layout).performClick();
        SelectCommodityPackageActivity own = AppTest.follow(od);
        // plus_icon takes the package unit back out, so the full 466.00 applies again. 466.00 −
        // 20.00 leaves 446.00 due.
        row((ListView) own.findViewById(R.id.listview), "面部焕颜套餐").findViewById(R.id.plus_icon).performClick();
        own.findViewById(R.id.titleRight).performClick();
        back(od, own);
        assertEquals("446.00元", text(od, R.id.toPay_tv));
        od.findViewById(R.id.youhui_layout).performClick();
        coupons = AppTest.follow(od);
        // Picking the threshold coupon replaces the new-user one. 466.00 reaches its 300
        // threshold, so 466.00 − 50.00 leaves 416.00.
        row((ListView) coupons.findViewById(R.id.listview), "满300减50").findViewById(R.id.rb).performClick();
        coupons.findViewById(R.id.titleRight).performClick();
        back(od, coupons);
        assertEquals("416.00元", text(od, R.id.toPay_tv));
        ((CheckBox) od.findViewById(R.id.yibiSelect)).setChecked(true);
        assertEquals("216.00元", text(od, R.id.toPay_tv));

        od.findViewById(R.id.zhifubao_pay_layout).performClick();
        od.findViewById(R.id.pay_bt).performClick();
        // The first pay option must fail with a toast and leave the order unpaid.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        od.findViewById(R.id.wechat_pay_layout).performClick();
        od.findViewById(R.id.pay_bt).performClick();
        AppTest.settle();
        // WeChat is asked for what the backend left due: 216.00, so no package went with the order
        assertTrue(ShadowLog.getLogsForTag("WechatPayTools").get(0).msg.contains(" 21600 "));
        // After both attempts, nothing has been spent: the order is still at step 0, yicoin is
        // still 200.00, the coupon is not used, and the button still offers payment.
        assertEquals(0, Orders.order(num).getIntValue("step"));
        assertEquals("200.00", Backend.find("users", "1").getString("yicoin"));
        assertEquals(0, Backend.find("coupons", "1").getIntValue("used"));
        assertEquals(od.getString(R.string.btn_pay_order), text(od, R.id.pay_bt));

        home.findViewById(R.id.home_tab_mine).performClick();
        // The mine tab's menu is built only after settling, so the lookup is polled until the view
        // exists.
        await(() -> home.findViewById(R.id.menuOrder) != null);
        home.findViewById(R.id.menuOrder).performClick();
        MyOrderActivity mine = AppTest.follow(home);
        // The unfiltered tab must list the seed order, while the unpaid tab (index 1) must drop it
        // and keep the new one.
        row((ListView) mine.findViewById(R.id.orderListView), "20240501000001"); // all orders
        mine.findViewById(R.id.menuTab).findViewById(1).performClick(); // 待支付
        await(() -> !screen(mine).contains("20240501000001"));
        assertFalse(screen(mine).contains("20240501000001"));
        row((ListView) mine.findViewById(R.id.orderListView), num);
        // back to all orders, now more than a page: more can be loaded
        for (int i = 0; i < 10; i++) {
            // Ten copies of the new order get numbers num+"0" to num+"9", which puts 12 orders in
            // the table with the seed and the new order.
            Backend.table("orders").add(((JSONObject) Orders.order(num).clone()).fluentPut("ordernumber", num + i));
        }
        mine.findViewById(R.id.menuTab).findViewById(0).performClick();
        AppTest.settle();
        // The footer becomes visible only when the list offers to load more.
        assertEquals(View.VISIBLE, ((RefreshListView) mine.findViewById(R.id.orderListView)).footerViewTv.getVisibility());
    }

    /**
     * Books project 3 as a home service. Choosing another address must clear the picked slot, and
     * the order must carry service type 0 and the second address.
     */
    @Test
    public void homeServiceTakesTheChosenAddress() throws Exception {
        AppTest.startBackend();
        loginSeedUser();
        ProjectDetailActivity detail = AppTest.launch(ProjectDetailActivity.class, new Intent().putExtra("project_id", 3));
        AppointmentActivity ap = book(detail, "上门服务");
        await(() -> timesShown(ap));
        assertEquals("天津南开区,天津大学六里台校区", text(ap, R.id.address)); // the default address
        ap.findViewById(R.id.next_bt).performClick();
        slot(ap, 4).performClick();
        await(() -> beauticianShown(ap));
        ap.findViewById(R.id.addressLayout).performClick();
        MyAddressActivity addresses = AppTest.follow(ap);
        click(row((ListView) addresses.findViewById(R.id.addressListView), "天津和平区"));
        back(ap, addresses);
        // The new address's times reset the slot, so the day is advanced and slot 4 is picked
        // again before the order is made.
        await(() -> !((RadioButton) slot(ap, 4)).isChecked()); // the new address's times take the slot back
        ap.findViewById(R.id.next_bt).performClick();
        slot(ap, 4).performClick();
        await(() -> beauticianShown(ap));
        OrderDetailActivity od = create(ap);
        JSONObject order = Orders.order(text(od, R.id.oder_number));
        assertEquals("0", order.getString("service_type"));
        assertEquals("2", order.getString("address_id"));
        // The address on the detail arrives after the order number, so it is polled for
        // separately.
        await(() -> text(od, R.id.user_address).length() > 0);
        assertEquals("天津和平区,滨江道购物中心写字楼12层", text(od, R.id.user_address));
    }

    /**
     * Creates an order straight through the backend API, pays all of it with yicoin, and moves it
     * through service and review. The review must then show on the shop.
     */
    @Test
    public void yicoinPaysAndTheServedOrderIsReviewedOnTheShop() throws Exception {
        AppTest.startBackend();
        loginSeedUser();
        // The "+" in the time is a form-encoded space, so the order's time is tomorrow's date
        // followed by 11:00:00. The auth code must match the one loginSeedUser stores.
        String num = ((JSONObject) Orders.call("Homesequelapi/create_order301", "uid=1&authorizationcode=seed-auth-1"
                + "&project_list=3&beautician_id=1&service_type=1&linkman=Amy&od_tel=13900000000&address_id=1&time="
                + tomorrow() + "+11:00:00")).getString("ordernumber");
        MyOrderActivity mine = AppTest.launch(MyOrderActivity.class, null);
        OrderDetailActivity od = open(mine, num);
        // no coupon left: the picker hands none back and the order keeps its price
        Backend.table("coupons").clear();
        od.findViewById(R.id.youhui_layout).performClick();
        SelectCouponActivity none = AppTest.follow(od);
        none.findViewById(R.id.titleRight).performClick();
        back(od, none);
        ((CheckBox) od.findViewById(R.id.yibiSelect)).setChecked(true);
        // The 200.00 yicoin balance covers all 128.00, so nothing is left due.
        await(() -> text(od, R.id.toPay_tv).equals("0.00元"));
        od.findViewById(R.id.pay_bt).performClick();
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, od.findViewById(R.id.pay_bt).getVisibility());
        // A paid order is at step 1. The user's yicoin drops from 200.00 to 72.00, and the yibi
        // row with id 3 records −128.00.
        assertEquals(1, Orders.order(num).getIntValue("step"));
        assertEquals("72.00", Backend.find("users", "1").getString("yicoin"));
        assertEquals("-128.00", Backend.find("yibi", "3").getString("yicoin"));

        Orders.order(num).put("step", 4); // the beautician's side takes it on (not in this app)
        mine.findViewById(R.id.menuTab).findViewById(2).performClick(); // 待服务
        // Switching to the to-serve tab (index 2) reloads the list, which is done once the seed
        // order disappears from the screen.
        await(() -> !screen(mine).contains("20240501000001"));
        OrderDetailActivity served = open(mine, num);
        // The button's label is checked before each of the three taps. The three taps move the
        // order from step 4 to step 6.
        for (int step : new int[]{R.string.btn_service_begin, R.string.btn_service_end, R.string.btn_assess_wait}) {
            await(() -> text(served, R.id.pay_bt).equals(served.getString(step)));
            assertEquals(served.getString(step), text(served, R.id.pay_bt));
            served.findViewById(R.id.pay_bt).performClick();
        }
        assertEquals(6, Orders.order(num).getIntValue("step"));
        AppTest.settle();
        // The last tap must open the review screen, not the toast that refuses the action.
        assertFalse("订单当前状态不能进行此操作".equals(ShadowToast.getTextOfLatestToast())); // only the review opens
        ReviewActivity review = AppTest.follow(served);
        // The fourth rating icon is tapped and a text is entered before sending. Sending finishes
        // the review screen, and its result goes back to the detail.
        review.findViewById(R.id.huahua_icon4).performClick();
        ((EditText) review.findViewById(R.id.topic_et)).setText("手法很好");
        review.findViewById(R.id.send).performClick();
        await(review::isFinishing);
        back(served, review);
        // A sent review moves the order to step 7. The detail then shows the 128.0 total, the
        // 45-minute total time, and no pay area.
        await(() -> text(served, R.id.pay_bt).equals(served.getString(R.string.btn_assess_right)));
        assertEquals(7, Orders.order(num).getIntValue("step"));
        assertEquals(served.getString(R.string.order_all_money, "128.0"), text(served, R.id.total_money));
        assertEquals(served.getString(R.string.order_all_time, 45), text(served, R.id.total_time));
        assertEquals(View.GONE, served.findViewById(R.id.pay_linearlayout).getVisibility());

        served.findViewById(R.id.titleRight).performClick();
        OrderTurnoverActivity turnover = AppTest.follow(served);
        ListView steps = (ListView) turnover.findViewById(R.id.turnoverListView);
        // The turnover list is complete at five entries, and the fifth, at index 4, must read as
        // reviewed.
        await(() -> steps.getAdapter().getCount() == 5);
        assertTrue(AppTest.texts(steps.getAdapter().getView(4, null, steps)).contains("已评价"));
        // The review text must also appear on shop 1's review list.
        ShopDiscussListActivity reviews = AppTest.launch(ShopDiscussListActivity.class, new Intent().putExtra("lib_id", 1));
        row((ListView) reviews.findViewById(R.id.listview), "手法很好");
    }

    /** Two of project 1 in the order, one package unit already chosen; the list is drawn again before the taps. */
    @Test
    public void packageCountsFollowPlusAndMinusAfterARefresh() throws Exception {
        AppTest.startBackend();
        loginSeedUser();
        SelectCommodityPackageActivity own = AppTest.launch(SelectCommodityPackageActivity.class, new Intent()
                .putIntegerArrayListExtra("project_ids", new ArrayList<>(Arrays.asList(1, 1))).putExtra("TaoCanId", "1"));
        ListView list = (ListView) own.findViewById(R.id.listview);
        ((TabLayout) own.findViewById(R.id.tl)).getTabAt(1).select(); // 临期优先, then back: the list is drawn again
        AppTest.settle();
        ((TabLayout) own.findViewById(R.id.tl)).getTabAt(0).select();
        AppTest.settle();
        String[] counts = {"2", "2", "1"}; // plus, plus with none left, minus
        int[] taps = {R.id.add_icon, R.id.add_icon, R.id.plus_icon};
        for (int i = 0; i < taps.length; i++) {
            row(list, "面部焕颜套餐").findViewById(taps[i]).performClick();
            AppTest.settle();
            assertEquals(counts[i], ((TextView) row(list, "面部焕颜套餐").findViewById(R.id.count_tv)).getText().toString());
        }
        own.findViewById(R.id.titleRight).performClick();
        // The result carries the asserted "1" under the "shop" key.
        assertEquals("1", Shadows.shadowOf(own).getResultIntent().getStringExtra("shop"));
    }

    /**
     * Taps made while answers are missing or empty must leave the booking with no slot set, and
     * the order detail must stay empty without a crash.
     */
    @Test
    public void tapsBeforeTheAnswersComeDoNoHarm() throws Exception {
        AppTest.startBackend();
        loginSeedUser();
        AppointmentActivity ap = book(AppTest.launch(ProjectDetailActivity.class, new Intent().putExtra("project_id", 1)), "到店服务");
        // The shop is rebuilt from its backend row through a JSON round trip, so it can be handed
        // back as the shop screen's result.
        Shop shop = JSON.parseObject(Backend.find("shops", "4").toJSONString(), Shop.class);
        ap.findViewById(R.id.select_shop).performClick();
        // The shop screen is never launched. Its start intent is taken only so the result can be
        // delivered against it.
        Intent toShops = Shadows.shadowOf(ap).getNextStartedActivity();
        Backend.stop(); // the shop's days don't come
        Shadows.shadowOf(ap).receiveResult(toShops, Activity.RESULT_OK, new Intent().putExtra("shop", shop));
        AppTest.settle();
        ap.findViewById(R.id.next_bt).performClick();
        // Even with no days loaded, tapping next and slot 20 must not set a time, so submit still
        // shows the tip.
        slot(ap, 20).performClick();
        submit(ap, R.string.tip_select_time);
        // the days come back empty: the slots stay as they were
        AppTest.startBackend();
        // The first servertimes entry is set to zero days, so the reload for the same shop comes
        // back empty.
        Backend.table("servertimes").getJSONObject(0).put("days", 0);
        ap.findViewById(R.id.shopDetail).performClick();
        Shadows.shadowOf(ap).receiveResult(Shadows.shadowOf(ap).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("shop", shop));
        AppTest.settle();
        ap.findViewById(R.id.next_bt).performClick();
        slot(ap, 21).performClick();
        // With the empty answer, slot 21 sets no time either.
        submit(ap, R.string.tip_select_time);
        // the order's button before its detail has come
        Backend.stop();
        OrderDetailActivity od = AppTest.launch(OrderDetailActivity.class, new Intent().putExtra("orderNumber", "20240501000001"));
        od.findViewById(R.id.pay_bt).performClick();
        // With the backend stopped, the detail never fills in, and tapping pay must leave the
        // number blank.
        assertEquals("", text(od, R.id.oder_number));
    }

    /**
     * row() searches only laid-out children, so the tall screen keeps every package row findable
     * after the re-sort.
     */
    @Test
    @Config(qualifiers = "h1200dp") // every package row in view
    public void anotherSortKeepsThePackageChosen() throws Exception {
        AppTest.startBackend();
        loginSeedUser();
        ArrayList<Integer> ids = new ArrayList<Integer>(Arrays.asList(1));
        SelectCommodityPackageActivity own = AppTest.launch(SelectCommodityPackageActivity.class,
                new Intent().putIntegerArrayListExtra("project_ids", ids).putExtra("ComeinType", 1));
        ListView list = (ListView) own.findViewById(R.id.listview);
        row(list, "面部焕颜套餐").findViewById(R.id.add_icon).performClick(); // second by price
        ((TabLayout) own.findViewById(R.id.tl)).getTabAt(1).select(); // third by date
        AppTest.settle();
        own.findViewById(R.id.titleRight).performClick();
        // Exactly one package comes back, with the asserted name, so re-sorting neither dropped
        // nor doubled the chosen unit.
        List<YmjrPackage> chosen = (List<YmjrPackage>) Shadows.shadowOf(own).getResultIntent().getSerializableExtra("YmjrPackageList");
        assertEquals(1, chosen.size());
        assertEquals("深层清洁补水", chosen.get(0).getPackagename());
    }

    /**
     * Writes uid 1 and its auth code into YmjrCache, so screens start as the seed user without
     * going through the login screen.
     */
    private static void loginSeedUser() {
        UserLoginInfo info = new UserLoginInfo();
        info.setUid("1");
        info.setAuthorizationcode("seed-auth-1");
        YmjrCache.setUserLoginInfo(RuntimeEnvironment.getApplication(), info);
    }

    /** "立即预约" and the service kind in its popup. */
    private static AppointmentActivity book(ProjectDetailActivity detail, String kind) throws Exception {
        // The detail is loaded once its price label shows. The latest popup window is then the
        // service-kind chooser opened by the appointment tap.
        await(() -> screen(detail).contains("原价"));
        detail.findViewById(R.id.btn_appointment).performClick();
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppTest.withText(pop.getContentView(), kind).performClick();
        return AppTest.follow(detail);
    }

    /** Submitting opens the new order's detail. */
    private static OrderDetailActivity create(AppointmentActivity ap) throws Exception {
        ap.findViewById(R.id.btn_to_pay).performClick();
        // The appointment screen finishes after the order is made, and the detail is followed only
        // then. The number is awaited because the detail loads it asynchronously.
        await(ap::isFinishing);
        OrderDetailActivity od = AppTest.follow(ap);
        await(() -> text(od, R.id.oder_number).length() > 0);
        return od;
    }

    /** The day's slot states have come (they colour every slot). */
    private static boolean timesShown(AppointmentActivity ap) {
        // Slots start out gray, so any other colour on slot 0 means the states have been applied.
        return ((TextView) slot(ap, 0)).getCurrentTextColor() != ap.getResources().getColor(R.color.text_gray_color);
    }

    /**
     * The beautician name becomes visible once a slot has brought one in.
     */
    private static boolean beauticianShown(AppointmentActivity ap) {
        return ap.findViewById(R.id.beauticianName).getVisibility() == View.VISIBLE;
    }

    /** Settles until the condition holds (network answers may be slow on a busy machine). */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 30 && !condition.call(); i++) {
            AppTest.settle();
        }
    }

    /** Submitting shows the tip and creates no order (the seed has one). */
    private static void submit(AppointmentActivity ap, int tip) {
        ap.findViewById(R.id.btn_to_pay).performClick();
        AppTest.settle();
        assertEquals(ap.getString(tip), ShadowToast.getTextOfLatestToast());
        // The single row is the seed order, so any order made by the submit would raise the count.
        assertEquals(1, Backend.table("orders").size());
    }

    /**
     * Opens an order from the list by its number and returns the detail once that detail has
     * loaded the number.
     */
    private static OrderDetailActivity open(MyOrderActivity mine, String num) throws Exception {
        click(row((ListView) mine.findViewById(R.id.orderListView), num));
        OrderDetailActivity od = AppTest.follow(mine);
        await(() -> text(od, R.id.oder_number).length() > 0);
        return od;
    }

    private static View slot(AppointmentActivity ap, int index) {
        // The index is boxed into an Integer tag and matched with equals. The result is null when
        // no slot carries that tag.
        return ((ViewGroup) ap.findViewById(R.id.timeFlowlayout)).findViewWithTag(index);
    }

    /** Hands the finished child's result to its parent, as the system would. */
    private static void back(Activity parent, Activity child) {
        // The child's own start intent is used to pair its result code and data with the parent's
        // request. Settling then lets the parent act on the result.
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
        AppTest.settle();
    }

    /** The list's row showing this text, once it has come. */
    private static View row(ListView list, String text) throws Exception {
        // Each round scans the laid-out rows and then settles. After 30 rounds it fails, and the
        // message lists all the texts the list shows.
        for (int t = 0; t < 30; t++, AppTest.settle()) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppTest.texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError(text + " not in list: " + AppTest.texts(list));
    }

    private static void click(View row) {
        // The row must be a direct child of its ListView, as row() returns, so that its position
        // and item id can be read from the list.
        ListView list = (ListView) row.getParent();
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }


    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String screen(Activity a) {
        return AppTest.texts(a.getWindow().getDecorView());
    }

    private static String tomorrow() {
        // Adds 86400000 ms (24 hours) to the current time and formats the date as yyyy-MM-dd, as
        // used in order times.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L));
    }
}
