/*
 * Shows the user's coupons in a pull-to-refresh list that loads ten per page, and in selection
 * mode returns the tapped coupon to the caller. onRefresh and onLoadMore both go through getData
 * with currentPage. The single GetMyCouponList callback either parses the page into the adapter
 * or, on a network error, completes both list indicators and steps the page back, e.g. a failed
 * page 3 leaves currentPage at 2 so the next load-more asks for 3 again.
 */
package com.teltavo.ymjr.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.embeauty.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.widget.RefreshListView;
import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.entity.YmjrCoupon;
import com.teltavo.ymjr.net.GetMyCouponList;
import com.teltavo.ymjr.net.core.ResultCode;
import com.teltavo.ymjr.net.core.YmjrNetEntity;
import com.teltavo.ymjr.page.YmjrBaseActivity;
import com.teltavo.ymjr.page.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyDiscountCouponActivity extends YmjrBaseActivity implements
        RefreshListView.OnRefreshListener, RefreshListView.OnLoadMoreListener,
        AdapterView.OnItemClickListener {

    /**
     * 优惠券列表
     */
    private RefreshListView couponListView;

    private CouponAdapter couponAdapter;

    private boolean isSelect = false;

    private GetMyCouponList getCoupon;

    /**
     * 1-based page number, reset to 1 on refresh; page 1 replaces the list and higher pages append
     * to it.
     */
    private int currentPage = 1;

    private int pageSize = 10;

    private List<YmjrCoupon> coupons = new ArrayList<YmjrCoupon>();

    /**
     * Fixed sort value sent with each request.
     */
    private int sort = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.act_my_discount_coupon);

    }

    @Override
    public void initViews(View view) {
        couponListView = (RefreshListView) findViewById(R.id.listview);
        couponAdapter = new CouponAdapter(mActivity, coupons, 2);
        couponListView.setAdapter(couponAdapter);
    }

    @Override
    public void initListeners() {
        couponListView.setOnItemClickListener(this);
        couponListView.setOnRefreshListener(this);
        couponListView.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        isSelect = getIntent().getBooleanExtra("is_select",
                false);
        getCoupon = new GetMyCouponList() {
            @Override
            protected void onNetError() {
                dismissLoading();
                couponListView.onLoadMoreComplete();
                couponListView.onRefreshComplete();
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            protected void onHandleComplete(String json) {
                dismissLoading();
                YmjrNetEntity netEntity = verifyState(json, mActivity);
                if(netEntity!=null)
                {
                    // An authorization error opens LoginActivity flagged is_activity_login; the
                    // coupon screen is not closed.
                    if(netEntity.getCode()==ResultCode.AUTHORIZATIONCODE_ERROR)
                    {
                        Intent intent = new Intent(MyDiscountCouponActivity.this, LoginActivity.class);
                        intent.putExtra("is_activity_login", true);
                        startActivity(intent);
                    }
                    if(netEntity.getCode() == 0 && netEntity.getResult()!=null)
                    {
                        parserData(netEntity.getResult());
                    }
                }

            }
        };
        // initData issues the first request, so getCoupon has to be assigned before this call.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getData(currentPage);
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        // The page is advanced before the request and stepped back if the request fails.
        getData(currentPage);
        couponListView.footerViewTv
                .setText(R.string.ua_rlv_list_footer_loading);
    }

    private void getData(int page) {
        getCoupon.execute(YmjrCache.getUserLoginInfo(mActivity), page, pageSize, sort, null, null);
        showLoading();
    }

    private void parserData(String json) {
        // On a JSONException the method returns without touching the adapter.
        List<YmjrCoupon> data = new ArrayList<YmjrCoupon>();
        try {
            data = JSON.parseArray(json, YmjrCoupon.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (currentPage == 1) {
            couponAdapter.clearData();

        }
        couponAdapter.addData(data);
        // A page with fewer than ten coupons, e.g. 4 on page 3, is taken as the last and hides the
        // load-more footer.
        if (data.size() < pageSize) {
            couponListView.footerViewTv.setVisibility(View.GONE);
        }
        couponListView.onLoadMoreComplete();
        couponListView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // the list's first row is the refresh header
        int offset = 1;
        if (isSelect && position >= offset) {
            Intent intent = new Intent();
            // Reads from the list handed to the adapter, less the header row, so row 1 returns the
            // first coupon.
            intent.putExtra("coupon",
                    coupons.get(position - offset));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
