/*
 * Shows one order's details and drives its payment and service steps. initData starts requests for
 * the order, the user's coin balance and the order's packages, and their callbacks fill the views,
 * compute the amount due and apply the step-specific layout through setOrderStep. Amounts pass
 * through shared fields: setOrderDetail sets the raw total, package and coupon picks from child
 * screens set packagesMoney and couponMoney, and setYibiValue derives the remaining amount and
 * coin cover, which setPayLayout turns into visible pay options and payType. The pay button either
 * confirms the order, whose callback pays by coin, WeChat or Alipay according to payType, or
 * changes the service state and reloads the order.
 */
package com.teltavo.ymjr.page.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.embeauty.R;
import cn.com.embeauty.wxapi.WechatPayTools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliipay.sdk.AlipayTools;
import com.aliipay.sdk.PayResult;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAStringUtil;
import com.teltavo.util.LAToastUtil;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.User;
import com.teltavo.ymjr.entity.YmjrCoupon;
import com.teltavo.ymjr.entity.YmjrOrderDetail;
import com.teltavo.ymjr.entity.YmjrPackage;
import com.teltavo.ymjr.net.ConfirmOrder;
import com.teltavo.ymjr.net.GetMyInfo;
import com.teltavo.ymjr.net.GetOrderDetail;
import com.teltavo.ymjr.net.PrivilegecCoupon;
import com.teltavo.ymjr.net.ServiceBeginAndEnd;
import com.teltavo.ymjr.net.UsePrivilegeList;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.ProjectOderAdapter;
import com.teltavo.ymjr.util.ListViewTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付界面
 * 
 */
public class OrderDetailActivity extends YmjrBaseActivity implements View.OnClickListener {
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
	 * package picker, coupon picker and review screen apart.
	 */
	private final static int REQUEST_SELECT_TAOCAN = 111;// 选取套餐
	private final static int REQUEST_SELECT_COUPON = 222;// 选取优惠券
	private final static int REQUEST_SELECT_REVIEW = 333;//评价

	private TextView oderNumberTv, userName, serviceTime, userAddress, userNumber, beautician, totalMmoneyTv, totalTimeTv;
	private RelativeLayout taocanLayout, youhuiLayout;
	private ListView paojectList;
	private LinearLayout zhifubaoLayout, wechatLayout, payLinearlayout,daifukuanLayout;
	private Button payBtn;

	private String orderNumberStr;
	private YmjrCoupon coupon,ymjrCoupon;
	private String couponId;//优惠券的id
	private GetOrderDetail getOrderDetail;

	private UsePrivilegeList usePrivilege;
	private View yibiLayout;
	private YmjrOrderDetail orderDetail;
	private CheckBox yibiSelect;
	private TextView tvYibiName, tvYibiValue;
	private ImageView wechat_pay_icon, zhifubao_pay_icon;
	private ConfirmOrder confirmOrder;
	private User user = new User();
	private GetMyInfo getMyInfo;
	/**
	 * totalYiCoin starts at -1 so that setYibiValue can tell that the coin balance has not arrived
	 * yet. totalAccount is rewritten on each recalculation and ends as the amount left after
	 * packages and coupon. hasNumber is the amount after packages only. mortgageMoney is the part
	 * of that amount covered by coins, and totalAccountAll keeps the raw project total.
	 */
	private float totalYiCoin = -1, totalAccount = 0, mortgageMoney, // 抵押额
			hasNumber, // 扣除套餐后的金额
			totalAccountAll;
	/**
	 * Sum of project durations from the last order load, shown in totalTimeTv.
	 */
	int totalTime;
	private TextView toPayTv;
	/**
	 * isAll is true when packages and coupon bring the amount to zero or below; isAllMortgage is
	 * true when the coin balance is strictly greater than the remaining amount.
	 */
	private boolean isAllMortgage = false, isAll = false;
	/**
	 * Remaining amount formatted to two decimals, with coins applied (sumMoneySelect) and without
	 * them (sumMoneyUnSelect).
	 */
	private String sumMoneySelect, sumMoneyUnSelect;

	private ServiceBeginAndEnd serviceStatus;

	/**
	 * Read by the confirmOrder callback to choose how the confirmed amount is paid; setPayLayout
	 * and the two pay-method rows keep it in step with the visible selection icon.
	 */
	private int payType = 0;// 0易币支付 1微信支付 2 支付宝支付


	private float packagesMoney = 0;//套餐的价格
	private float couponMoney = 0;//优惠券的价格
	/**
	 * Project ids of the loaded order, passed to the package picker; refilled on each order load.
	 */
	private ArrayList<Integer> projectIDs = new ArrayList<Integer>();

