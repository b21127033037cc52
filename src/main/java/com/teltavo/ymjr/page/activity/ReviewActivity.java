/*
 * Review screen for an order: the user taps one of five icons to pick a rating from 1 to 5, types
 * text, and sends it with GetReview together with the cached login info and the order's number.
 * The order arrives as the serializable extra "orderNumber". The GetReview callback, built in
 * initData, dismisses the loading shown on send. An authorization error opens LoginActivity. Code
 * 0 shows the server message as a toast, and the screen returns RESULT_OK and closes only when
 * that message equals "评论成功".
 */
package com.teltavo.ymjr.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.util.LAToastUtil;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.YmjrOrderDetail;
import com.teltavo.ymjr.net.GetReview;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;

/**评论*/
public class ReviewActivity extends YmjrBaseActivity implements  View.OnClickListener{

	@Override
	public void setContentView() {
		setContentView(R.layout.act_review);
	}

	private ImageView huahua1, huahua2, huahua3, huahua4, huahua5;
	private EditText et;
	/**
	 * Defaults to 5, so sending without tapping an icon submits a rating of 5.
	 */
	private int huahua=5;
	private GetReview getReview;
	private YmjrOrderDetail order;
	@Override
	public void initViews(View view) {
		initTitle("  ");
		huahua1 = (ImageView) findViewById(R.id.huahua_icon1);
		huahua2 = (ImageView) findViewById(R.id.huahua_icon2);
		huahua3 = (ImageView) findViewById(R.id.huahua_icon3);
		huahua4 = (ImageView) findViewById(R.id.huahua_icon4);
		huahua5 = (ImageView) findViewById(R.id.huahua_icon5);
		et = (EditText)findViewById(R.id.topic_et);
	}
	
	/**
	 * Sets only the height and keeps the width; the view must already have layout params, or the
	 * assignment throws NullPointerException.
	 */
	public static void setViewOnlyH(Context context, View v, int size) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.height = size;
		v.setLayoutParams(params);
	}
	@Override
	public void initListeners() {
		findViewById(R.id.send).setOnClickListener(this);
		huahua1.setOnClickListener(this);
		huahua2.setOnClickListener(this);
		huahua3.setOnClickListener(this);
		huahua4.setOnClickListener(this);
		huahua5.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The extra holds a whole YmjrOrderDetail, not just a number; the send case calls
		// getOrdernumber on it.
		order = (YmjrOrderDetail) getIntent().getSerializableExtra("orderNumber");
		getReview = new GetReview() {
			
			@Override
			protected void onNetError() {
				dismissLoading();
			}
			
			@Override
			protected void onHandleComplete(String result) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(result, mActivity);
				if (entity!=null) {
					// The two checks are independent; on an authorization error LoginActivity
					// opens with is_activity_login set, and this screen stays on the back stack.
					if (entity.getCode()==ResultCode.AUTHORIZATIONCODE_ERROR) {
						Intent intent=new Intent(ReviewActivity.this,LoginActivity.class);
						intent.putExtra("is_activity_login", true);
						startActivity(intent);
					}
					if (entity.getCode()==0) {
						
						LALogger.e("GetReview" + entity.getResult());
						LAToastUtil.showToast(ReviewActivity.this, entity.getMsg(), Toast.LENGTH_LONG);
						// Any other code-0 message only shows its toast and keeps the screen open.
						if (entity.getMsg().equals("评论成功")) {
							setResult(RESULT_OK);
							finish();
						}
					}
				}
			}
		};
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each case stores its index in huahua and fills icons 1..n with huahua_select and the
		// rest with huahua2_unselect; for example, icon 3 gives three filled icons and two empty
		// ones.
		case R.id.huahua_icon1:
			huahua=1;
			huahua1.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua2.setImageDrawable(getResources().getDrawable(R.drawable.huahua2_unselect));
			huahua3.setImageDrawable(getResources().getDrawable(R.drawable.huahua2_unselect));
			huahua4.setImageDrawable(getResources().getDrawable(R.drawable.huahua2_unselect));
			huahua5.setImageDrawable(getResources().getDrawable(R.drawable.huahua2_unselect));
			break;
		case R.id.huahua_icon2:
			huahua=2;
			huahua1.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua2.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua3.setImageDrawable(getResources().getDrawable(R.drawable.huahua2_unselect));
			huahua4.setImageDrawable(getResources().getDrawable(R.drawable.huahua2_unselect));
			huahua5.setImageDrawable(getResources().getDrawable(R.drawable.huahua2_unselect));
			break;
		case R.id.huahua_icon3:
			huahua=3;
			huahua1.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua2.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua3.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua4.setImageDrawable(getResources().getDrawable(R.drawable.huahua2_unselect));
			huahua5.setImageDrawable(getResources().getDrawable(R.drawable.huahua2_unselect));
			break;
		case R.id.huahua_icon4:
			huahua=4;
			huahua1.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua2.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua3.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua4.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua5.setImageDrawable(getResources().getDrawable(R.drawable.huahua2_unselect));
			break;
		case R.id.huahua_icon5:
			huahua=5;
			huahua1.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua2.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua3.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua4.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			huahua5.setImageDrawable(getResources().getDrawable(R.drawable.huahua_select));
			
			break;
		case R.id.send:
			// Loading is shown before execute. The text is sent untrimmed and may be empty,
			// because nothing checks it here.
			showLoading();
			getReview.execute(YmjrCache.getUserLoginInfo(this), huahua, et.getText().toString(), order.getOrdernumber());
			
			break;
		default:
			break;
		}
		
	}
}
