/*
 * Holds one coupon: name, usage rule, price, count, expiry, usable flag and deduction amount. It
 * is Serializable so a chosen coupon can be passed between screens.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;

/**
 * 优惠券
 */
public class YmjrCoupon implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String coupon_name;
    private String coupon_rule; // 使用条件
    /**
     * Price, count and deduction amount are strings and must be parsed before any sum.
     */
    private String price;
    private String count;
    /**
     * A boxed Long, so null can stand for no expiry. The value is in seconds, so 1,000,000 is
     * about 11.6 days; multiply by 1000 before comparing it with System.currentTimeMillis().
     */
    private Long etime; // 截止时间（秒），null 为永久
    private int isuseable; // 是否可用 0/1
    private String coupon_price; // 抵用金额

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCoupon_name() { return coupon_name; }
    public void setCoupon_name(String coupon_name) { this.coupon_name = coupon_name; }
    public String getCoupon_rule() { return coupon_rule; }
    public void setCoupon_rule(String coupon_rule) { this.coupon_rule = coupon_rule; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
    public Long getEtime() { return etime; }
    public void setEtime(Long etime) { this.etime = etime; }
    public int getIsuseable() { return isuseable; }
    public void setIsuseable(int isuseable) { this.isuseable = isuseable; }
    public String getCoupon_price() { return coupon_price; }
    public void setCoupon_price(String coupon_price) { this.coupon_price = coupon_price; }
}
