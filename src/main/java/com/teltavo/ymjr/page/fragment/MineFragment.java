/*
 * Shows the signed-in user's profile page: a title bar with a settings icon, an avatar and
 * nickname, and a column of menu rows that each open another screen. initViews wires the rows, and
 * initData builds one GetMyInfo request whose callback fills user and refreshes the rows and
 * avatar. onResume runs that request each time the page comes back into view. The user field is
 * shared between that callback and onClick, which passes it to the settings and profile screens.
 */
package com.teltavo.ymjr.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.teltavo.util.LALogger;
import com.teltavo.widget.CircleImageView;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.User;
import com.teltavo.ymjr.net.GetMyInfo;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseFragment;
import com.teltavo.ymjr.page.activity.BindShopActivity;
import com.teltavo.ymjr.page.activity.CollectActivity;
import com.teltavo.ymjr.page.activity.LoginActivity;
import com.teltavo.ymjr.page.activity.MyInfoActicvity;
import com.teltavo.ymjr.page.activity.MyInvitationActivity;
import com.teltavo.ymjr.page.activity.MyOrderActivity;
import com.teltavo.ymjr.page.activity.MyScoreActivity;
import com.teltavo.ymjr.page.activity.MyYibiActivity;
import com.teltavo.ymjr.page.activity.PersonalTopicListActivity;
import com.teltavo.ymjr.page.activity.SelectCouponActivity;
import com.teltavo.ymjr.page.activity.SettingActivity;
import com.teltavo.ymjr.page.activity.TaoCanActivity;
import com.teltavo.ymjr.widget.SettingMsgView;
import com.nostra13.universalimageloader.ImageLoaderManager;

public class MineFragment extends YmjrBaseFragment implements View.OnClickListener {

	private CircleImageView header;
	private TextView nickname;
	private Bitmap headBitmap;
	private ImageView image;
	private String[] menuTitles;
	private SettingMsgView[] menuViews;
	private int[] menuViewIds;
	/**
	 * Starts as an empty User, so clicks made before the first answer still pass a non-null
	 * object; each successful load replaces it.
	 */
	private User user = new User();
	private GetMyInfo getMyInfo;
	private static String REQUEST_MYINFO_ACT = "88888888";
	private int rightIcon = R.drawable.ic_forward;

	@Override
	public int getContentView() {
		return R.layout.frag_mine;
	}

