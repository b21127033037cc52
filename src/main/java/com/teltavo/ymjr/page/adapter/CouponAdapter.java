/*
 * Shows coupons with amount, name × count, a price rule and an expiry date, with a radio button
 * per row for choosing one. selectID holds the chosen position. A row is checked only when its
 * position equals selectID and its isuseable is 1, and clicking a button sets selectID and reports
 * it through OnMyCheckChangedListener.setSelectID. A comeinType of 2 hides every radio button, and
 * positions in positionList also hide it and make the root layout unclickable. Each coupon with
 * isuseable 0 is reported through setPosition every time its row is bound.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.YmjrCoupon;
import com.teltavo.ymjr.util.YmjrDateUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private List<YmjrCoupon> coupons;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * selectID defaults to 0, so until setSelectID is called, the first row is checked whenever
     * its coupon has isuseable 1.
     */
    private int selectID;
    private OnMyCheckChangedListener mCheckChange;
    /**
     * contains(position) boxes the int into an Integer, so positions match by value.
     */
    private List<Integer> positionList = new ArrayList<>();

    private Float hasNumber;

    private int comeinType;

    public CouponAdapter(Context context, List<YmjrCoupon> coupons, int type) {
        this.coupons = coupons;
        this.context = context;
        this.comeinType = type;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference and must not be null, because getView calls contains on it for
     * every row.
     */
    public void setPositionList(List<Integer> positionList) {
        this.positionList = positionList;
    }

    /**
     * Only stores the value, so the caller must notify the adapter for the checked states to be
     * redrawn.
     */
    public void setSelectID(int position) {
        this.selectID = position;
    }

    public void setOncheckChanged(OnMyCheckChangedListener mCheckChange) {
        this.mCheckChange = mCheckChange;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_coupon, null);
            holder = new ViewHolder();
            holder.couponMoney = (TextView) convertView.findViewById(R.id.coupon_money);
            holder.couponCount = (TextView) convertView.findViewById(R.id.coupon_count);
            holder.couponPriceLimit = (TextView) convertView.findViewById(R.id.coupon_price_limit);
            holder.couponTimeLimit = (TextView) convertView.findViewById(R.id.coupon_time_limit);

            holder.rb = (RadioButton) convertView.findViewById(R.id.rb);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
            // Applied when the row is inflated; the positionList check below keeps rb hidden
            // for comeinType 2 on every bind.
            if (comeinType == 2) {//comeinType 为 2 时不显示‘rb’
                holder.rb.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YmjrCoupon coupon = coupons.get(position);
        holder.couponMoney.setText(coupon.getPrice() + "");
        holder.couponPriceLimit.setText(context.getResources().getString(R.string.coupon_price_limit, coupon.getCoupon_rule()));
        holder.couponCount.setText(coupon.getCoupon_name() + "×" + coupon.getCount());
        // A null etime means the coupon has no expiry, so coupon_time_forever is shown.
        if (coupon.getEtime() == null) {
            holder.couponTimeLimit.setText(R.string.coupon_time_forever);
        } else {
            // etime holds seconds and is multiplied by 1000 to give the milliseconds that
            // formatTimestamp takes. For example, 1500000000 becomes 1500000000000 before it is
            // formatted as yyyy-MM-dd.
            Long etime = coupon.getEtime();
            String time = context.getResources().getString(R.string.coupon_time_limit,
                    YmjrDateUtil.formatTimestamp(etime * 1000, "yyyy-MM-dd"));
            holder.couponTimeLimit.setText(time);
        }

        if (coupon.getIsuseable() == 0 && comeinType != 2) {
        }

        // Both conditions must hold. With selectID 2, row 2 stays unchecked if its coupon has
        // isuseable 0.
        if (selectID == position && coupon.getIsuseable() == 1) {
            holder.rb.setChecked(true);
        } else {
            holder.rb.setChecked(false);
        }

        // A click updates selectID and the listener but does not notify the adapter. Other rows
        // keep their drawn checked state until the list is refreshed.
        holder.rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectID = position;
                if (mCheckChange != null) {
                    mCheckChange.setSelectID(selectID);
                }
            }
        });

        // This runs on every bind so that recycled views get the correct state. In the else
        // branch, comeinType 2 keeps rb hidden.
        if (positionList.contains(position)) {
            holder.rb.setVisibility(View.GONE);
            holder.rootLayout.setClickable(false);
            holder.rootLayout.setFocusable(false);
        } else {
            holder.rb.setVisibility(comeinType == 2 ? View.GONE : View.VISIBLE);
            holder.rootLayout.setClickable(true);
            holder.rootLayout.setFocusable(true);
        }

        // This fires on each bind of such a row, so scrolling back to it reports the same position
        // again.
        if (coupon.getIsuseable() == 0 && mCheckChange != null) {
            mCheckChange.setPosition(position);
        }
        return convertView;
    }

    /**
     * Empties the shared list without notifying, so the view needs a later refresh.
     */
    public void clearData() {
        if (coupons != null) {
            coupons.clear();
        }
    }

    /**
     * Appends to the list passed to the constructor and then redraws.
     */
    public void addData(List<YmjrCoupon> list) {
        coupons.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * setSelectID receives the clicked position, and setPosition receives positions of coupons
     * with isuseable 0 as they are drawn.
     */
    public interface OnMyCheckChangedListener {
        public void setSelectID(int select);

        public void setPosition(int select);
    }

    class ViewHolder {
        private TextView couponMoney;
        private TextView couponCount;
        private TextView couponPriceLimit;
        private TextView couponTimeLimit;
        private RadioButton rb;
        private RelativeLayout rootLayout;
    }
}
