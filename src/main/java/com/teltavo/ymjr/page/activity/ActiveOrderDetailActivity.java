/*
 * Shows the contents of one activity order. The order number comes from the "activeSn" intent
 * extra and is sent with the cached login info through GetActiveOrderDetail. A zero-code reply is
 * parsed into ActiveDetail, and parserData rebuilds the container with one text row per item, a
 * gray bar between rows, and the EB and total lines below. parserData writes into the views that
 * initViews looks up. The back control opens HomeActivity instead of going back.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.teltavo.util.LALogger;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.ActiveDetail;
import com.teltavo.ymjr.entity.Itemlist;
import com.teltavo.ymjr.net.GetActiveOrderDetail;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;

import java.util.List;

public class ActiveOrderDetailActivity extends YmjrBaseActivity implements View.OnClickListener {
    private LinearLayout containLinearLayout;

    private TextView eb_money;
    private TextView total_money;
    private GetActiveOrderDetail getActiveOrderDetail;

    /**
     * Holds the "activeSn" extra; it stays null when the extra is missing, and then no request is
     * sent.
     */
    private String orderNumber;
    @Override
    public void setContentView() {
        setContentView(R.layout.act_active_order_detial);
    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.title_find);
        containLinearLayout = (LinearLayout) findViewById(R.id.contain);
        total_money = (TextView) findViewById(R.id.total_money);
        eb_money = (TextView) findViewById(R.id.eb_money);
    }

    @Override
    public void initListeners() {
        titleBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        orderNumber = getIntent().getStringExtra("activeSn");
        LALogger.e("orderNumber:"+orderNumber);
        // Both callbacks dismiss the loading indicator. parserData runs only when verifyState
        // returns an entity with code 0 and a non-null result; any other reply leaves the screen
        // unchanged.
        getActiveOrderDetail = new GetActiveOrderDetail() {
            @Override
            protected void onNetError() {
                dismissLoading();
            }
            @Override
            protected void onHandleComplete(String result) {
                LALogger.e("ActiveDetail2222:" + result);
                dismissLoading();
                YmjrNetEntity entity = verifyState(result, mActivity);
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        if (entity.getResult() != null) {
                            parserData(entity.getResult());
                        }
                    }
                }
            }
        };
        if (orderNumber!=null){
            getActiveOrderDetail.execute(YmjrCache.getUserLoginInfo(this),orderNumber);
        }
    }

    private void parserData(String result) {
        ActiveDetail detail = JSON.parseObject(result, ActiveDetail.class);
        // The container is cleared first so a repeated reply replaces the rows instead of adding a
        // second copy.
        containLinearLayout.removeAllViews();
        LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the spacing changes with screen density. This one params
        // object is shared by every row.
        paramsTv.setMargins(40, 25, 10, 25);
        // Each divider fills the width and is 20 pixels high.
        LinearLayout.LayoutParams paramsBg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
        TextView tv ;
        View viewBg;
        Itemlist item;
        List<Itemlist> listItem = detail.getItemlist();
        if (listItem !=null){
            for (int i = 0; i < listItem.size(); i++) {
                tv = new TextView(getApplicationContext());
                viewBg = new View(getApplicationContext());
                item = listItem.get(i);
                tv.setTextSize(14);
                // Type "1" shows the coupon name and count, and type "2" the package name and
                // count. Both use a 1-based index, so the first coupon "A" with count 2 reads
                // "(1)A*2". Type "3" shows the coin amount plus "EB" with no index. Any other type
                // adds an empty row, and a null type throws NullPointerException in the string
                // switch.
                switch (item.getType()){
                    case "1":
                        tv.setText("("+(i+1)+")"+item.getCoupon_name()+"*"+item.getCoupon_num());
                        break;
                    case "2":
                        tv.setText("("+(i+1)+")"+item.getPackage_name()+"*"+item.getPackage_num());
                        break;
                    case "3":
                        tv.setText(item.getYicoin()+"EB");
                        break;
                }
                tv.setTextColor(getResources().getColor(R.color.text_bg));
                tv.setLayoutParams(paramsTv);
                viewBg.setLayoutParams(paramsBg);
                viewBg.setBackgroundColor(getResources().getColor(R.color.light_gray));
                // A divider follows every row except the last, so three items give row, bar, row,
                // bar, row.
                if (i == listItem.size() - 1) {
                    containLinearLayout.addView(tv);
                } else {
                    containLinearLayout.addView(tv);
                    containLinearLayout.addView(viewBg);
                }
            }
        }
        String yicoin = detail.getYicoin();
        String paymoney = detail.getPaymoney();
        // The order-level coin and pay amounts are passed as arguments to the two format
        // resources.
        eb_money.setText(getResources().getString(R.string.yang_eb, yicoin));
        total_money.setText(getResources().getString(R.string.yang_total, paymoney));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                // Back opens HomeActivity and finishes this screen.
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
