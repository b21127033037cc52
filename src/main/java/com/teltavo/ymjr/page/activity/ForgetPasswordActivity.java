/*
 * Resets a password through phone verification. The code button validates the phone number, starts
 * a 60-second countdown and requests a verification code. The confirm button validates phone and
 * code, then sends phone, code and new password. A successful reset is parsed as UserLoginInfo and
 * stored in YmjrCache; the screen then finishes with RESULT_OK and HomeActivity is opened. The
 * countdown reports through a handler on the main looper, which shows the timer text on the code
 * button and keeps the button disabled until the run ends.
 */
package com.teltavo.ymjr.page.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.teltavo.util.LAStringUtil;
import com.teltavo.util.VerifyCodeTimer;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.FindPassword;
import com.teltavo.ymjr.net.GetVerifyCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;

import java.lang.ref.WeakReference;

public class ForgetPasswordActivity extends YmjrBaseActivity implements View.OnClickListener {
    private GetVerifyCode getVerifyCode;
    private FindPassword findPasssword;
    private EditText phoneNumber;
    private EditText verificationCode;
    private EditText password;
    private Button getVerification;
    private VerifyCodeTimer codeTimer;
    /**
     * Bound to the main looper so timer messages change the button on the UI thread; it exists
     * before initViews hands it to the timer.
     */
    private ForgetPasswordActivityHandler handler = new ForgetPasswordActivityHandler(this, Looper.getMainLooper());


    @Override
    public void setContentView() {
        setContentView(R.layout.act_forget_password);


    }

    @Override
    public void initViews(View view) {
        // 60000 ms in total with a tick every 1000 ms; the handler turns the timer's IN_RUNNING
        // and END_RUNNING messages into button text and enabled state.
        codeTimer = new VerifyCodeTimer(60000, 1000, handler);
        phoneNumber = (EditText) findViewById(R.id.phoneNumber);
        verificationCode = (EditText) findViewById(R.id.verifyCode);
        password = (EditText) findViewById(R.id.password);
        getVerification = (Button) findViewById(R.id.get_verification);
    }

    @Override
    public void initListeners() {

        findViewById(R.id.btn_sure).setOnClickListener(this);
        getVerification.setOnClickListener(this);
    }


    @Override
    public void initData() {
        getVerifyCode = new GetVerifyCode() {

            @Override
            protected void onNetError() {
                dismissLoading();

            }

            @Override
            protected void onHandleComplete(String resultStr) {
                dismissLoading();
                YmjrNetEntity result = verifyState(resultStr, mActivity);
                if (result != null) {
                    // Only a non-zero code is reported, as a toast with the response message; a
                    // successful request shows nothing extra because the countdown is already
                    // running.
                    if (result.getCode() != 0) {
                        showToast(result.getMsg());
                    }
                }
            }
        };
        findPasssword = new FindPassword() {
            @Override
            protected void onNetError() {

            }

            @Override
            protected void onHandleComplete(String resultStr) {
                dismissLoading();
                YmjrNetEntity result = verifyState(resultStr, mActivity);
                if (result != null) {
                    if (result.getCode() == 0 && result.getResult() != null) {
                        // The reset response carries the login info, which is stored in YmjrCache
                        // before the screen closes.
                        UserLoginInfo userinfo = JSON.parseObject(result.getResult(), UserLoginInfo.class);
                        YmjrCache.setUserLoginInfo(mActivity, userinfo);
                        // The result is set before finishing, so the caller receives RESULT_OK;
                        // HomeActivity is started afterwards.
                        finishForResult(Activity.RESULT_OK);
                        startActivity(HomeActivity.class);
                    }
                }
            }
        };

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verification:
                // A null Editable is treated as an empty string, which then fails the phone check
                // and shows its toast.
                String phoneNumberStr = phoneNumber.getText() != null ? phoneNumber.getText()
                        .toString().trim() : "";
                if (isCorrectlyPhoneNumer(phoneNumberStr)) {
                    // The countdown starts before the request is sent, so the button is disabled
                    // at once; the 2 is passed to GetVerifyCode as given.
                    codeTimer.start();//开始计时
                    getVerifyCode.execute(phoneNumberStr, 2);
                    showLoading();
                }
                break;
            case R.id.btn_sure:
                String phonenumberStr = phoneNumber.getText() != null ? phoneNumber.getText()
                        .toString().trim() : "";
                String verificationCodeStr = verificationCode.getText() != null ? verificationCode.getText()
                        .toString().trim() : "";
                String passwordStr = password.getText() != null ? password.getText()
                        .toString().trim() : "";
                // The && stops at the first failing check, so at most one toast appears: a
                // 10-character phone shows only the phone toast. The password is sent as entered,
                // after trimming.
                if (isCorrectlyPhoneNumer(phonenumberStr) && isCorrectlyVerifyCode(verificationCodeStr)) {
                    showLoading();
                    findPasssword.execute(phonenumberStr, verificationCodeStr, passwordStr);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Accepts only a non-empty string of exactly 11 characters, with no check on which characters
     * they are; for example "138" fails and shows the wrong-number toast.
     */
    private boolean isCorrectlyPhoneNumer(String phoneNumber) {
        boolean correct;

        if (!LAStringUtil.isEmpty(phoneNumber) && phoneNumber.length()==11) {
            correct = true;
        } else {
            correct = false;
            showToast(R.string.toast_wrong_phoneNumber);
        }

        return correct;
    }

    /**
     * Any non-empty code passes; an empty one returns false and shows the wrong-code toast.
     */
    private boolean isCorrectlyVerifyCode(String verifyCode) {
        boolean correct;
        if (LAStringUtil.isEmpty(verifyCode)) {
            correct = false;
            showToast(R.string.toast_wrong_verifyCode);
        } else {
            correct = true;
        }
        return correct;
    }


    /**
     * setResult has to come before finish for the caller to receive the result code.
     */
    private void finishForResult(int resultCode) {
        setResult(resultCode);
        finish();
    }


    private class ForgetPasswordActivityHandler extends Handler {
        private WeakReference<ForgetPasswordActivity> myWeakPeference;

        private ForgetPasswordActivityHandler(ForgetPasswordActivity context,
                                              Looper looper) {
            super(looper);
            myWeakPeference = new WeakReference<ForgetPasswordActivity>(context);
        }

        /**
         * IN_RUNNING shows the message text and disables the button; END_RUNNING re-enables it and
         * shows the final text. Both branches call toString on msg.obj, so the timer has to send a
         * non-null object; other message codes are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VerifyCodeTimer.IN_RUNNING) {
                getVerification.setText(msg.obj.toString());
                getVerification.setEnabled(false);
            } else if (msg.what == VerifyCodeTimer.END_RUNNING) {
                getVerification.setEnabled(true);
                getVerification.setText(msg.obj.toString());
            }
        }
    }
}
