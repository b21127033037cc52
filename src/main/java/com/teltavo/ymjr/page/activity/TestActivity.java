/*
 * Test tab screen with three clickable views: two show a "coming soon" toast, and the third opens
 * a MoreWindow popup that is handed the IsTesting request. When that request completes with code
 * 0, a non-null result opens the skin test entry screen and a null result opens the all-results
 * screen. An authorization-code error opens login first. The request is created in initData, so it
 * exists before any click can pass it to the popup.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.util.LAToastUtil;
import com.teltavo.util.MoreWindow;
import com.teltavo.ymjr.net.IsTesting;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;

public class TestActivity extends YmjrBaseActivity implements View.OnClickListener{

	private MoreWindow mMoreWindow;
	private IsTesting isTesting;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_test);
	}

	@Override
	public void initViews(View layout) {
		initTitle(R.string.tab_test);
	}

	@Override
	public void initListeners() {
		findViewById(R.id.show_pup_img).setOnClickListener(this);
		findViewById(R.id.matching_test_img).setOnClickListener(this);
		findViewById(R.id.tr).setOnClickListener(this);
	}

	@Override
	public void initData() {
		
		isTesting = new IsTesting(){

			@Override
			protected void onHandleComplete(String result) {
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity != null) {
					// 检查session
					if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
						Intent nextAct = new Intent(TestActivity.this, LoginActivity.class);
						nextAct.putExtra("is_activity_login", true);
						startActivity(nextAct);
					}

					if (entity.getCode() == 0) {
						
						LALogger.e("IsTesting===="+entity.getResult());
						
						// Whether a result is present decides which of the two screens comes next.
						if(entity.getResult() != null){
							Intent nextAct = new Intent(TestActivity.this, SkinTestEntryActivity.class);
							startActivity(nextAct);
						}else{
							Intent nextAct = new Intent(TestActivity.this, SkinTestAllResultActivity.class);
							startActivity(nextAct);
							
						}
					
					}
				}
			
			}

			// Network errors are ignored: nothing is shown and no screen changes.
			@Override
			protected void onNetError() {
				
			}
			
		};
	}

	private void parserData(String json) {
		
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tr:
			LAToastUtil.showToast(this, "正在开发中，敬请期待", Toast.LENGTH_LONG);
			break;
		case R.id.show_pup_img:
			showMoreWindow(v);
			break;
		case R.id.matching_test_img:
			LAToastUtil.showToast(this, "正在开发中，敬请期待", Toast.LENGTH_LONG);
			break;
		default:
			break;
		}
	}

	private void showMoreWindow(View view) {
		// The popup is built and initialized on the first click only, and the same instance is
		// reused on every later click.
		if (mMoreWindow == null) {
			mMoreWindow = new MoreWindow(this,isTesting);
			mMoreWindow.init();
		}

		mMoreWindow.showMoreWindow(view, 100);
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