	private List<YmjrPackage> packages;
	private List<YmjrCoupon> coupons;

	/**
	 * Comma-joined package ids, either built by getTaocanIds or returned by the package picker;
	 * sent with coupon queries and with the order confirmation.
	 */
	private String taocanId;//套餐的Id

	@Override
	public void setContentView() {
		setContentView(R.layout.aa);
	}

	@Override
	public void initViews(View view) {

		// The receiver listens for the "onSucessPay" broadcast to mark the order as paid;
		// onDestroy unregisters it and stops the location updates started below.
		receiver = new WeiXinBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("onSucessPay");

		registerReceiver(receiver, filter);

		initTitle(R.string.title_pay);
		// The title's right button opens the order turnover screen (see onClick).
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setBackground(null);
		titleRight.setText(R.string.order_turnover);
		// 定位
		YmjrApplication app = (YmjrApplication) getApplication();
		app.startLocation();

		yibiLayout = findViewById(R.id.yibiLayout);

		oderNumberTv = (TextView) findViewById(R.id.oder_number);
		userName = (TextView) findViewById(R.id.user_name);
		serviceTime = (TextView) findViewById(R.id.service_time);
		userAddress = (TextView) findViewById(R.id.user_address);
		userNumber = (TextView) findViewById(R.id.user_number);
		beautician = (TextView) findViewById(R.id.beautician);

		paojectList = (ListView) findViewById(R.id.listview_project);
		totalMmoneyTv = (TextView) findViewById(R.id.total_money);
		totalTimeTv = (TextView) findViewById(R.id.total_time);

		taocanLayout = (RelativeLayout) findViewById(R.id.taocan_layout);
		youhuiLayout = (RelativeLayout) findViewById(R.id.youhui_layout);
		zhifubaoLayout = (LinearLayout) findViewById(R.id.zhifubao_pay_layout);
		wechatLayout = (LinearLayout) findViewById(R.id.wechat_pay_layout);

		// The coin name and value labels are looked up inside the included yibiLayout, not in the
		// activity root, because they use generic item ids.
		tvYibiName = (TextView) yibiLayout.findViewById(R.id.itemName);
		toPayTv = (TextView) findViewById(R.id.toPay_tv);

		tvYibiName.setText(R.string.key_yibi);
		tvYibiValue = (TextView) yibiLayout.findViewById(R.id.itemValue);
		yibiSelect = (CheckBox) findViewById(R.id.yibiSelect);
		zhifubao_pay_icon = (ImageView) findViewById(R.id.zhifubao_pay_icon);
		wechat_pay_icon = (ImageView) findViewById(R.id.wechat_pay_icon);
		payLinearlayout = (LinearLayout) findViewById(R.id.pay_linearlayout);
		payBtn = (Button) findViewById(R.id.pay_bt);
		daifukuanLayout = (LinearLayout) findViewById(R.id.daifukuan_layout);
	}

