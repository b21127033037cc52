/*
 * Shows the turnover records of one order in a plain list that loads once, with no paging or
 * refresh. The order is named by the "orderNumber" string extra of the launching intent. initData
 * builds the request with its callbacks, shows the loading indicator and sends the request with
 * the cached login info. On success the rows parsed from the result are appended to the adapter;
 * on a network error only the indicator is dismissed.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSONArray;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.OrderTurnover;
import com.teltavo.ymjr.net.GetOrderTurnoverList;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.TurnoverAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderTurnoverActivity extends YmjrBaseActivity{
    private ListView turnoverListView;
    private TurnoverAdapter adapter;
    private List<OrderTurnover> turnoverList = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.act_order_turnover);
    }

    @Override
    public void initViews(View view) {
        initTitle(R.string.order_turnover);
        turnoverListView = (ListView) findViewById(R.id.turnoverListView);
        adapter = new TurnoverAdapter(mActivity, turnoverList);
        turnoverListView.setAdapter(adapter);
    }

    /**
     * Nothing is registered here; this screen's list reacts to no clicks or refresh gestures.
     */
    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The request object is local, so it is reachable only during this call and through its
        // own callbacks.
        GetOrderTurnoverList getOrderTurnover = new GetOrderTurnoverList(){
            @Override
            protected void onNetError() {
                dismissLoading();
            }

            @Override
            protected void onHandleComplete(String content) {
                dismissLoading();
                YmjrNetEntity entity = verifyState(content, mActivity);
                if (entity != null) {
                    // Only this code opens the login screen, with the same flag the list screens
                    // pass.
                    if (entity.getCode() == ResultCode.AUTHORIZATIONCODE_ERROR) {
                        //Token过期
                        Intent intent = new Intent(OrderTurnoverActivity.this, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if (entity.getCode() == 0 && entity.getResult() != null) {
                        // The parsed rows are appended rather than replacing earlier ones, because
                        // the screen loads its data just this once.
                        List<OrderTurnover> turnoverNew = JSONArray.parseArray(entity.getResult(), OrderTurnover.class);
                        adapter.addData(turnoverNew);
                    }
                }
            }

        };
        showLoading();
        // getStringExtra gives null when the launcher supplied no order number, and that null is
        // sent with the request.
        String orderNum = getIntent().getStringExtra("orderNumber");
        getOrderTurnover.execute(YmjrCache.getUserLoginInfo(mActivity), orderNum);
    }
}
