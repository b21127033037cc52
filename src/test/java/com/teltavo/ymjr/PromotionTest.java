/*
 * Robolectric tests for flash sales, the finds list and its countdown, an activity's web page with
 * share and event links, and buying an activity with Yi-coins or third-party pay. Helpers build
 * the state these share. home starts a fresh backend and follows WelcomeActivity to HomeActivity.
 * logIn fills the login form and settles until the screen finishes. detail gives the seeded user a
 * balance, logs in and opens an activity's detail. orders and yicoin read the backend tables the
 * assertions check.
 */
package com.teltavo.ymjr;

import static com.teltavo.ymjr.AppTest.follow;
import static com.teltavo.ymjr.AppTest.idle;
import static com.teltavo.ymjr.AppTest.launch;
import static com.teltavo.ymjr.AppTest.settle;
import static com.teltavo.ymjr.AppTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.page.activity.ActiveDetailActivity;
import com.teltavo.ymjr.page.activity.FindActivity;
import com.teltavo.ymjr.page.activity.FlashPurchaseActivity;
import com.teltavo.ymjr.page.activity.HomeActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;
import com.teltavo.ymjr.page.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.com.embeauty.R;
import backend.Backend;
import backend.Rows;

/** Job 13: flash sales, finds, their web pages, buying an activity and its order. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * Unlike MineSteps.home, the started-activity queue is left as it is.
     */
    static HomeActivity home() throws Exception {
        AppTest.startBackend();
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        idle(2000);
        return follow(welcome);
    }

    static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * getChildAt counts only laid-out rows, so the adapter position is shifted by the first
     * visible one: position 5 with row 3 at the top is child 2.
     */
    static void tapRow(Activity a, int id, int position) {
        ListView list = (ListView) a.findViewById(id);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        settle();
    }

    /** Logs the seeded user (200 Yi-coins, two addresses) in on the given login screen. */
    static void logIn(Activity login) {
        ((EditText) login.findViewById(R.id.phoneNumber)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Settles at most ten times and stops once the login screen finishes.
        for (int i = 0; i < 10 && !login.isFinishing(); i++) {
            settle(); // the first request of a run can take longer than one settle()
        }
    }

    /**
     * The balance is set before login and before the detail loads, so both see it.
     */
    static ActiveDetailActivity detail(String sn, String balance) {
        AppTest.startBackend();
        Backend.find("users", "1").put("yicoin", balance);
        logIn(launch(LoginActivity.class, null));
        return launch(ActiveDetailActivity.class, new Intent().putExtra("activeSn", sn));
    }

    static List<JSONObject> orders() {
        return Rows.rows("activity_orders", null, null);
    }

    static String yicoin() {
        return Backend.find("users", "1").getString("yicoin");
    }

    /**
     * Logged out, a tap on a flash sale row leads to login; after login the same tap opens the
     * detail. Buying with coins gives a paid order and a lower balance.
     */
    @Test
    public void buyingAFlashSaleWithYiCoinsMakesAnOrderAndLowersTheBalance() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.face_nurse_layout).performClick();
        Activity flash = follow(home);
        assertTrue(screen(flash).contains("补水护理秒杀\n¥99.00\n原价：¥398.00\n剩余15份"));
        tapRow(flash, R.id.listview, 0);
        logIn(follow(flash));
        tapRow(flash, R.id.listview, 0);
        Activity detail = follow(flash);
        assertTrue(screen(detail).contains("补水护理双人套餐\n市场价：398.00元"));
        // The seeded balance of 200.00 less the 99.00 price leaves 101.00.
        assertTrue(screen(detail).contains("剩余101.00易币"));
        detail.findViewById(R.id.btn_pay_order).performClick();
        settle();
        Activity order = follow(detail);
        assertTrue(screen(order).contains("(1)深层补水护理*2\n(2)20元代金券*1\n易币：99.00\n合计：¥0.00"));
        assertEquals("101.00", yicoin());
        // The newest order has status 1, the status a coin-paid order gets here.
        assertEquals(1, orders().get(orders().size() - 1).getIntValue("status"));
        order.findViewById(R.id.backLayout).performClick();
        // Back from the order screen starts HomeActivity and finishes the order screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertTrue(order.isFinishing());
    }

    @Test
    public void findsCountDownAndTheirPageLoadsSharesAndOpensTheActivity() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.find_tv).performClick();
        Activity find = follow(home);
        assertTrue(screen(find).contains("补水护理双人套餐\n2.5折\n35人已购买"));
        TextView left = (TextView) ((ListView) find.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.time_down);
        String before = left.getText().toString();
        // The first find's countdown reads hours, minutes and seconds, with the hours at 71.
        assertTrue(before, before.matches("71:[0-5]\\d:[0-5]\\d"));
        idle(5000);
        // Idling 5000 ms moves the clock on 5 seconds, and the shown time drops by exactly that.
        assertEquals(5, seconds(before) - seconds(left.getText().toString()));

        tapRow(find, R.id.listview, 0);
        Activity web = follow(find);
        WebView page = (WebView) web.findViewById(R.id.webView);
        // The find's page loads the activity URL for id 1 into the WebView.
        assertEquals("http://m.example/activity/1", shadowOf(page).getLastLoadedUrl());
        web.findViewById(R.id.img_share).performClick();
        settle();
        // The share is wrapped in a chooser; EXTRA_INTENT carries the send intent with the share
        // link.
        Intent send = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.example/share/activity/1"));

        // The page's event link: logged out it asks for a login that returns to the page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "event:getActivityDetail:HD0002");
        Intent toLogin = shadowOf(web).getNextStartedActivity();
        // The login intent carries the page's URL under web_url, so the login can return to the
        // page.
        assertEquals("http://m.example/activity/1", toLogin.getStringExtra("web_url"));
        logIn(launch(LoginActivity.class, toLogin));
        // After login the same event link opens the activity detail instead of asking again.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "event:getActivityDetail:HD0002");
        Activity detail = follow(web);
        assertTrue(screen(detail).contains("充值送艺币"));
    }

    @Test
    public void aFailedLoadOfFindsOrFlashSalesClearsItsFooter() {
        AppTest.startBackend();
        AppTest.failedLoad(launch(FindActivity.class, null));
        AppTest.failedLoad(launch(FlashPurchaseActivity.class, null));
    }

    private static int seconds(String hms) {
        String[] p = hms.split(":");
        // Converts H:M:S to seconds: "71:59:58" gives 71 * 3600 + 59 * 60 + 58 = 259198.
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    /**
     * A balance of 96.90, short of the 99.00 price, hides the coin button. The coins then go
     * toward third-party pay, which leaves every order unpaid.
     */
    @Test
    public void shortBalanceGoesTowardTheOrderAndThirdPartyPayStaysUnpaid() throws Exception {
        ActiveDetailActivity detail = detail("HD0001", "96.90");
        assertEquals(View.GONE, detail.findViewById(R.id.btn_pay_order).getVisibility());
        int before = orders().size();

        detail.findViewById(R.id.btn_wechat_pay).performClick();
        settle();
        // the coins go toward the 99.00: WeChat is asked for the 2.10 left, to the cent
        assertTrue(ShadowLog.getLogsForTag("WechatPayTools").get(0).msg.contains(" 210 unpaid"));
        // The order records the 2.10 still due after 96.90 in coins.
        assertEquals("2.10", orders().get(before).getString("paymoney"));

        ((CheckBox) detail.findViewById(R.id.yibiSelect)).setChecked(false);
        detail.findViewById(R.id.btn_alipay_pay).performClick();
        settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btn_wechat_pay).performClick();
        settle();
        // Each of the three attempts made an order, and all stay at status 0.
        assertEquals(before + 3, orders().size());
        for (JSONObject o : orders().subList(before, before + 3)) {
            assertEquals(0, o.getIntValue("status"));
        }
        assertEquals("99.00", orders().get(before + 2).getString("paymoney"));
        // No order was paid, so the balance is untouched and no order screen started.
        assertEquals("96.90", yicoin());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aFailedOrderRequestTakesTheLoadingAway() throws Exception {
        ActiveDetailActivity detail = detail("HD0003", "200.00");
        detail.findViewById(R.id.select_address_layout).performClick();
        YmjrAddress address = new YmjrAddress();
        address.setId(2);
        // Picks address id 2 by returning it as the address screen's result.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("my_address", address));
        Backend.find("users", "1").put("authorizationcode", "elsewhere"); // refused as 2001, then no answer
        // Both passes must show the loading dialog on the click and take it away after settle. The
        // first is refused by the backend; after the first pass the backend is stopped, so the
        // second gets no answer.
        for (int i = 0; i < 2; i++) {
            detail.findViewById(R.id.btn_pay_order).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            Backend.stop();
        }
    }

    @Test
    public void aMailedActivityNeedsAnAddressPickedFromMyAddresses() throws Exception {
        ActiveDetailActivity detail = detail("HD0003", "200.00");
        int before = orders().size();
        detail.findViewById(R.id.btn_pay_order).performClick();
        settle();
        // Without an address the order is refused with a toast and no order row is added.
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, orders().size());

        detail.findViewById(R.id.select_address_layout).performClick();
        Activity mine = follow(detail);
        assertTrue(screen(mine).contains("天津和平区,滨江道购物中心"));
        // Row 1 of the user's addresses is picked, and the address screen finishes.
        tapRow(mine, R.id.addressListView, 1);
        assertTrue(mine.isFinishing());
        // The address screen's result code and intent are handed to the detail as if it had
        // returned.
        shadowOf(detail).receiveResult(mine.getIntent(), shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        assertTrue(screen(detail).contains("天津和平区,滨江道购物中心"));
        detail.findViewById(R.id.btn_pay_order).performClick();
        settle();
        // The order records the picked address id.
        assertEquals("2", orders().get(before).getString("address_id"));
        // The balance drops from 200.00 to 141.00, a charge of 59.00.
        assertEquals("141.00", yicoin());
    }
}
