/*
 * Registration screen that collects a phone number, verification code, password and a sex choice.
 * It requests a code through GetVerifyCode while VerifyCodeTimer, via the handler below, locks the
 * button, then submits everything through RegisterNewUser. Both network callbacks are built in
 * initData and dismiss the loading indicator that onClick shows. On result code 0 the returned
 * user info is parsed, cached in YmjrCache, and the screen finishes with RESULT_OK before opening
 * HomeActivity. initListeners and onClick rely on fields set in initViews and initData.
 */
package com.teltavo.ymjr.page.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAStringUtil;
import com.teltavo.util.LAToastUtil;
import com.teltavo.util.VerifyCodeTimer;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.GetVerifyCode;
import com.teltavo.ymjr.net.RegisterNewUser;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;

import java.lang.ref.WeakReference;

/** 注册界面 */
public class RegisterActivity extends YmjrBaseActivity implements View.OnClickListener {

	@Override
	public void setContentView() {
		setContentView(R.layout.act_register);
	}

	// 成员变量
	private Button maleBt,femaleBt,getVerification;
	private EditText phoneNumber,verificationCode,password;
	private VerifyCodeTimer codeTimer;
	// 定义性别  1- 男 2-女
	private int sex=1;
	
	
	@Override
	public void initViews(View view) {
		initTitle("注册");
		maleBt = (Button) findViewById(R.id.male);
		femaleBt = (Button) findViewById(R.id.female);
		phoneNumber = (EditText) findViewById(R.id.phoneNumber);
		verificationCode = (EditText) findViewById(R.id.verifyCode);
		password = (EditText) findViewById(R.id.password);
		getVerification = (Button) findViewById(R.id.get_verification);
		
	}

	@Override
	public void initListeners() {
		titleBack.setOnClickListener(this);
		maleBt.setOnClickListener(this);
		femaleBt.setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
		getVerification.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The timer is handed the handler below, whose IN_RUNNING and END_RUNNING messages drive
		// the button's text and enabled state; it is built with 60*1000 and 1*1000.
		codeTimer = new VerifyCodeTimer(60*1000, 1*1000, handler);
		getVerifyCode  = new GetVerifyCode() {
			@Override
			protected void onNetError() {
				dismissLoading();
			}
			
			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				// Only a non-zero code shows the server message; on success nothing is shown
				// because the countdown is already running.
				if (entity!=null&&entity.getCode()!=0) {
					showToast(entity.getMsg());
				}
			}
		};
		
		registerNewUser = new RegisterNewUser() {
			
			@Override
			protected void onNetError() {
				dismissLoading();
			}
			
			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				LALogger.e("new User:"+result);
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity!=null) {
					// Code 0 is the only success path; a null entity or any other code leaves the
					// user on this screen with loading already dismissed.
					if (entity.getCode()==0) {
						LAToastUtil
								.showToast(getApplicationContext(), "注册成功", Toast.LENGTH_LONG);
						UserLoginInfo userinfo = JSON.parseObject(entity.getResult(),
								UserLoginInfo.class);
						YmjrCache.setUserLoginInfo(mActivity, userinfo);
						finishForResult(RESULT_OK);
						startActivity(HomeActivity.class);
					}
				}
			}
		};
		
	}
	
	private RegisterNewUser registerNewUser;
	
	private GetVerifyCode getVerifyCode;
	
	/**
	 * 设置返回结果并关闭界面
	 * @param resultCode
	 */
	private void finishForResult(int resultCode){
		setResult(resultCode);
		this.finish();
	}
	
	//处理验证码倒计时handler
	private RegisterActivityHandler handler = new RegisterActivityHandler(this, Looper.getMainLooper());
	
	private class RegisterActivityHandler extends Handler {
		private WeakReference<RegisterActivity> myWeakPeference;

		private RegisterActivityHandler(RegisterActivity context,Looper looper) {
			super(looper);
			myWeakPeference = new WeakReference<RegisterActivity>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// While running, the button shows msg.obj and is disabled so a second request cannot
			// be sent; END_RUNNING re-enables it and shows the final text.
			if (msg.what==VerifyCodeTimer.IN_RUNNING) {
				getVerification.setText(msg.obj.toString());
				getVerification.setEnabled(false);
			}else if(msg.what==VerifyCodeTimer.END_RUNNING){
				getVerification.setEnabled(true);
				getVerification.setText(msg.obj.toString());
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// All three inputs are read and trimmed on every click, including the sex buttons.
		String phone = phoneNumber.getText().toString().trim();
		String verity = verificationCode.getText().toString().trim();
		String psd = password.getText().toString().trim();
		switch (v.getId()) {
		case R.id.get_verification:
			// The timer starts before the request goes out, so the button stays locked for the
			// full countdown even when onNetError fires.
			if (isCorrectlyPhoneNumer(phone)) {
				showLoading();
				codeTimer.start();
				getVerifyCode.execute(phone, 1);
			}
			break;
			
		case R.id.male:
			maleBt.setBackgroundResource(R.drawable.sex_choosed_bg);
			femaleBt.setBackgroundResource(R.drawable.sex_unchoosed_bg);
			sex=1;
			break;
			
		case R.id.female:
			maleBt.setBackgroundResource(R.drawable.sex_unchoosed_bg);
			femaleBt.setBackgroundResource(R.drawable.sex_choosed_bg);
			sex=2;
			break;
			
		case R.id.btn_register:
			// The && chain short-circuits, so only the first failing check shows a toast; for
			// example, a 10-character phone number shows only the phone message.
			if (isCorrectlyPhoneNumer(phone)&&isCorrectlyVerifyCode(verity)&&isCorrectlyPassword(psd)) {
				showLoading();
				registerNewUser.execute(phone, psd, sex, verity);
			}
			break;

		case R.id.backLayout:
			finish();
			break;
		default:
			
			break;
		}
	}
	
	private boolean isCorrectlyPhoneNumer(String phoneNumber){
		// Only length is checked: any 11-character string passes, while 10 or 12 characters fail
		// and show a toast.
		if (!LAStringUtil.isEmpty(phoneNumber)&&phoneNumber.length()==11) {
			return true;
		}else {
			showToast(R.string.toast_wrong_phoneNumber);
			return false;
		}
	}
	
	private boolean isCorrectlyVerifyCode(String verifyCode){
		// Any non-empty code passes; its format is not checked here.
		if (LAStringUtil.isEmpty(verifyCode)) {
			showToast(R.string.toast_wrong_verifyCode);
			return false;
		}else {
			return true;
		}
	}
	
	private boolean isCorrectlyPassword(String password){
		// The password must be at least 6 characters after trimming; "12345" fails.
		if (LAStringUtil.isEmpty(password)||password.length()<6) {
			showToast(R.string.toast_wrong_phoneNumber);
			return false;
		}else {
			return true;
		}
	}
}
