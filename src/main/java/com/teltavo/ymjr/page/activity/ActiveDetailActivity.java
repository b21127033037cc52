/*
 * Shows one activity's details, works out how much of its price the user's coin balance covers,
 * and places an order paid by coin, WeChat or Alipay. initData builds four request objects. The
 * detail request runs first, and on success it starts the user-info request, whose result drives
 * setLayout to show either the coin confirm button or the external pay buttons. A pay click sets
 * payType and runs ActiveOrder; its callback branches on payType to finish a coin payment at once
 * or to pass the order number and amount to WeChat or Alipay. WeChat completion arrives as a
 * broadcast and Alipay completion as a handler message, and both open the order detail screen with
 * the orderNumber saved from the order response.
 */
package com.teltavo.ymjr.page.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.embeauty.R;
import cn.com.embeauty.wxapi.WechatPayTools;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliipay.sdk.AlipayTools;
import com.aliipay.sdk.PayResult;
import com.teltavo.util.LALogger;
import com.teltavo.util.LAStringUtil;
import com.teltavo.util.LAToastUtil;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.ActiveDetail;
import com.teltavo.ymjr.entity.Itemlist;
import com.teltavo.ymjr.entity.ShareEntry;
import com.teltavo.ymjr.entity.User;
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.net.ActiveOrder;
import com.teltavo.ymjr.net.GetActivityDetail;
import com.teltavo.ymjr.net.GetMyInfo;
import com.teltavo.ymjr.net.GetShareUrl;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.nostra13.universalimageloader.ImageLoaderManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are shared between network callbacks and click handlers: totalAccount and totalYiCoin
 * feed the coin arithmetic, payType picks the branch taken when the order response arrives, and
 * orderNumber is reused by both payment completion paths.
 */
public class ActiveDetailActivity extends YmjrBaseActivity implements View.OnClickListener {
    private GetActivityDetail getActivityDetail;
    private TextView tittleTv, marketPrice, activeorderNumber, endTime, buyTimes, obligation;
    private Button btnPayOrder,btnWechat,btnAlipay;
    /**
     * Request code passed to startActivityForResult for the address picker and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_SELECT_ADDRESS = 111;
    /**
     * Bound to the main looper so the Alipay result message, posted to this handler by
     * AlipayTools.pay, is handled on the UI thread.
     */
    private ActiveDetailHandler handler = new ActiveDetailHandler(this,
            Looper.getMainLooper());
    // 支付方式：0 = 艺币，1 = 微信，2 = 支付宝
    private int payType = -1;
    private String isneedmail, activityId, orderNumber;
    private LinearLayout containLinearLayout, payLayout;// 套餐详情
    private GetMyInfo getMyInfo;
    private User user = new User();
    private View yibiLayout, selectAddressLayout,addressLayout;
    private TextView tvYibiName, tvYibiValue,tvInfoName,tvPhoneNumber,tvAddress;
    private CheckBox yibiSelect;
    /**
     * -1 marks a balance not yet loaded from GetMyInfo; it stays -1 if that request fails or
     * returns no result.
     */
    private float totalYiCoin = -1;// 艺币
    private ActiveOrder activeOrder;
    private boolean isAllMortgage = false;// 是否有足够的艺币抵扣
    private float mortgageMoney = 0; // 用来抵扣的艺币
    /**
     * Cash still owed after coins; set to 0 whenever the coins cover the whole price.
     */
    private float sumMoney = 0;
    private ImageView imageTittle;
    private WeiXinBroadcastReceiver receiver;
    private GetShareUrl getShareUrl;
    /**
     * Filled from the activity price when the details arrive; it stays 0 until then.
     */
    private float totalAccount = 0;// 商品或卡支付的总金额（商品支付）
    /**
     * Sent with every order request and toggled by the coin checkbox listener.
     */
    private boolean isUseYB = true;
    private boolean ebIsEnough = false;
    private ActiveDetail activeDetail;
    private DecimalFormat format = new DecimalFormat("0.00");
    private List<String> list = new ArrayList<String>();
    private YmjrAddress address;
    /**
     * 0 means no address has been picked; when mailing is needed, every pay click refuses to order
     * while it is 0.
     */
    private int addressId;

