/*
 * Binds a list of YmjrCoupon entries to list rows, one item_my_coupon2 row per coupon. getView
 * inflates a row only when no recycled view is offered and keeps its child views in a ViewHolder
 * set as the view's tag. It then fills in the amount, the name with its count, the usage rule and
 * the expiry. The coupon list is the caller's own object, so clearData and addData change it in
 * place, and only addData notifies the list widget.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.YmjrCoupon;
import com.teltavo.ymjr.util.YmjrDateUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter2 extends BaseAdapter {
    private List<YmjrCoupon> coupons;//数据源
    private LayoutInflater mInflater;
    private List<Integer> positionList = new ArrayList<Integer>();
    private Float hasNumber;
    private Context context;
    private int selectID; //选择的优惠券ID
    
    
    public CouponAdapter2(Context context,List<YmjrCoupon> coupons){
        this.context = context;
        this.coupons = coupons;
        this.mInflater = LayoutInflater.from(context);
    }
    
    public void setPositionList(List<Integer> positionList) {
    	this.positionList = positionList;
    }
    
    public void  setSelectID(int position) {
    	this.selectID = position;
    }
    
    public void sethasNumber(Float hasNumber) {
    	this.hasNumber = hasNumber;
    }
    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it shifts when coupons are inserted or removed ahead
        // of it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        // A null convertView means there is nothing to recycle, so the row is inflated and its
        // children looked up once; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_coupon2, null);
            holder = new ViewHolder();
           
            holder.couponMoney = (TextView) convertView
                    .findViewById(R.id.coupon_money);
            holder.couponCount = (TextView) convertView
                    .findViewById(R.id.coupon_count);
            holder.couponPriceLimit = (TextView) convertView
                    .findViewById(R.id.coupon_price_limit);
            holder.couponTimeLimit = (TextView) convertView
                    .findViewById(R.id.coupon_time_limit);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YmjrCoupon coupon = coupons.get(position);
      
        // Appending an empty string turns the price into text before it is passed to setText.
        holder.couponMoney.setText(coupon.getPrice() + "");//金钱
       
        // 使用限制
        holder.couponPriceLimit.setText(context.getResources().getString(R.string.coupon_price_limit, coupon.getCoupon_rule()));
        // Joins the name and the count with a multiplication sign, so a count of 3 appears as the
        // name followed by ×3.
        holder.couponCount.setText(coupon.getCoupon_name() + "×" + coupon.getCount());
        // Both branches write the field, so a recycled row never keeps the previous coupon's
        // expiry.
        if (coupon.getEtime() == null) {
            holder.couponTimeLimit
                    .setText(R.string.coupon_time_forever);
        } else {
            // The end time is in seconds; multiplying by 1000L in long arithmetic gives
            // milliseconds without int overflow, so 86400 s becomes 86,400,000 ms.
            holder.couponTimeLimit.setText(context.getResources().getString(
                    R.string.coupon_time_limit, YmjrDateUtil
                            .formatTimestamp(
                                    coupon.getEtime().longValue() * 1000L, "yyyy-MM-dd")));
        }
        return convertView;
    }
    
    public void clearData() {
        if (coupons != null)
            coupons.clear();
    }

    public void addData(List<YmjrCoupon> list) {
        coupons.addAll(list);
        notifyDataSetChanged();
    }
    
    
     class ViewHolder {
        private TextView couponMoney;
        private RelativeLayout rootLayout;
        private TextView couponCount;
        private TextView couponPriceLimit;
        private TextView couponTimeLimit;
        
    }
     
	/**
	 * Callback contract with two methods, one taking a row position and one taking a selected
	 * coupon id.
	 */
	public interface OnMyCheckChangedListener {
		public  void setPosition(int position);

		public  void setSelectID(final int selectID);
	}

}
