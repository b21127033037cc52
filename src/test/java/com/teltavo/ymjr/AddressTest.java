/*
 * Drives the address screens through real clicks against the test backend, then checks both what
 * the screens show and the rows the backend stores. The helpers chain screens the way the system
 * would: follow starts the activity launched last, back hands a finished child's result to its
 * parent, and settle waits for the network replies. The long test registers a new user and reaches
 * the address list from settings. The other two start a fresh backend, log in and open the add
 * screen directly to test input checks.
 */
package com.teltavo.ymjr;

import static com.teltavo.ymjr.AppTest.follow;
import static com.teltavo.ymjr.AppTest.launch;
import static com.teltavo.ymjr.AppTest.settle;
import static com.teltavo.ymjr.PromotionTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltavo.ymjr.net.GetMyDefaultAddress;
import com.teltavo.ymjr.page.activity.AddAddressActivity;
import com.teltavo.ymjr.page.activity.HomeActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import cn.com.embeauty.R;
import backend.Rows;

/** Job 15: the address list in settings (and for picking), adding, editing, default and delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Eleven digits, used for registering and for every contact; the validation test below uses
     * one digit fewer.
     */
    private static final String PHONE = "13900000001";

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Hands the finished child's result to the activity that started it, as the system would. */
    static void back(Activity child, Activity parent) {
        // Fails at once if the child did not finish, e.g. when its save was refused.
        assertTrue(child.isFinishing());
        // Robolectric matches the child's own start intent to the request the parent made, so the
        // parent's onActivityResult sees that request.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Taps menu item index (0 default, 1 delete) beside list row position, then the dialog's confirm. */
    static void menu(Activity a, int position, int index) {
        // The menu buttons start at child 1 of the row view, hence 1 + index.
        ViewGroup row = (ViewGroup) ((ListView) a.findViewById(R.id.addressListView)).getChildAt(position);
        row.getChildAt(1 + index).performClick();
        // Both menu actions ask for confirmation; btn_right is the confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        settle();
    }

    /** Adds an address on the list screen: place from the map screen (typed or the fix), contact, house number. */
    static void add(Activity list, String name, String place, String street, boolean isDefault) throws Exception {
        list.findViewById(R.id.btn_add_address).performClick();
        Activity add = follow(list);
        add.findViewById(R.id.address_pcd).performClick();
        // With place null nothing is typed, so the map screen's preset place is accepted
        // unchanged.
        Activity map = follow(add);
        if (place != null) {
            type(map, R.id.location_name, place);
            type(map, R.id.location_address, street);
        }
        map.findViewById(R.id.titleRight).performClick();
        // titleRight confirms the place; back then checks that the map screen finished.
        back(map, add);
        type(add, R.id.address_name, name);
        type(add, R.id.address_phone, PHONE);
        type(add, R.id.address_house_number, "3-101");
        ((SwitchCompat) add.findViewById(R.id.switch_compat)).setChecked(isDefault);
        add.findViewById(R.id.btn_save_address).performClick();
        settle();
        // Saving must finish the add screen, and its result then goes to the list.
        back(add, list);
    }

    /** What the booking screen's engine answers as the user's default address. */
    static JSONObject bookingDefault(Activity a) {
        // A one-element array lets the anonymous callback hand its result out.
        final String[] answer = new String[1];
        new GetMyDefaultAddress() {
            @Override
            protected void onHandleComplete(String result) {
                answer[0] = result;
            }

            @Override
            protected void onNetError() {
            }
        }.execute(YmjrCache.getUserLoginInfo(a), null);
        settle();
        return JSON.parseObject(answer[0]).getJSONObject("result");
    }

    @Test
    public void aNewUsersAddressesAreAddedDefaultedEditedAndDeletedFromSettings() throws Exception {
        // The mine tab sends a logged-out user to login, and a new account is registered there
        // with the backend's last verification code.
        HomeActivity home = PromotionTest.home();
        home.findViewById(R.id.home_tab_mine).performClick();
        settle();
        Activity login = follow(home);
        login.findViewById(R.id.register).performClick();
        Activity register = follow(login);
        type(register, R.id.phoneNumber, PHONE);
        register.findViewById(R.id.get_verification).performClick();
        settle();
        type(register, R.id.verifyCode, Backend.lastVerifyCode(PHONE));
        type(register, R.id.password, "abc123");
        register.findViewById(R.id.btn_register).performClick();
        settle();
        // Registering returns home, now logged in. The address entry opens the list inside the
        // settings activity, so no follow is needed.
        home = follow(register);
        home.findViewById(R.id.home_tab_mine).performClick();
        settle();
        home.findViewById(R.id.image).performClick();
        Activity setting = follow(home);
        setting.findViewById(R.id.address).performClick();
        settle();

        // The first address keeps the preset place and is the default; the second types its place
        // and is not.
        add(setting, "王丽", null, null, true);
        add(setting, "李娜", "天津大学", "天津市南开区卫津路92号", false);
        String uid = YmjrCache.getUserLoginInfo(setting).getUid();
        List<JSONObject> rows = Rows.rows("addresses", "uid", uid);
        // Rows keep insertion order; the second row's area matches the district in its typed
        // street.
        assertEquals("和平区", rows.get(0).getString("area_name"));
        assertEquals("3-101", rows.get(0).getString("doorplate"));
        assertEquals("南开区", rows.get(1).getString("area_name"));
        // Each row is matched as consecutive screen lines: contact, phone, then area and place.
        assertTrue(screen(setting).contains("王丽\n" + PHONE + "\n天津和平区,南京路\n"));
        assertTrue(screen(setting).contains("李娜\n" + PHONE + "\n天津南开区,天津大学\n"));
        // The first address was saved as the default, so the booking request returns it.
        assertEquals("王丽", bookingDefault(setting).getString("infoname"));

        // Menu item 0 on row 1 makes the second address the default, and the booking answer
        // follows.
        menu(setting, 1, 0);
        assertEquals("已成功设置默认地址", ShadowToast.getTextOfLatestToast());
        assertEquals("李娜", bookingDefault(setting).getString("infoname"));

        ((ListView) setting.findViewById(R.id.addressListView)).getChildAt(0).findViewById(R.id.btn_edit).performClick();
        // The edit screen shows the stored place name in its place field.
        Activity edit = follow(setting);
        assertEquals("南京路", ((TextView) edit.findViewById(R.id.address_pcd)).getText().toString());
        type(edit, R.id.address_name, "王丽丽");
        edit.findViewById(R.id.btn_save_address).performClick();
        settle();
        back(edit, setting);
        assertTrue(screen(setting).contains("王丽丽\n" + PHONE + "\n天津和平区,南京路\n"));

        // At this point row 0 holds the second contact, as the checks below confirm; one row is
        // left.
        menu(setting, 0, 1);
        assertEquals("地址删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(screen(setting).contains("李娜"));
        assertEquals(1, Rows.rows("addresses", "uid", uid).size());
    }

    @Test
    public void aWrongPhoneNumberShowsItsMessageAndSavesNothing() throws Exception {
        // Fresh backend and login; the add screen opens directly in add mode.
        AppTest.startBackend();
        PromotionTest.logIn(launch(LoginActivity.class, null));
        Activity add = launch(AddAddressActivity.class, new Intent().putExtra("is_edit", false));
        type(add, R.id.address_name, "王丽");
        type(add, R.id.address_house_number, "3-101");
        // Counted before the save, so only an added row can change it.
        int before = Rows.rows("addresses", null, null).size();
        // Ten digits, one short, so the save is refused.
        type(add, R.id.address_phone, "1390000000");
        add.findViewById(R.id.btn_save_address).performClick();
        settle();
        assertEquals(add.getString(R.string.toast_wrong_phoneNumber), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(before, Rows.rows("addresses", null, null).size());
    }

    @Test
    public void anEmptyNameIsAskedForAndAnAreaAtTheStartOfTheStreetIsKept() throws Exception {
        AppTest.startBackend();
        PromotionTest.logIn(launch(LoginActivity.class, null));
        Activity add = launch(AddAddressActivity.class, new Intent().putExtra("is_edit", false));
        add.findViewById(R.id.address_pcd).performClick();
        // The place screen is never launched; its result is fed straight back with a name and a
        // street.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(AddAddressActivity.NAME, "新区公园").putExtra(AddAddressActivity.ADDRESS, "新区大道1号"));
        type(add, R.id.address_phone, PHONE);
        type(add, R.id.address_house_number, "3-101");
        int before = Rows.rows("addresses", null, null).size();
        add.findViewById(R.id.btn_save_address).performClick();
        settle();
        // A missing contact is caught even with phone and place set; the screen stays open and
        // nothing is stored.
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(before, Rows.rows("addresses", null, null).size());
        type(add, R.id.address_name, "王丽");
        add.findViewById(R.id.btn_save_address).performClick();
        settle();
        assertTrue(add.isFinishing());
        List<JSONObject> rows = Rows.rows("addresses", null, null);
        // The newest row is last; "新区" is the district at the start of "新区大道1号".
        assertEquals("新区", rows.get(rows.size() - 1).getString("area_name"));
    }
}