    /**
     * 设置视图
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.act_active_daile);
    }

    /**
     * 初始化视图
     */
    @Override
    public void initViews(View v) {
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        receiver = new WeiXinBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts carrying this exact action string reach the receiver, and it treats any
        // such broadcast as a successful payment.
        intentFilter.addAction("onSucessPay");
        registerReceiver(receiver, intentFilter);
        initTitle(R.string.title_active_detail);
        yibiLayout = findViewById(R.id.yibiLayout);
        marketPrice = (TextView) findViewById(R.id.market_price);
        activeorderNumber = (TextView) findViewById(R.id.active_number);
        endTime = (TextView) findViewById(R.id.active_end_time);
        buyTimes = (TextView) findViewById(R.id.buy_times);
        obligation = (TextView) findViewById(R.id.obligation);
        btnPayOrder = (Button) findViewById(R.id.btn_pay_order);
        btnWechat= (Button) findViewById(R.id.btn_wechat_pay);
        btnAlipay= (Button) findViewById(R.id.btn_alipay_pay);
        // itemName and itemValue are looked up inside yibiLayout, so they refer to the views in
        // that row, not to views elsewhere in the screen.
        tvYibiName = (TextView) yibiLayout.findViewById(R.id.itemName);
        tittleTv = (TextView) findViewById(R.id.tittle_tv);

        tvYibiName.setText(R.string.key_yibi);
        tvYibiValue = (TextView) yibiLayout.findViewById(R.id.itemValue);
        yibiSelect = (CheckBox) findViewById(R.id.yibiSelect);
        payLayout = (LinearLayout) findViewById(R.id.payLayout);
        containLinearLayout = (LinearLayout) findViewById(R.id.contain);
        imageTittle = (ImageView) findViewById(R.id.imageHead);
        selectAddressLayout = findViewById(R.id.select_address_layout);
        tvInfoName= (TextView) findViewById(R.id.infoName);
        tvPhoneNumber= (TextView) findViewById(R.id.phoneNumber);
        tvAddress= (TextView) findViewById(R.id.address);
        addressLayout= findViewById(R.id.addressLayout);
        // 分享按钮仅在 is_purshase 为 true 时显示
        if (getIntent().getBooleanExtra("is_purshase", false)) {
            // imageShare comes from the base activity; the share click handler only does anything
            // when this flag made it visible.
            imageShare.setVisibility(View.VISIBLE);
        } else {
            imageShare.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化监听
     */
    @Override
    public void initListeners() {
        imageShare.setOnClickListener(this);
        selectAddressLayout.setOnClickListener(this);
        btnPayOrder.setOnClickListener(this);
        btnWechat.setOnClickListener(this);
        btnAlipay.setOnClickListener(this);
        // Checking the box recomputes the split with coins through setLayout; unchecking shows the
        // full price and the external pay buttons through setMoney.
        yibiSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isUseYB = true;
                    setLayout();
                } else {
                    isUseYB = false;
                    setMoney();
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

        // On code 0 the result is parsed into a ShareEntry and the share sheet opens. The
        // auth-error check and the success check are separate ifs, so both are tested for each
        // response.
        getShareUrl = new GetShareUrl() {
            @Override
            protected void onNetError() {
            }

            @Override
            protected void onHandleComplete(String response) {
                YmjrNetEntity ymjrNetEntity = super.verifyState(response, mActivity);
                if (ymjrNetEntity != null) {
                    // An authorization error opens the login screen with is_activity_login set;
                    // the code still goes on to test for code 0.
                    if (ymjrNetEntity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        // 弹出登陆框
                        Intent intent=new Intent(mActivity, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (ymjrNetEntity.getCode() == 0) {
                        LALogger.e("GetShareUrl:" + ymjrNetEntity.getResult());
                        ShareEntry shareEntry = JSON.parseObject(ymjrNetEntity.getResult(), ShareEntry.class);
                        share(shareEntry);
                    }
                }

            }
        };

        // The launching intent must carry extras; activeSn is the identifier used by the detail,
        // order and share requests.
        activityId = getIntent().getExtras().getString("activeSn");
        LALogger.e("orderNumber2222:" + activityId);

        // Only a code-0 response with a result updates user and totalYiCoin and redraws the
        // payment area; any other response leaves the balance unchanged.
        getMyInfo = new GetMyInfo() {

            protected void onNetError() {
                dismissLoading();
            }

            protected void onHandleComplete(String response) {
                dismissLoading();
                YmjrNetEntity netEntity = super.verifyState(response, mActivity);
                if (netEntity != null && netEntity.getCode() == 0 && netEntity.getResult() != null) {
                    LALogger.e("GetMyInfo" + netEntity.getResult());
                    user = JSON.parseObject(netEntity.getResult(), User.class);
                    totalYiCoin = user.getYicoin();
                    setLayout();
                    LALogger.e("totalYiCoin11111111" + totalYiCoin);
                }

            }
        };

        // Dismissed by the detail callback on both network error and completion.
        showLoading();
        // 获取活动详细
        getActivityDetail = new GetActivityDetail() {
            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String response) {
                LALogger.e("ActiveDetail onNetError：" + response);
                dismissLoading();
                YmjrNetEntity ymjrNetEntity = super.verifyState(response, ActiveDetailActivity.this);
                if (ymjrNetEntity != null) {
                    if (ymjrNetEntity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        // 弹出登陆框
                        Intent i = new Intent(ActiveDetailActivity.this, LoginActivity.class);
                        i.putExtra("is_activity_login", true);
                        startActivity(i);
                    }
                    if (ymjrNetEntity.getCode() == 0 && ymjrNetEntity.getResult() != null) {
                        LALogger.e("GetActivityDetail:" + ymjrNetEntity.getResult());
                        activeDetail = JSON.parseObject(ymjrNetEntity.getResult(), ActiveDetail.class);
                        // The price must be a numeric string, because Float.parseFloat throws
                        // NumberFormatException otherwise.
                        totalAccount = Float.parseFloat(activeDetail.getPrice());
                        // Chained here so totalAccount is already set when the user-info callback
                        // calls setLayout. Started earlier, it could compare the balance against
                        // 0.
                        getMyInfo.execute(YmjrCache.getUserLoginInfo(mActivity));
                        LALogger.e("ActiveDetail" + activeDetail.toString());
                        setActiveDetails(activeDetail);
                    }
                }
            }
        };
        getActivityDetail.execute(YmjrCache.getUserLoginInfo(mActivity), activityId);

        // On code 0 it reads paymoney and activity_ordernumber from the result and then branches
        // on the payType set by whichever button was clicked.
        activeOrder = new ActiveOrder() {
            @Override
            protected void onNetError() {
                LALogger.e("111111activeOrder1:" + "onNetError");
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String response) {
                LALogger.e("111111activeOrder1:" + response);
                dismissLoading();
                YmjrNetEntity netEntity = super.verifyState(response, mActivity);
                if (netEntity != null) {
                    if (netEntity.getCode() == 0) {
                        float payMoney = JSONObject.parseObject(netEntity.getResult().toString()).getFloatValue("paymoney");
                        orderNumber = JSONObject.parseObject(netEntity.getResult().toString()).getString("activity_ordernumber");
                        LALogger.e("111111activeOrder2:" + netEntity.getResult() + "0000:" + orderNumber);
                        switch (payType) {
                            // A coin payment needs no external step, so the coin controls are
                            // hidden and the order detail screen opens at once.
                            case 0:
                                dismissLoading();
                                LAToastUtil.showToast(getApplicationContext(), "支付成功", Toast.LENGTH_LONG);
                                yibiSelect.setVisibility(View.GONE);
                                btnPayOrder.setVisibility(View.GONE);
                                onPaySucess(orderNumber);

                                break;
                            case 1:
                                // 微信支付
                                WechatPayTools.getInstance(ActiveDetailActivity.this).wechatPay(orderNumber, getResources().getString(R.string.app_name), Math.round(payMoney * 100));
                                break;
                            case 2:
                                // 支付宝支付
                                AlipayTools.getInstance().pay(mActivity, getResources().getString(R.string.app_name), activeDetail.getNickName(), "" + payMoney, orderNumber, handler);
                                break;
                            default:
                                break;
                        }

                    }
                }
            }
        };

    }

    /**
     * The order number travels under the activeSn key, the same extra key this screen reads its
     * activity id from.
     */
    private void onPaySucess(String orderNumber){
        Intent intent = new Intent(this, ActiveOrderDetailActivity.class);
        intent.putExtra("activeSn",orderNumber);
        startActivity(intent);
    };

    /**
     * 设置活动详细界面
     **/
    private void setActiveDetails(ActiveDetail activityDetail) {
        isneedmail = activityDetail.getIsneedmail();
        LALogger.e("activityDetail isneedmail:" + isneedmail);
        // Only the value "1" shows the address selector; any other value hides it and lets orders
        // go through without an address.
        if (isneedmail.equals("1")) {
            selectAddressLayout.setVisibility(View.VISIBLE);
        } else {
            selectAddressLayout.setVisibility(View.GONE);
        }
        tittleTv.setText(activityDetail.getTitle());
        LALogger.e("activeDetail.getImgpath()" + activityDetail.getImgpath());
        ImageLoaderManager.load(activityDetail.getImgpath(), imageTittle, R.drawable.default_img);
        marketPrice.setText(getResources().getString(R.string.market_price) + activityDetail.getOriginal_price()
                + getResources().getString(R.string.yuan));
        // 给文字设置删除线
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        activeorderNumber.setText(activityId);
        endTime.setText(activityDetail.getEtime());
        buyTimes.setText(getResources().getString(R.string.active_limit_buy) + activityDetail.getLimit_has_num() + "  "
                + getResources().getString(R.string.active_has_buy) + activityDetail.getHas_buy_num());

        // Cleared first so that a second call does not stack duplicate rows.
        containLinearLayout.removeAllViews();
        LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not dp.
        paramsTv.setMargins(40, 25, 10, 25);
        // Full-width divider, 20 pixels tall.
        LinearLayout.LayoutParams paramsBg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20);
        List<Itemlist> listItem = activityDetail.getItemlist();
        if (listItem != null) {
            for (int i = 0; i < listItem.size(); i++) {
                TextView tv = new TextView(getApplicationContext());
                View viewBg = new View(getApplicationContext());
                Itemlist item = listItem.get(i);
                tv.setTextSize(14);
                // Type "1" shows a coupon name and count, "2" a package name and count, "3" a coin
                // amount with EB and no index. Any other type leaves the text empty, but the row
                // is still added.
                switch (item.getType()) {
                    case "1":
                        tv.setText("(" + (i + 1) + ")" + item.getCoupon_name() + "*" + item.getCoupon_num());
                        break;
                    case "2":
                        tv.setText("(" + (i + 1) + ")" + item.getPackage_name() + "*" + item.getPackage_num());
                        break;
                    case "3":
                        tv.setText(item.getYicoin() + "EB");
                        break;
                }
                tv.setTextColor(getResources().getColor(R.color.text_bg));
                tv.setLayoutParams(paramsTv);
                viewBg.setLayoutParams(paramsBg);
                viewBg.setBackgroundColor(getResources().getColor(R.color.light_gray));
                // A divider follows every row except the last; three items give text, divider,
                // text, divider, text.
                if (i == listItem.size() - 1) {
                    containLinearLayout.addView(tv);
                } else {
                    containLinearLayout.addView(tv);
                    containLinearLayout.addView(viewBg);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_address_layout:
                // The flag is put on the extras before launch; the picked address comes back
                // through onActivityResult.
                getExtras().putBoolean("is_select", true);
                startActivityForResult(MyAddressActivity.class,REQUEST_SELECT_ADDRESS);
                break;
            // 确定按钮
            case R.id.btn_pay_order:
                payType = 0;
                // A coin order only goes out when coins are in use and the balance is strictly
                // above the price. A balance of 100 against a price of 100 does nothing here.
                if (isUseYB) {
                    if (totalYiCoin > Float.parseFloat(activeDetail.getPrice())) {
                        if (isneedmail.equals("1")) {
                            if (addressId==0) {
                                LAToastUtil.showToast(getApplicationContext(), "地址不能为空", Toast.LENGTH_LONG);
                            }else {
                                showLoading();
                                activeOrder.execute(YmjrCache.getUserLoginInfo(this),activityId,isUseYB,addressId);
                            }
                        } else {
                            activeOrder.execute(YmjrCache.getUserLoginInfo(this),activityId,isUseYB,addressId);
                        }
                    }
                }
                break;
            // 微信
            case R.id.btn_wechat_pay:
                payType = 1;
                if (isneedmail.equals("1")) {
                    if (addressId==0) {
                        LAToastUtil.showToast(getApplicationContext(), "地址不能为空", Toast.LENGTH_LONG);
                    }else {
                        activeOrder.execute(YmjrCache.getUserLoginInfo(this),activityId,isUseYB,addressId);

                    }
                } else {
                    activeOrder.execute(YmjrCache.getUserLoginInfo(this),activityId,isUseYB,addressId);
                }
                break;
            // 支付宝
            case R.id.btn_alipay_pay:
                payType = 2;
                if (isneedmail.equals("1")) {
                    if (addressId==0) {
                        LAToastUtil.showToast(getApplicationContext(), "地址不能为空", Toast.LENGTH_LONG);
                    }else {
                        activeOrder.execute(YmjrCache.getUserLoginInfo(this),activityId,isUseYB,addressId);
                    }
                } else {
                    activeOrder.execute(YmjrCache.getUserLoginInfo(this),activityId,isUseYB,addressId);
                }

                break;
            case R.id.img_share:
                // Requests a share link of type activity for this id; the callback opens the share
                // sheet.
                getShareUrl.execute("activity", activityId);
                break;
        }
    }
    private void setYibiValue() {
        isUseYB = true;
        if (totalYiCoin == -1 || totalAccount == 0) {
            return;
        }
        isAllMortgage = totalYiCoin > totalAccount ? true : false;
        mortgageMoney = totalYiCoin > totalAccount ? totalAccount : totalYiCoin;
        if (isAllMortgage) {
            tvYibiValue.setText(getResources().getString(R.string.value_yibi_format, "" + totalAccount));
            obligation.setText(getResources().getString(R.string.yang) + "0.00" + getResources().getString(R.string.yuan));
            sumMoney = 0;
        } else {
            sumMoney = totalAccount - totalYiCoin;
            tvYibiValue.setText(getResources().getString(R.string.value_yibi_format, "" + format.format(mortgageMoney)));
            obligation.setText(getResources().getString(R.string.yang) + format.format(sumMoney)
                    + getResources().getString(R.string.yuan));
        }
    }
    // 不使用艺币时的布局
    private void setMoney() {
        // Shows the external pay buttons and the full price as the amount due, for example a price
        // of 50 shows 50.00, while the coin row shows the whole balance.
        payLayout.setVisibility(View.VISIBLE);
        btnPayOrder.setVisibility(View.GONE);
        isUseYB = false;
        sumMoney = totalAccount;
        tvYibiValue.setText(getResources().getString(R.string.value_yibi_format, "" + format.format(totalYiCoin)));
        obligation.setText(getResources().getString(R.string.yang) + format.format(totalAccount)
                + getResources().getString(R.string.yuan));
    }
    // 艺币抵扣
    private void setLayout() {
        // The comparison is strict. With balance 120 and price 100, ebIsEnough is true, 20.00 is
        // shown as coins left and 0.00 as due. With balance 30 and price 100, the external buttons
        // appear and 70.0 is shown due, unformatted.
        ebIsEnough = totalYiCoin > totalAccount;
        float value1 = totalYiCoin - totalAccount;
        LALogger.e("00997890:"+value1);

        if (ebIsEnough) {
            payLayout.setVisibility(View.GONE);
            btnPayOrder.setVisibility(View.VISIBLE);
            tvYibiValue.setText(getResources().getString(R.string.value_yibi_format, "" + format.format(value1)));
            obligation.setText(getResources().getString(R.string.yang) + "0.00" + getResources().getString(R.string.yuan));
            sumMoney = 0;
        } else {
            sumMoney = totalAccount - totalYiCoin;
            payLayout.setVisibility(View.VISIBLE);
            btnPayOrder.setVisibility(View.GONE);
            tvYibiValue.setText(getResources().getString(R.string.value_yibi_format, ""+totalYiCoin));
            float value=totalAccount - totalYiCoin;
            LALogger.e("888999:"+value);
            LALogger.e("888999:"+totalYiCoin);
            // This later setText wins, so the coin row reads 0.0 in this branch.
            tvYibiValue.setText(getResources().getString(R.string.value_yibi_format, "0.0"));
            obligation.setText(getResources().getString(R.string.yang) + value + getResources().getString(R.string.yuan));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current address and addressId unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_ADDRESS:
                // The picker returns the address as a Serializable under my_address; a null value
                // leaves the previous addressId in place.
                address = (YmjrAddress) data.getSerializableExtra("my_address");
                if (address!=null) {
                addressId = address.getId();
                setAddressView();}
                break;
            default:
                break;
        }
    };

    // 设置地址栏
    private void setAddressView(){
        // The address panel replaces the selector only when LAStringUtil.isNull reports the phone
        // as not null; otherwise addressId is still set but the views stay unchanged.
        if (address!=null&& !LAStringUtil.isNull(address.getMobilephone())) {
            addressLayout.setVisibility(View.VISIBLE);
            selectAddressLayout.setVisibility(View.GONE);
            tvInfoName.setText(address.getInfoname());
            tvPhoneNumber.setText(address.getMobilephone());
            tvAddress.setText(address.getSeraddress()+","+address.getSerdetailaddress());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        ((YmjrApplication) getApplication()).stopLocation();
    }
    /**
     * 微信支付监听
     **/
    public class WeiXinBroadcastReceiver extends BroadcastReceiver {
        /**
         * Any broadcast with the action counts as success and uses the orderNumber stored by the
         * order callback, so an order must have been placed first.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            onPaySucess(orderNumber);
            payLayout.setVisibility(View.GONE);
            yibiLayout.setVisibility(View.GONE);
        }
    }

    private class ActiveDetailHandler extends Handler {
        private WeakReference<ActiveDetailActivity> myWeakPeference;

        private ActiveDetailHandler(ActiveDetailActivity context, Looper looper) {
            super(looper);
            myWeakPeference = new WeakReference<ActiveDetailActivity>(
                    context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message what 1 carries the raw Alipay result string in obj; any other what is
            // ignored.
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ActiveDetailActivity.this, "支付宝支付成功",
                                Toast.LENGTH_SHORT).show();
                        onPaySucess(orderNumber);
                        payLayout.setVisibility(View.GONE);
                        yibiLayout.setVisibility(View.GONE);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ActiveDetailActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(ActiveDetailActivity.this, "支付失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    // 一键分享
    private void share(ShareEntry shareEntry) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareEntry.getTitle());
        oks.setText(shareEntry.getDescribe());
        oks.setImageUrl(shareEntry.getImg());
        oks.setUrl(shareEntry.getUrl());
        // The title link and the page link both use the same share URL from the server response.
        oks.setTitleUrl(shareEntry.getUrl());
        oks.show(mActivity);
    }

}
