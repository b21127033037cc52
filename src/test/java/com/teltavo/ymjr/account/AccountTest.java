/*
 * Drives the account screens end to end under Robolectric against the Backend started before each
 * test. Tests type into fields and click views by id, then check toasts, the login state and user
 * info kept by YmjrCache, and the records that Backend's Accounts holds. click calls
 * AppTest.settle after every click, so the requests a click sends and their callbacks have run
 * before the next assertion; type only sets text. When a screen hands over to another, the test
 * reads the next started intent and launches it through AppTest.follow or open.
 * verifyStateBranches instead answers a real GetMyInfo engine from a small local HTTP server and
 * walks through the outcomes of its verifyState.
 */
package com.teltavo.ymjr.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.teltavo.ymjr.AppTest.shown;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.AppTest;
import com.teltavo.ymjr.YmjrCache;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.teltavo.util.Md5Utils;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.GetMyInfo;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.activity.ForgetPasswordActivity;
import com.teltavo.ymjr.page.activity.HomeActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;
import com.teltavo.ymjr.page.activity.RegisterActivity;
import com.teltavo.ymjr.page.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import backend.Backend;
import backend.Accounts;

/**
 * Robolectric runs the activities on the JVM, and ShadowActivity records the intents they start,
 * so tests can inspect them and launch them by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A phone with no account at the start. The failed registration test asserts that Accounts
     * still has no "id" for it afterwards.
     */
    private static final String PHONE = "13911112222";
    /**
     * The tests expect its uid to be "1" and its stored password to be the MD5 of 123456, as
     * changePasswordChecksTheOldOne checks.
     */
    private static final String SEED = "13800000000"; // the seeded user, password 123456

    @Before
    public void setUp() {
        AppTest.startBackend();
    }

    /** A new user: Mine tab → login → register with the issued code → Home; rename; log out; log in again. */
    @Test
    public void registerRenameLogoutAndLoginAgain() throws Exception {
        // The controller is kept, not just the activity, so Home can be paused while the profile
        // screen runs and resumed after it.
        ActivityController<HomeActivity> homeCtl = Robolectric.buildActivity(HomeActivity.class).setup();
        AppTest.settle();
        HomeActivity home = homeCtl.get();
        // While logged out, the Mine tab starts LoginActivity, and follow launches that intent.
        click(home, R.id.home_tab_mine);
        LoginActivity login = AppTest.follow(home);
        click(login, R.id.register);
        RegisterActivity register = AppTest.follow(login);
        type(register, R.id.phoneNumber, PHONE);
        click(register, R.id.get_verification);
        // The code the backend issued for this phone is read directly from Backend, so no message
        // has to be received.
        String code = Backend.lastVerifyCode(PHONE);
        assertNotNull(code);
        type(register, R.id.verifyCode, code);
        type(register, R.id.password, "secret1");
        click(register, R.id.btn_register);
        // A successful registration finishes the form and stores a logged-in state whose uid
        // equals the id the backend assigned.
        assertTrue(register.isFinishing());
        assertTrue(YmjrCache.getLoginState(register));
        assertEquals(Accounts.field(PHONE, "id"), YmjrCache.getUserLoginInfo(register).getUid());

        // open launches the activity that registration started (Home) and returns its controller.
        homeCtl = open(register);
        home = homeCtl.get();
        click(home, R.id.home_tab_mine);
        // The asserted nickname ends in 2222, which are the last four digits of PHONE.
        assertEquals("美丽2222", ((TextView) home.findViewById(R.id.nickname)).getText().toString());
        click(home, R.id.myHeader);
        // Home is paused before the profile screen takes over, so the resume that follows lets
        // Home reload the name the test checks afterwards.
        homeCtl.pause();
        Activity info = AppTest.follow(home);
        type(info, R.id.info_nickname, "小红");
        // Tapping the head image starts a picker. The test answers it with RESULT_OK and a content
        // URI, and registers a 4×4 PNG as that URI's stream so the screen can read the picked
        // image.
        click(info, R.id.info_head);
        Uri picked = Uri.parse("content://gallery/head.png");
        Shadows.shadowOf(info.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
        Shadows.shadowOf(info).receiveResult(Shadows.shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        AppTest.settle();
        // The title's right button saves. The backend then holds the new nickname and a head URL
        // that matches upload/<digits>.png.
        click(info, R.id.titleRight);
        assertTrue(info.isFinishing());
        assertEquals("小红", Accounts.field(PHONE, "nickname"));
        assertTrue(Accounts.field(PHONE, "headimgurl").matches("http://img.example/upload/\\d+\\.png"));
        homeCtl.resume();
        AppTest.settle();
        assertEquals("小红", ((TextView) home.findViewById(R.id.nickname)).getText().toString());

        // The image view opens settings. The intent is only peeked, so open can still consume it,
        // and it is reused later as the request that the settings result answers.
        click(home, R.id.image);
        Intent toSetting = Shadows.shadowOf(home).peekNextStartedActivity();
        ActivityController<SettingActivity> settingCtl = open(home);
        SettingActivity setting = settingCtl.get();
        click(setting, R.id.btn_logout);
        // Confirms the logout in the dialog through its right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        AppTest.settle();
        assertTrue(setting.isFinishing());
        assertFalse(YmjrCache.getLoginState(setting));
        assertNull(YmjrCache.getUserLoginInfo(setting).getUid());
        // Settings is torn down, and its result code is then delivered to Home as if settings had
        // returned, so Home sees the logout.
        settingCtl.pause().stop().destroy();
        Shadows.shadowOf(home).receiveResult(toSetting, Shadows.shadowOf(setting).getResultCode(), null);

        // With the login cleared, the Mine tab leads to the login screen again.
        click(home, R.id.home_tab_mine);
        login = AppTest.follow(home);
        type(login, R.id.phoneNumber, PHONE);
        type(login, R.id.password, "secret1");
        click(login, R.id.btn_login);
        assertTrue(YmjrCache.getLoginState(login));
        // Logging in from the screen that the Mine tab opened starts HomeActivity.
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Issue 6: a bad phone and a wrong password show their messages and store nothing; the right one stores the login. */
    @Test
    public void loginChecksPhoneAndPassword() throws Exception {
        LoginActivity login = AppTest.launch(LoginActivity.class, null);
        // "1380000" has only seven digits, so the phone check rejects it before the password
        // matters.
        type(login, R.id.phoneNumber, "1380000");
        type(login, R.id.password, "123456");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.phoneNumber, SEED);
        type(login, R.id.password, "654321");
        click(login, R.id.btn_login);
        assertEquals("账号或密码错误", toast());
        // A wrong password stores no login and leaves the screen open.
        assertFalse(YmjrCache.getLoginState(login));
        assertFalse(login.isFinishing());
        type(login, R.id.password, "123456");
        click(login, R.id.btn_login);
        // The right password stores uid "1" and the authorization code that the backend holds for
        // SEED, and closes the screen with RESULT_OK.
        assertEquals("1", YmjrCache.getUserLoginInfo(login).getUid());
        assertEquals(Accounts.field(SEED, "authorizationcode"), YmjrCache.getUserLoginInfo(login).getAuthorizationcode());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    /** A known phone gets no code, a wrong code registers no one; the countdown locks the button for 60 s. */
    @Test
    public void registerRefusesKnownPhoneAndWrongCode() throws Exception {
        RegisterActivity register = AppTest.launch(RegisterActivity.class, null);
        type(register, R.id.phoneNumber, SEED);
        // A registered phone is refused a code.
        click(register, R.id.get_verification);
        assertEquals("该手机号已注册", toast());
        type(register, R.id.phoneNumber, PHONE);
        click(register, R.id.get_verification);
        Button get = (Button) register.findViewById(R.id.get_verification);
        // After a code is sent, the button is disabled and shows the seconds left. The pattern 5\d
        // accepts 50 to 59, so a few seconds may pass while the test settles.
        assertFalse(get.isEnabled());
        assertTrue(get.getText().toString().matches("5\\d"));
        String code = Backend.lastVerifyCode(PHONE);
        // Types a code that always differs from the issued one: 222222 if the issued code is
        // 111111, otherwise 111111.
        type(register, R.id.verifyCode, code.equals("111111") ? "222222" : "111111");
        type(register, R.id.password, "secret1");
        click(register, R.id.btn_register);
        assertEquals("验证码错误", toast());
        assertFalse(register.isFinishing()); // the form stays, with no home screen on top
        assertNull(Shadows.shadowOf(register).getNextStartedActivity());
        assertNull(Accounts.field(PHONE, "id"));
        assertFalse(YmjrCache.getLoginState(register));
        // Advancing the clock by 60 s runs the countdown out, so the button is enabled again with
        // its first label.
        AppTest.idle(60000);
        assertTrue(get.isEnabled());
        assertEquals("获取验证码", get.getText().toString());
    }

    /** A countdown left running by a closed screen does not reach the next screen's button. */
    @Test
    public void countdownStaysWithItsScreen() throws Exception {
        ActivityController<RegisterActivity> ctl = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(ctl.get(), R.id.phoneNumber, PHONE);
        click(ctl.get(), R.id.get_verification);
        // The register screen is destroyed while its countdown still runs.
        ctl.pause().stop().destroy();
        Activity forget = AppTest.launch(ForgetPasswordActivity.class, null);
        // During these 3 s the old countdown would tick. The forget screen's button must stay
        // enabled and keep its first label.
        AppTest.idle(3000);
        Button get = (Button) forget.findViewById(R.id.get_verification);
        assertTrue(get.isEnabled());
        assertEquals("获取验证码", get.getText().toString());
    }

    /** Forgotten password: an unknown phone gets no code; the reset one logs in and the old one no longer does. */
    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        Activity forget = AppTest.launch(ForgetPasswordActivity.class, null);
        type(forget, R.id.phoneNumber, PHONE);
        click(forget, R.id.get_verification);
        // An unregistered phone is refused a code, so an arbitrary code is refused on submit.
        assertEquals("该手机号未注册", toast());
        type(forget, R.id.verifyCode, "123456");
        type(forget, R.id.password, "newpass");
        click(forget, R.id.btn_sure);
        assertEquals("验证码错误", toast());
        assertFalse(forget.isFinishing());
        assertNull(Shadows.shadowOf(forget).getNextStartedActivity());
        type(forget, R.id.phoneNumber, SEED);
        click(forget, R.id.get_verification);
        // Uses the code really issued for SEED.
        type(forget, R.id.verifyCode, Backend.lastVerifyCode(SEED));
        type(forget, R.id.password, "newpass");
        click(forget, R.id.btn_sure);
        assertTrue(forget.isFinishing());
        // A successful reset also logs SEED in as uid 1.
        assertEquals("1", YmjrCache.getUserLoginInfo(forget).getUid());
        // Clears the login state so the login screen below starts out logged out.
        YmjrCache.setLoginState(forget, false);

        LoginActivity login = AppTest.launch(LoginActivity.class, null);
        type(login, R.id.phoneNumber, SEED);
        type(login, R.id.password, "123456");
        click(login, R.id.btn_login);
        assertEquals("账号或密码错误", toast());
        assertFalse(YmjrCache.getLoginState(login));
        type(login, R.id.password, "newpass");
        click(login, R.id.btn_login);
        assertTrue(YmjrCache.getLoginState(login));
    }

    /** Settings → change password: empty and wrong old passwords change nothing; the right one does. */
    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        // Puts SEED's uid and authorization code into the cache directly instead of logging in, so
        // settings acts for that user.
        UserLoginInfo seed = new UserLoginInfo();
        seed.setUid("1");
        seed.setAuthorizationcode(Accounts.field(SEED, "authorizationcode"));
        YmjrCache.setUserLoginInfo(RuntimeEnvironment.getApplication(), seed);
        ActivityController<SettingActivity> ctl = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = ctl.get();
        click(setting, R.id.change_password);
        type(setting, R.id.new_password, "abcdef");
        type(setting, R.id.re_new_password, "abcdef");
        // Saves with the old password left empty.
        click(setting, R.id.titleRight);
        assertEquals("旧密码不能为空，请重新输入", toast());
        type(setting, R.id.old_password, "000000");
        click(setting, R.id.titleRight);
        assertEquals("原密码错误", toast());
        // The failed attempts leave the stored password unchanged. It is kept as the MD5 of the
        // plain password.
        assertEquals(Md5Utils.GetMD5Code("123456"), Accounts.field(SEED, "password"));
        click(setting, R.id.change_password);
        type(setting, R.id.old_password, "123456");
        click(setting, R.id.titleRight);
        assertEquals("修改成功", toast());
        // After the right old password, the backend stores the MD5 of the new one.
        assertEquals(Md5Utils.GetMD5Code("abcdef"), Accounts.field(SEED, "password"));
        ctl.pause().stop().destroy();
    }

    /** Issue 3: YmjrBaseEngine.verifyState's branches, through a real engine answered by a tiny server. */
    @Test
    public void verifyStateBranches() throws Exception {
        // One-element arrays let the anonymous handler and engine share changing values with the
        // test. Inner classes may capture only effectively final locals.
        final String[] body = new String[1];
        // Port 0 asks the system for any free port. The address is read back after the server
        // starts.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] b = body[0].getBytes("UTF-8");
                // A length of -1 tells HttpServer that the response has no body, which the
                // empty-body case needs. A length of 0 would mean a chunked body instead.
                ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
                ex.getResponseBody().write(b);
                ex.close();
            }
        });
        server.start();
        // Sets http.proxyPort to this server's port, so HTTP requests that go through the
        // configured proxy are answered by the handler above.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        final Object[] entity = new Object[1];
        final int[] errors = new int[1];
        // The subclass records whatever verifyState returns and counts each onNetError call.
        GetMyInfo engine = new GetMyInfo() {
            @Override
            protected void onHandleComplete(String json) {
                entity[0] = verifyState(json, RuntimeEnvironment.getApplication());
            }

            @Override
            protected void onNetError() {
                errors[0]++;
            }
        };
        // body, toast shown, onNetError calls so far, code of the entity returned (null: none)
        Object[][] cases = {
                {"", "服务器异常", 1, null},
                {"<html>", "数据解析错误", 1, null},
                {"{\"code\":1001,\"msg\":\"失败了\",\"result\":null}", "失败了", 2, 1001},
                {"{\"code\":2001,\"msg\":\"登录授权已变更\",\"result\":null}", null, 2, 2001},
                {"{\"code\":8010,\"msg\":\"用户不存在\",\"result\":null}", null, 2, 8010},
                {"{\"code\":0,\"msg\":\"\",\"result\":{\"nickname\":\"a\"}}", null, 2, 0},
        };
        // The finally block stops the server even when an assertion fails.
        try {
            for (Object[] c : cases) {
                // Resetting clears the recorded toasts, so toast() returns this case's toast or
                // null.
                ShadowToast.reset();
                body[0] = (String) c[0];
                engine.execute(new UserLoginInfo());
                AppTest.settle();
                assertEquals(c[0].toString(), c[1], toast());
                // The error count carries over from case to case. The empty body makes it 1,
                // "<html>" adds nothing, code 1001 raises it to 2, and codes 2001, 8010 and 0 add
                // nothing.
                assertEquals(c[0].toString(), c[2], errors[0]);
                // The code of the returned entity is compared, and null stands for no entity.
                assertEquals(c[0].toString(), c[3], entity[0] == null ? null : ((YmjrNetEntity) entity[0]).getCode());
            }
        } finally {
            // A delay of 0 stops the server at once.
            server.stop(0);
        }
    }

    /** Like AppTest.follow, but keeps the controller to pause and resume the screen. */
    static <T extends Activity> ActivityController<T> open(Activity from) throws ClassNotFoundException {
        // Consumes the next started intent, resolves its class by name, and builds that activity
        // with the intent so its extras arrive. setup takes it through create, start and resume.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
        ActivityController<T> ctl = Robolectric.buildActivity(cls, next).setup();
        AppTest.settle();
        return ctl;
    }

    /**
     * The PNG bytes of a 4×4 RGB image, used as the content of the picked head image.
     */
    static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Finds the view through AppTest.shown, clicks it, then settles so that the work the click
     * starts has run.
     */
    static void click(Activity a, int id) {
        shown(a.getWindow().getDecorView(), id).performClick();
        AppTest.settle();
    }

    /** Settles the main looper, also after requests slower than its quiet spell (the first one often is). */
    static void type(Activity a, int id, String text) {
        ((EditText) shown(a.getWindow().getDecorView(), id)).setText(text);
    }


    /**
     * Returns the text of the most recent toast since the last reset, or null if there is none.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
