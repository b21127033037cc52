/*
 * Signs a user in with a phone number and password and, on success, stores the returned account
 * data, registers a push alias and leaves the screen. initViews finds the widgets that
 * initListeners then wires, so it has to run first, and initData builds the Login request whose
 * callback handles the reply. onClick checks the input and starts the request. The callback then
 * either returns RESULT_OK to the caller or, when the screen was opened after an authorization
 * error elsewhere, goes to HomeActivity; the back key does the same in that case.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.embeauty.R;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAStringUtil;
import com.teltavo.util.LAToastUtil;
import com.teltavo.util.PhoneInfoUtils;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.Login;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;

import java.util.Set;

public class LoginActivity extends YmjrBaseActivity implements View.OnClickListener {
    private Button btnLogin;
    private EditText etPhoneNumber;
    private EditText passwordEt;
    //忘记密码
    private TextView findPasswordtv;
    private Login login;
    //注册
    private EditText tvRegister;
    /**
     * True when the caller passed is_activity_login, as other screens do after an authorization
     * error; read by initData, the login callback and onKeyDown, so initData must have run before
     * this Boolean is unboxed there.
     */
    private Boolean isActivityComein;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_login);
    }

    @Override
    public void initViews(View view) {
        //title栏
        initTitle(R.string.btn_login);
        titleBack.setOnClickListener(this);
        btnLogin = (Button) findViewById(R.id.btn_login);
        etPhoneNumber = (EditText) findViewById(R.id.phoneNumber);
        passwordEt = (EditText) findViewById(R.id.password);
        findPasswordtv=(TextView) findViewById(R.id.find_password);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.register).setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        findPasswordtv.setOnClickListener(this);
    }

    @Override
    public void initData() {


        LALogger.e("LoginActivity+++进入页面");
        // A missing extra defaults to false, so an ordinary launch returns to its caller after
        // login.
        isActivityComein = getIntent().getBooleanExtra("is_activity_login", false);
        if (isActivityComein){
            LAToastUtil.showToast(LoginActivity.this, "账户已在其他手机登录，请重新登录", Toast.LENGTH_LONG);
            LALogger.e("LoginActivity+++清理缓存");
            // The cached login state is cleared at once, before any new login succeeds.
            YmjrCache.setLoginState(LoginActivity.this,false);
        }

        login = new Login() {
            @Override
            protected void onHandleComplete(String json) {
                dismissLoading();
                // verifyState turns the raw reply into an entity; a null entity, a non-zero code
                // or a null result leaves the screen open with only the loading indicator
                // dismissed.
                YmjrNetEntity entity = verifyState(json, mActivity);
                if (entity != null && entity.getCode() == 0 && entity.getResult()!=null) {
                    UserLoginInfo loginInfo=null;

                    logInIm();
                    loginInfo = JSON.parseObject(entity.getResult(),UserLoginInfo.class);
                    // Caching the parsed account lets later requests read it through
                    // YmjrCache.getUserLoginInfo.
                    YmjrCache.setUserLoginInfo(mActivity, loginInfo);
                    LALogger.e("JPushInterface.setAliasuid:" + loginInfo.getUid());
                    // The push alias is the uid with each hyphen replaced by an underscore, e.g.
                    // uid 12-ab-3 becomes alias 12_ab_3; the callback only logs the result code.
                    String alias=loginInfo.getUid().replace("-","_");
                    JPushInterface.setAlias(LoginActivity.this, alias,new TagAliasCallback(){
                        @Override
                        public void gotResult(int i, String s, Set<String> set) {
                            LALogger.e("JPushInterface.setAliasuid:" + i + "---  s:"+s+"  set:");
                        }
                    });


                    // After a forced sign-out there may be no caller waiting for a result, so it
                    // goes straight to HomeActivity.
                    if (isActivityComein){
                        finishAndStartHomeActivity();
                    }else {
                        finishForResult(RESULT_OK);
                    }


                    // Reads the WebView cookie stored for the login endpoint and logs only whether
                    // one exists, not its value.
                    String ACTION = "vipapi/login_password301";
                    CookieManager cookieManager = CookieManager.getInstance();
                    String CookieStr = cookieManager.getCookie("http://api.example/api.php/" + ACTION);
                    LALogger.e("cookie：" + (CookieStr != null ? "present" : "none"));

                }
            }

            @Override
            protected void onNetError() {
                dismissLoading();
            }
        };
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.find_password:
                Intent intent1 = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent1);
                break;
            case R.id.btn_login:
                if (isCorrectlyPhoneNumer(phoneNumber)
                        && isCorrectlyVerifyCode(password)) {
                    showLoading();
                    // The app version code is sent with the credentials; when it comes back as -1
                    // no request is made.
                    int versionCode = PhoneInfoUtils.getVersionCode(getApplicationContext());
                    if (versionCode != -1) login.execute(phoneNumber, password,versionCode);
                }
                break;
            case R.id.backLayout:
                // Back in the title bar reports RESULT_CANCELED so the caller can tell it apart
                // from a successful login.
                finishForResult(RESULT_CANCELED);
                break;
        }
    }

    /**
     * Accepts only a non-empty trimmed number of exactly 11 characters; the characters themselves
     * are not checked, so 12345abcdef passes while a 10-digit number shows the wrong-number toast.
     */
    private boolean isCorrectlyPhoneNumer(String phoneNumber) {
        boolean flag = true;
        if (LAStringUtil.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            showToast(R.string.toast_wrong_phoneNumber);
            flag = false;
        }
        return flag;
    }

    /**
     * The password only has to be non-empty; an empty one shows the verify-code toast.
     */
    private boolean isCorrectlyVerifyCode(String verifyCode) {
        boolean flag = true;
        if (LAStringUtil.isEmpty(verifyCode)) {
            showToast(R.string.toast_wrong_verifyCode);
            flag = false;
        }
        return flag;
    }

    private void finishForResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    private void finishAndStartHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish(); // 在startActivity后finish
    }

    private void logInIm() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a forced sign-out the hardware back key opens HomeActivity instead of returning to
        // the screen that sent the user here; any other key, or back in a normal launch, gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isActivityComein) {
            LALogger.e("LoginActivity+++111111111111111111");

            Intent intent = new Intent(LoginActivity.this,HomeActivity.class);
            startActivity(intent);
            finish();
            return true;
        } else {
            LALogger.e("LoginActivity++++++22222222222222222");
            return super.onKeyDown(keyCode, event);
        }
    }


}