	@Override
	public void initListeners() {
		titleRight.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		taocanLayout.setOnClickListener(this);
		youhuiLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		zhifubaoLayout.setOnClickListener(this);
		// Toggling the coin checkbox only re-lays out the pay area from values setYibiValue
		// already computed; nothing is re-requested.
		yibiSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				LALogger.e("isChecked" + isChecked);
				setPayLayout();
			}
		});
	}

	@Override
	public void initData() {

		// Every request below is keyed by this order number from the launching intent.
		orderNumberStr = getIntent().getStringExtra("orderNumber");

		getOrderDetail = new GetOrderDetail() {
			@Override
			protected void onNetError() {
				dismissLoading();
			}

			@Override
			protected void onHandleComplete(String str) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(str, mActivity);
				if (entity != null) {
					// Each callback here reacts to an authorization error by opening LoginActivity
					// with "is_activity_login" set; the code-0 check that follows still runs.
					if(entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR){
						Intent intent = new Intent(OrderDetailActivity.this,
								LoginActivity.class);
						intent.putExtra("is_activity_login", true);
						startActivity(intent);
					}
					if (entity.getCode() == 0 && entity.getResult() != null) {
						orderDetail = JSON.parseObject(entity.getResult(), YmjrOrderDetail.class);

						// The coin balance is requested only after the order has loaded, so its
						// callback can compute against totalAccountAll and call setOrderStep with
						// orderDetail set.
						getMyInfo.execute(YmjrCache.getUserLoginInfo(mActivity));
						LALogger.e("orderDetail step:" + orderDetail.getStep());
						setOrderDetail();
						// setOrderDetail resets and rebuilds the totals before setOrderStep lays
						// out the controls for the current step.
						setOrderStep();
					}
				}
			}
		};
		showLoading();
		getOrderDetail.execute(YmjrCache.getUserLoginInfo(mActivity), orderNumberStr);

		getMyInfo = new GetMyInfo() {
			@Override
			protected void onNetError() {
				dismissLoading();
			}

			@Override
			protected void onHandleComplete(String str) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(str, mActivity);
				if (entity != null) {
					if(entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR){
						Intent intent = new Intent(OrderDetailActivity.this,
								LoginActivity.class);
						intent.putExtra("is_activity_login", true);
						startActivity(intent);
					}
					if (entity.getCode() == 0 && entity.getResult() != null) {
						user = JSON.parseObject(entity.getResult(), User.class);
						// The balance replaces the -1 sentinel, which lets setYibiValue compute
						// the coin cover with whatever package and coupon amounts are selected at
						// this point.
						totalYiCoin = user.getYicoin();

						setYibiValue(packagesMoney,couponMoney);
						setOrderStep();
					}
				}
			}
		};
		showLoading();
		// 是否付款
		confirmOrder = new ConfirmOrder() {
			@Override
			protected void onNetError() {
				dismissLoading();
			}

			@Override
			protected void onHandleComplete(String str) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(str, mActivity);
				if (entity != null) {
					if(entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR){
						Intent intent = new Intent(OrderDetailActivity.this,
								LoginActivity.class);
						intent.putExtra("is_activity_login", true);
						startActivity(intent);
					}
					if (entity.getCode() == 0) {
						// The result is expected to carry "paymoney", the amount still to be paid
						// after server-side deductions.
						JSONObject jsonObject=JSONObject.parseObject(entity.getResult().toString());

						float payMoney=jsonObject.getFloatValue("paymoney");

						LALogger.e("ConfirmOrder----onHandleComplete---payType:"+payType);
						switch (payType){
							// Coin payment completes in this call, so the pay controls are hidden
							// right away without a step change.
							case 0://易币支付完成
								LAToastUtil.showToast(getApplicationContext(),"支付成功",Toast.LENGTH_LONG);
								yibiSelect.setVisibility(View.GONE);
								zhifubaoLayout.setVisibility(View.GONE);
								wechatLayout.setVisibility(View.GONE);
								payBtn.setVisibility(View.GONE);
								daifukuanLayout.setVisibility(View.GONE);
								break;
							case 1://微信支付
								WechatPayTools tools=WechatPayTools.getInstance(OrderDetailActivity.this);
								// The amount is converted to whole cents: a paymoney of 12.34
								// becomes Math.round(1234.0) = 1234.
								tools.wechatPay(orderNumberStr, getResources().getString(R.string.app_name), Math.round(payMoney*100));
								break;
							case 2://支付宝支付
								// The result comes back asynchronously as a message with what == 1
								// on mHandler.
								AlipayTools.getInstance().pay(mActivity,getResources().getString(R.string.app_name) ,
										orderDetail.getLinkman(),payMoney+"",orderNumberStr,mHandler);

								break;
						}
					}
				}
			}
		};
		// 查询优惠券
		PrivilegecCoupon privilegecCoupon= new PrivilegecCoupon() {
			@Override
			protected void onNetError() {
			}

			@Override
			protected void onHandleComplete(String str) {
				LALogger.e("BBBBBB usePrivilege"+str);
				dismissLoading();
				YmjrNetEntity entity = verifyState(str, mActivity);
				if (entity != null) {
					if(entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR){
						Intent intent = new Intent(OrderDetailActivity.this,
								LoginActivity.class);
						intent.putExtra("is_activity_login", true);
						startActivity(intent);
					}

					//设置数据
					if (entity.getCode() == 0 && !LAStringUtil.isNull(entity.getResult())) {
						JSONObject jsonObject = JSONObject.parseObject(entity.getResult());
						if (!LAStringUtil.isNull(jsonObject.getString("bestmycoupon"))) {
							// Stores the suggested coupons parsed from "bestmycoupon"; this
							// callback does not change the selected coupon or any amount.
							coupons = JSONObject.parseArray(jsonObject.getString("bestmycoupon"),YmjrCoupon.class);
							LALogger.e("aaBBBBBB usePrivilege:"+coupons.size());
						}
					}


				}

			}
		};


		// 查询套餐
		usePrivilege = new UsePrivilegeList() {
			@Override
			protected void onNetError() {
				dismissLoading();
			}

			@Override
			protected void onHandleComplete(String str) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(str, mActivity);
				if (entity != null) {
					if(entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR){
						Intent intent = new Intent(OrderDetailActivity.this,
								LoginActivity.class);
						intent.putExtra("is_activity_login", true);
						startActivity(intent);
					}

					//设置数据
					try {
					if (entity.getCode() == 0 && !LAStringUtil.isNull(entity.getResult())) {
						// The coupon query runs with the package id as it was before this
						// response, which is null on the first load, and again below after the ids
						// are rebuilt from "mypackage".
						privilegecCoupon.execute(YmjrCache.getUserLoginInfo(mActivity),
								orderNumberStr, taocanId);
						LALogger.e("AAAAAA usePrivilege"+entity.getResult());
						JSONObject jsonObject = JSONObject.parseObject(entity.getResult());

						if (!LAStringUtil.isNull(jsonObject.getString("mypackage"))) {
							packages = JSONObject.parseArray(jsonObject.getString("mypackage"), YmjrPackage.class);
							LALogger.e("mypackagedasdasda" + jsonObject.getString("mypackage"));
							// Rebuilds taocanId from all returned packages, so later coupon
							// queries, the confirmation and the package picker see the same set.
							taocanId = getTaocanIds();
							privilegecCoupon.execute(YmjrCache.getUserLoginInfo(mActivity),
									orderNumberStr, taocanId);
							LALogger.e("DDDDD:" + "11111111111");
							if (packages.size() > 0) {
								LALogger.e("DDDDD:" + "22222222");
								// An empty list leaves the package area and packagesMoney as they
								// were.
								setPackagesLayout(packages);
							}
						}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		};
		showLoading();
		// The first package query passes no package id.
		usePrivilege.execute(YmjrCache.getUserLoginInfo(mActivity),
				orderNumberStr, null);

		// 开始服务或者结束服务
		serviceStatus = new ServiceBeginAndEnd() {
			@Override
			protected void onNetError() {
				dismissLoading();
			}

			@Override
			protected void onHandleComplete(String str) {
				dismissLoading();
				YmjrNetEntity entity = verifyState(str, mActivity);
				if (entity != null) {
					if(entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR){
						Intent intent = new Intent(OrderDetailActivity.this,
								LoginActivity.class);
						intent.putExtra("is_activity_login", true);
						startActivity(intent);
					}
					if (entity.getCode() == 0) {
						// A successful start or end of service reloads the order, so setOrderStep
						// redraws the button for the new step.
						getOrderDetail.execute(YmjrCache.getUserLoginInfo(mActivity), orderNumberStr);
					}
				}
			}
		};
	}

	/**
	 * 设置数据
	 */
	private void setOrderDetail() {
		// 订单号
		oderNumberTv.setText(orderNumberStr);
		// 姓名
		userName.setText(orderDetail.getLinkman());
		// 服务时间
		serviceTime.setText(orderDetail.getOservice_time());
		// 地址
		userAddress.setText(orderDetail.getAddress());
		// 电话
		userNumber.setText(orderDetail.getOd_tel());
		// 美容师
		beautician.setText(orderDetail.getBeauty_name());
		// 设置项目列表适配器
		paojectList.setAdapter(new ProjectOderAdapter(this, orderDetail.getProject()));
		// Sizes the list to all its rows, since it sits inside a scrolling page where a ListView
		// would otherwise show only part of its content.
		ListViewTool.setListViewHeightBasedOnChildren(paojectList);
		// 重新获取详情时 (开始/结束服务、评价后) 从零累计
		projectIDs.clear();
		totalTime = 0;
		totalAccount = 0;

		for (YmjrOrderDetail.OProject project : orderDetail.getProject()) {
			// Integer.valueOf throws NumberFormatException on a non-numeric project id.
			projectIDs.add(Integer.valueOf(project.getProjectid()));
		}

		for (YmjrOrderDetail.OProject project : orderDetail.getProject()) {
			// 时长
			totalTime = totalTime
					+ Integer.valueOf(project.getPib_time() != null ? project
							.getPib_time() : "0");
			// 总钱数
			totalAccount = totalAccount
					+ Float.valueOf(project.getOproject_price() != null ? project
							.getOproject_price() : "0");
			// Keeps the untouched total, because setYibiValue overwrites totalAccount with
			// deductions and restores it from here on each call.
			totalAccountAll = totalAccount;
		}
		totalMmoneyTv.setText(getResources().getString(R.string.order_all_money,
				totalAccount + ""));
		totalTimeTv.setText(getResources().getString(R.string.order_all_time,
				totalTime));
	}

	WeiXinBroadcastReceiver receiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);

		// stop location
		YmjrApplication app = (YmjrApplication) getApplication();
		app.stopLocation();
	}

	/**
	 * Any broadcast matching the filter registered in initViews marks the order as paid locally
	 * and hides the pay controls through setOrderStep; no reload is made.
	 */
	public class WeiXinBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			orderDetail.setStep(1);
			setOrderStep();
		}

	}

	/**
	 * 初始化真有用易币数据
	 * @param packprice
	 * @param couponprice
	 */
	private void setYibiValue(float packprice,float couponprice ) {
		// Restarting from the raw total keeps repeated calls from subtracting the package and
		// coupon twice.
		totalAccount = totalAccountAll;
		DecimalFormat df = new DecimalFormat("0.00");

		// Nothing is computed until the coin balance has loaded (not -1) and the order total is
		// non-zero, so an early call leaves the previous pay state in place.
		if (totalYiCoin != -1 && totalAccount != 0) {//totalyicoin是已有易币,totalaccount是订单总额

			LALogger.e("packagesMoney--totalAccount:"+totalAccount);

			totalAccount=totalAccount-packprice;
			// This post-package amount is what the coupon picker receives as "hasbuy".
			hasNumber = totalAccount;

			LALogger.e("packagesMoney--hasNumber:"+hasNumber);

			totalAccount = totalAccount-couponprice;

			LALogger.e("packagesMoney--totalAccount:"+totalAccount);

			if (totalAccount <= 0) {
				isAll = true;
			} else {
				isAll = false;
			}
			if (totalAccount == 0) {
				sumMoneyUnSelect = "0.00";
			} else {
				sumMoneyUnSelect = df.format(totalAccount);
			}

			// Example: total 200, packages 50, coupon 20, coins 100 give hasNumber 150 and
			// totalAccount 130; 100 > 130 is false, so mortgageMoney is 100 and sumMoneySelect is
			// "30.00". With 150 coins, mortgageMoney becomes 130 and sumMoneySelect becomes
			// "0.00".
			isAllMortgage = totalYiCoin > totalAccount;// 发现被抵押的钱大于总钱数

			mortgageMoney = isAllMortgage ? totalAccount : totalYiCoin;
			sumMoneySelect = df.format(totalAccount - mortgageMoney);

			setPayLayout();
		}

	}

	/**
	 * 调整布局
	 */
	private void setPayLayout() {
		// 格式化小数
		DecimalFormat df = new DecimalFormat("0.00");
		// The checkbox state selects between the coin-applied and plain amounts computed by
		// setYibiValue; payType is set here so a later confirmation pays by the method shown.
		if (yibiSelect.isChecked()) {
			// 是否全部抵押
			if (isAll) {
				// 隐藏支付
				payLinearlayout.setVisibility(View.GONE);
				// When packages and coupon cover everything, no external payment is offered and
				// the full coin balance stays displayed.
				tvYibiValue.setText(getResources().getString(
						R.string.value_yibi_format, totalYiCoin));

				toPayTv.setText("0.00元");
			} else {
				if (isAllMortgage) {// 是否全部抵押
					// 隐藏支付
					payLinearlayout.setVisibility(View.GONE);
					// Coins cover the rest, so the confirmation is paid by coin and the label
					// shows the balance left over, which cannot fall below 0.00.
					payType = 0;

					float yibiMoney=totalYiCoin-totalAccount;
					LALogger.e("yibiMoney:"+yibiMoney);

					if (yibiMoney<=0){
						tvYibiValue.setText(getResources().getString(
								R.string.value_yibi_format, "0.00"));

					}else {

						tvYibiValue.setText(getResources().getString(
								R.string.value_yibi_format, df.format(totalYiCoin-totalAccount) +""));
					}
					toPayTv.setText("0.00元");
				} else {
					tvYibiValue.setText(getResources().getString(
							R.string.value_yibi_format, "0.00"));
					LALogger.e("666777666:" + sumMoneySelect);
					toPayTv.setText(sumMoneySelect + "元");
					payLinearlayout.setVisibility(View.VISIBLE);
					zhifubaoLayout.setEnabled(true);
					wechatLayout.setEnabled(true);
					// The current method is kept by reading which selection icon is visible; if
					// neither is, WeChat is shown and chosen by default.
					if (wechat_pay_icon.getVisibility() == View.GONE
							&& zhifubao_pay_icon.getVisibility() == View.GONE) {
						wechat_pay_icon.setVisibility(View.VISIBLE);
						payType = 1;
					} else {
						if (wechat_pay_icon.getVisibility() == View.VISIBLE) {
							payType = 1;
						} else {
							payType = 2;
						}
					}
				}
			}
		} else {
			if (isAll) {
				// 隐藏支付
				payLinearlayout.setVisibility(View.GONE);
				tvYibiValue.setText(getResources().getString(
						R.string.value_yibi_format, totalYiCoin));
				toPayTv.setText("0.00元");
			} else {
				payLinearlayout.setVisibility(View.VISIBLE);
				zhifubaoLayout.setEnabled(true);
				wechatLayout.setEnabled(true);
				if (wechat_pay_icon.getVisibility() == View.GONE
						&& zhifubao_pay_icon.getVisibility() == View.GONE) {
					wechat_pay_icon.setVisibility(View.VISIBLE);
					payType = 1;
				} else {
					if (wechat_pay_icon.getVisibility() == View.VISIBLE) {
						payType = 1;
					} else {
						payType = 2;
					}
				}
				// Without coins, the whole balance is shown as available and the full remaining
				// amount is due by the chosen external method.
				tvYibiValue.setText(getResources().getString(
						R.string.yibi_all_value, totalYiCoin));
				LAToastUtil.showToast(getApplicationContext(),totalYiCoin+"",Toast.LENGTH_LONG);
				toPayTv.setText(df.format(totalAccount) + "元");
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.taocan_layout:// 选择套餐
		{
			Intent taocanIntent = new Intent(this,
					SelectCommodityPackageActivity.class);
			// The picker gets the order's projects and the current package ids; its answer arrives
			// in onActivityResult under REQUEST_SELECT_TAOCAN.
			taocanIntent.putIntegerArrayListExtra("project_ids",
					projectIDs);

			taocanIntent.putExtra("OrderNumber", orderNumberStr);
			taocanIntent.putExtra("ComeinType",1);//从订单内进入

			//当前套餐id
			taocanIntent.putExtra("TaoCanId",taocanId);

			startActivityForResult(taocanIntent, REQUEST_SELECT_TAOCAN);
		}
			break;
		case R.id.youhui_layout:// 选择优惠券
			Intent youhuiIntent = new Intent(this, SelectCouponActivity.class);
			// hasNumber is the amount after packages but before any coupon, as last set by
			// setYibiValue.
			youhuiIntent.putExtra("hasbuy",hasNumber);
			youhuiIntent.putExtra("ComeinType",1);//从订单内进入

			youhuiIntent.putExtra("TaoCanId",taocanId);
			youhuiIntent.putExtra("OrderNumber", orderNumberStr);
			startActivityForResult(youhuiIntent, REQUEST_SELECT_COUPON);
			break;
		case R.id.wechat_pay_layout:// 微信支付
			// Switching the visible icon is what setPayLayout reads later to keep this choice when
			// amounts are recalculated.
			payType = 1;
			wechat_pay_icon.setVisibility(View.VISIBLE);
			zhifubao_pay_icon.setVisibility(View.GONE);
			break;
		case R.id.zhifubao_pay_layout:// 支付宝支付
			payType = 2;
			wechat_pay_icon.setVisibility(View.GONE);
			zhifubao_pay_icon.setVisibility(View.VISIBLE);
			break;
		case R.id.pay_bt:
			// Ignores taps until the order has loaded, since every branch below reads its step.
			if (orderDetail == null) {
				break;
			}
			showLoading();
			// 前往支付
			if (orderDetail.getStep()==6){
				Intent intent=new Intent(OrderDetailActivity.this,ReviewActivity.class);
				intent.putExtra("orderNumber",orderDetail);
				startActivityForResult(intent,REQUEST_SELECT_REVIEW);
				break;
			}
			if (orderDetail.getStep()==7){
				//点击以评价
				LALogger.e("===========0908645678");
				break;
			}

			// Only an unpaid order is confirmed. All three branches send the same request; the
			// fully-covered coin case first forces payType 0 so the callback finishes the payment
			// by coin.
			if (orderDetail.getStep() == 0) {
				if (yibiSelect.isChecked()) {
					if (isAllMortgage) {// 用易币支付
						payType = 0;
						confirmOrder.execute(
								YmjrCache.getUserLoginInfo(mActivity),
								orderNumberStr, getCouponIds(coupon),taocanId,
								yibiSelect.isChecked());
					} else {
						confirmOrder.execute(
								YmjrCache.getUserLoginInfo(mActivity),
								orderNumberStr, getCouponIds(coupon),taocanId,
								yibiSelect.isChecked());
					}
				} else {
					confirmOrder.execute(
							YmjrCache.getUserLoginInfo(mActivity),
							orderNumberStr, getCouponIds(coupon),taocanId,
							yibiSelect.isChecked());
				}
			} else {

				int payType_1;
				// The action follows the button text set by setOrderStep: the start-service label
				// sends 1, anything else sends 2. Steps other than 0, 6 and 7 all reach this
				// branch.
				if (payBtn.getText().toString()
						.equals(getResources().getString(R.string.btn_service_begin))) {// 开始服务
					payType_1 = 1;
				} else {// 结束服务
					payType_1 = 2;
				}
				serviceStatus.execute(YmjrCache.getUserLoginInfo(mActivity),
						orderNumberStr, payType_1);
			}
			break;
		case R.id.titleRight:
			// The order number is handed over through the base activity's extras bundle, which
			// startActivity(Class) is given to carry.
			getExtras().putString("orderNumber", orderNumberStr);
			startActivity(OrderTurnoverActivity.class);
			break;
		}
	}

	/**
	 * 获取优惠券的id
	 * @param coupon
	 * @return
	 */
	private String getCouponIds(YmjrCoupon coupon) {
		// Returns null when no coupon is selected, and the confirmation is then sent with a null
		// coupon id.
		String couponId=null;
		if (coupon!=null) {
			LALogger.e("ididididdidididdididididdi:)" + String.valueOf(coupon.getId()));
			couponId=String.valueOf(coupon.getId());
		}

		return couponId;
	}

	/**
	 * 获取套餐ID
	 * @return
	 */
	private String getTaocanIds() {
		// Returns null for a null or empty list, otherwise the ids joined by commas; for ids 3, 8
		// and 15 the result is "3,8,15".
		String taocanIds=null;
		if (packages!=null&&packages.size()!=0){
			 taocanIds="";
			for(int i=0;i<packages.size();i++) {
				taocanIds=taocanIds+packages.get(i).getMypackageid();
				if (i!=packages.size()-1) {
					taocanIds=taocanIds+",";
				}
			}
		}
		return taocanIds;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens leave the selections unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SELECT_TAOCAN:

				// The picker returns both the joined package ids and the package list; the list is
				// iterated right away, so it must be present in the result.
				taocanId=data.getStringExtra("shop");

				packages=(List<YmjrPackage>) data.getSerializableExtra("YmjrPackageList");
				for (YmjrPackage ii :packages){
					LALogger.e("YmjrPackage"+ii.getPackageprice()+"---"+ii.getPackagename());

				}
				setPackagesLayout(packages);
				LALogger.e("onActivityResult"+"  Position:"+data.getStringExtra("shop"));
				break;
			case REQUEST_SELECT_COUPON:
				// The picked coupon replaces any earlier one and drives the recalculation in
				// setYouhuiLayout.
				coupon = (YmjrCoupon) data.getSerializableExtra("couponIds");
				setYouhuiLayout(coupon);
				break;
			case REQUEST_SELECT_REVIEW:
				LALogger.e("------=============================0908645678");
				// Reloads the order so the button reflects the step after reviewing.
				getOrderDetail.execute(YmjrCache.getUserLoginInfo(mActivity), orderNumberStr);
				break;
			}

		}
	}

	/**
	 * 设置优惠券布局
	 */
	private void setYouhuiLayout(YmjrCoupon coupon){
		//套餐的总钱数
		packagesMoney=getPackeagesPrice(packages);
		//优惠券的总钱数
		couponMoney=getCouponProce(coupon);

		LALogger.e("packagesMoney:"+packagesMoney+"couponMoney"+couponMoney);
		setYibiValue(packagesMoney,couponMoney);

		if(coupon!=null) {
			// Relies on the layout's child order: child 1 is hidden and child 2 is a TextView
			// showing the coupon's value.
			youhuiLayout.getChildAt(1).setVisibility(View.GONE);
			couponId=String.valueOf(coupon.getId());
			TextView tvNedDesc=(TextView) youhuiLayout.getChildAt(2);
			tvNedDesc.setText("可抵用"+coupon.getCoupon_price()+"元");
		}
	}

	/**
	 * 设置所选的套餐布局
	 * @param packages
	 */
	private void setPackagesLayout(List<YmjrPackage> packages) {
		LALogger.e("DDDDD:" + "3333333333");

		//套餐的总钱数
		packagesMoney=getPackeagesPrice(packages);
		//优惠券的总钱数
		couponMoney=getCouponProce(coupon);

		LALogger.e("packagesMoney:"+packagesMoney+"couponMoney"+couponMoney);
		setYibiValue(packagesMoney,couponMoney);

		// Child 1 of the package row is the LinearLayout that holds the package names and child 2
		// is hidden; it is cleared so the names are rebuilt without duplicates.
		LinearLayout packageNameLayout = (LinearLayout) taocanLayout.getChildAt(1);
		packageNameLayout.setVisibility(View.VISIBLE);
		packageNameLayout.removeAllViews();
		taocanLayout.getChildAt(2).setVisibility(View.GONE);
		packageNameLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams paramsBg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20);

		// Adds one TextView per selected package, showing its name.
		for (int i = 0; i < packages.size(); i++) {
			TextView tv = new TextView(getApplicationContext());
			View viewBg = new View(getApplicationContext());
			YmjrPackage item = packages.get(i);
			tv.setTextSize(14);
			tv.setTextColor(getResources().getColor(R.color.text_bg));
			tv.setLayoutParams(params);
			viewBg.setLayoutParams(paramsBg);
			tv.setText(item.getPackagename());
			viewBg.setBackgroundColor(getResources().getColor(R.color.light_gray));
			packageNameLayout.addView(tv);
		}
	}

	/**
	 * 优惠券的总钱数
	 */
	private float getCouponProce(YmjrCoupon counproce) {
		// Writes the couponMoney field as well as returning it; no coupon means 0, and a
		// non-numeric price makes Float.parseFloat throw.
		couponMoney=0;

		if(counproce!=null) {

			couponMoney=Float.parseFloat(counproce.getCoupon_price());
		}

		return couponMoney;
	}

	/**
	 * 套餐的总钱数
	 *
	 * @param packages
	 */
	private float getPackeagesPrice(List<YmjrPackage> packages) {
		// Resets and writes the packagesMoney field while summing; a null list gives 0, e.g.
		// prices "30" and "19.9" give 49.9.
		packagesMoney = 0;
		if (packages!=null) {
			for (YmjrPackage item : packages) {
				String packageprice=item.getPackageprice();
				packagesMoney+=Float.parseFloat(packageprice);
			}
		}
		return packagesMoney;

	}

	/**
	 * 根据订单的状态设置相应的UI
	 */
	public void setOrderStep() {
		LALogger.e("setOrderStep"+orderDetail.getStep());
		// Steps without a case, such as 2 and 3, leave the layout as it is. Step 7 also disables
		// the button, and step 0 shows the coin checkbox.
		switch (orderDetail.getStep()) {

			case 0:// ：未支付
				payBtn.setText(R.string.btn_pay_order);
				yibiSelect.setVisibility(View.VISIBLE);
				break;
			case 1:// ：已支付
				payLinearlayout.setVisibility(View.GONE);
				daifukuanLayout.setVisibility(View.GONE);
				yibiSelect.setVisibility(View.GONE);
				payBtn.setVisibility(View.GONE);
				break;
			case 4:// ：待服务
				daifukuanLayout.setVisibility(View.GONE);
				payLinearlayout.setVisibility(View.GONE);
				payBtn.setText(R.string.btn_service_begin);
				yibiSelect.setVisibility(View.GONE);
				break;
			case 5:// ：服务中
				daifukuanLayout.setVisibility(View.GONE);
				payLinearlayout.setVisibility(View.GONE);
				payBtn.setText(R.string.btn_service_end);
				yibiSelect.setVisibility(View.GONE);
				break;
			case 6:// ：待评价
				daifukuanLayout.setVisibility(View.GONE);
				payLinearlayout.setVisibility(View.GONE);
				payBtn.setText(R.string.btn_assess_wait);
				yibiSelect.setVisibility(View.GONE);
				break;
			case 7:// ：完成
				daifukuanLayout.setVisibility(View.GONE);
				payLinearlayout.setVisibility(View.GONE);
				payBtn.setText(R.string.btn_assess_right);
				payBtn.setEnabled(false);
				yibiSelect.setVisibility(View.GONE);
				break;
		}
	}


	/**
	 * Created with the default constructor while the activity is built, so it runs on the main
	 * thread and can update views; AlipayTools posts results to it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1://支付宝支付结果
					//得到服务器返回字符串，解析
					PayResult payResult = new PayResult((String) msg.obj);

					//支付宝返回给我们的状态
					String resultStatus = payResult.getResultStatus();
					//判断与支付宝约定好的状态码，进行相应界面的跳转
					if (TextUtils.equals(resultStatus, "9000")) {
						//支付跳转界面
						Toast.makeText(OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						LALogger.e("zhifubao:"+orderDetail.getStep());
						orderDetail.setStep(1);
						setOrderStep();

					} else if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(OrderDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						//支付失败执行下面代码
						Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}

		;
	};

}