	@Override
	public void initViews(View view) {
		initTitle(R.string.title_mine);
		ImageView imgRight = (ImageView) findViewById(R.id.image);
		imgRight.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.setting_icon));
		imgRight.setVisibility(View.VISIBLE);
		imgRight.setOnClickListener(this);
		titleBack.setVisibility(View.GONE);

		// The ids are in the same order as the menuList strings, so row i gets title i. The string
		// array must not have more than these nine entries, or the loop below runs past this
		// array. setViewData relies on positions 4, 5 and 6 being the Yibi, score and invitation
		// rows.
		menuViewIds = new int[] { R.id.topic, R.id.collect, R.id.menuOrder, R.id.menuBind, R.id.menuYibi,
				R.id.menuScore, R.id.menuInvitation, R.id.menuDiscountCoupon, R.id.menuTaocan };
		menuTitles = getResources().getStringArray(R.array.menuList);
		menuViews = new SettingMsgView[menuTitles.length];

		for (int i = 0; i < menuTitles.length; i++) {
			menuViews[i] = (SettingMsgView) findViewById(menuViewIds[i]);
			menuViews[i].setOnClickListener(this);
			menuViews[i].setViewNew(menuTitles[i], rightIcon);

		}

		header = (CircleImageView) findViewById(R.id.myHeader);
		nickname = (TextView) findViewById(R.id.nickname);
		// This is the same view as imgRight above, found again so the field can be used elsewhere;
		// onClick opens settings for this id.
		image = (ImageView) findViewById(R.id.image);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);

	}

	@Override
	public void initListeners() {
		titleRight.setClickable(true);
		titleRight.setOnClickListener(this);
		header.setOnClickListener(this);

	}

	@Override
	public void initData() {

		getMyInfo = new GetMyInfo() {

			@Override
			protected void onNetError() {
				dismissLoading();
			}

			@Override
			protected void onHandleComplete(String result) {
				// Loading is dismissed first so the spinner closes on every path, including the
				// early return when verifyState yields null.
				dismissLoading();
				YmjrNetEntity resultEntity = verifyState(result, mActivity);
				if (resultEntity == null) {
					return;
				}
				// An authorization failure sends the user to the login screen with
				// is_activity_login set; the page's views are only updated when the code is 0.
				if (resultEntity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
					Intent loginIntent = new Intent(mActivity, LoginActivity.class);
					loginIntent.putExtra("is_activity_login", true);
					startActivity(loginIntent);
				}
				if (resultEntity.getCode() == 0) {

					if (resultEntity.getResult() != null) {

						LALogger.e("GetMyInfo" + resultEntity.getResult());
						user = JSON.parseObject(resultEntity.getResult(), User.class);
						setViewData();
						setHeader();
					}
				}

			}

		};
	}

	private void setHeader() {
		ImageLoaderManager.load(user.getHeadimgurl(), header, R.drawable.default_img);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so values changed on other screens are reloaded when the user
		// returns. getMyInfo is created in initData, which must have run before this point, and
		// the login info is read from the cache at each call.
		showLoading();
		getMyInfo.execute(YmjrCache.getUserLoginInfo(mActivity));
	}

	private void setViewData() {

		// Titles 4 to 6 are used as format patterns with the count as their argument; for a yicoin
		// of 12 the argument is the string 12. The unformatted titles set in initViews are shown
		// until this first runs.
		menuViews[4].setViewNew(String.format(menuTitles[4], user.getYicoin() + ""), rightIcon);
		menuViews[5].setViewNew(String.format(menuTitles[5], user.getIntegral() + ""), rightIcon);
		menuViews[6].setViewNew(String.format(menuTitles[6], user.getInvite() + ""), rightIcon);
		ImageLoaderManager.load(user.getHeadimgurl(), header, R.drawable.default_img);
		nickname.setText(user.getNickname());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image:
			// 设置
			Intent settingIntent = new Intent(mActivity, SettingActivity.class);
			settingIntent.putExtra("USER", user);
			// Started through the host activity, so the result with request code 200 goes to the
			// activity's onActivityResult rather than this fragment's.
			mActivity.startActivityForResult(settingIntent, 200);
			break;
		case R.id.myHeader:
			Intent infoIntent = new Intent(mActivity, MyInfoActicvity.class);
			infoIntent.putExtra("USER", user);
			startActivity(infoIntent);
			break;
		case R.id.topic:
			Intent intent = new Intent(mActivity, PersonalTopicListActivity.class);
			// The id comes from the cached login info at click time, not from the loaded user.
			intent.putExtra("userid", YmjrCache.getUserLoginInfo(mActivity).getUid());
			startActivity(intent);
			break;
		case R.id.collect:
			Intent collectIntent = new Intent(mActivity, CollectActivity.class);
			startActivity(collectIntent);
			break;
		case R.id.menuOrder:
			startActivity(MyOrderActivity.class);
			break;
		case R.id.menuBind:
			startActivity(BindShopActivity.class);
			break;
		case R.id.menuYibi:
			startActivity(MyYibiActivity.class);
			break;
		case R.id.menuScore:
			startActivity(MyScoreActivity.class);
			break;
		case R.id.menuInvitation:
			startActivity(MyInvitationActivity.class);
			break;
		case R.id.menuDiscountCoupon:
			Intent couponIntent = new Intent(mActivity, SelectCouponActivity.class);
			// The coupon and package screens both receive ComeinType 2.
			couponIntent.putExtra("ComeinType", 2);
			startActivity(couponIntent);
			break;
		case R.id.menuTaocan:
			Intent taocanIntent = new Intent(mActivity, TaoCanActivity.class);
			taocanIntent.putExtra("ComeinType", 2);
			startActivity(taocanIntent);
			break;

		default:
			break;
		}

	}

}
