/*
 * Summarises one order for display: ids, order number, the beautician's name and image, project
 * name, time, total, count, payment method, status, review state and a display step. The accessors
 * store and return values unchanged. The static getStepStr turns a step number into its label, so
 * getStep feeds getStepStr when showing an order.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class YmjrOrderBriefly implements Serializable{
	/**
	 * Java compares this id when deserializing. Since it stays 1L, changing the fields still lets
	 * older serialized forms load, with fields missing from the stream left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	
	private int id; //主键
    private String ordernumber; //订单号
    private String createtime; //创建时间
    private int obeauty_id;  // e美人ID
    private String obeauty_name; //美人名称
    private String imgpath; //美人头像
    private String oproject_name; //项目名称
    private String oservice_time;  //服务时间
    /**
     * A float stores the total in binary floating point, so amounts like 0.10 are not exact and
     * adding several totals can differ in the last decimal places.
     */
    private float oproject_price; //项目总金额
    private int oproject_data; //项目数
    private int pay; //支付方式1--微信支付，2--会员卡支付，3--零钱支付
    /**
     * The order status is a string while pay and review are ints, so status checks need equals on
     * text such as "3". The other two can be compared with ==.
     */
    private String status; //未关联 0，支付成功 1，使用中（包括服务中、已到达） 2，完成 3，关闭 4、,退款纠纷 5
    private int review; //待评论 0，已评论 1，为评论 2
    /**
     * The labels for this number come from getStepStr, whose keys run from 0 to 7.
     */
    private int step; //显示的状态
    
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getOrdernumber() {
		return ordernumber;
	}
	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public int getObeauty_id() {
		return obeauty_id;
	}
	public void setObeauty_id(int obeauty_id) {
		this.obeauty_id = obeauty_id;
	}
	
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	public String getOproject_name() {
		return oproject_name;
	}
	public void setOproject_name(String oproject_name) {
		this.oproject_name = oproject_name;
	}
	public String getOservice_time() {
		return oservice_time;
	}
	public void setOservice_time(String oservice_time) {
		this.oservice_time = oservice_time;
	}
	public float getOproject_price() {
		return oproject_price;
	}
	public void setOproject_price(float oproject_price) {
		this.oproject_price = oproject_price;
	}
	public int getOproject_data() {
		return oproject_data;
	}
	public void setOproject_data(int oproject_data) {
		this.oproject_data = oproject_data;
	}
	public int getPay() {
		return pay;
	}
	public void setPay(int pay) {
		this.pay = pay;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public int getReview() {
		return review;
	}
	public void setReview(int review) {
		this.review = review;
	}
	public String getObeauty_name() {
		return obeauty_name;
	}
	public void setObeauty_name(String obeauty_name) {
		this.obeauty_name = obeauty_name;
	}
	public int getStep() {
		return step;
	}
	public void setStep(int step) {
		this.step = step;
	}
	
	/**
	 * @param step 显示的状态
	 * @return 状态文字，未知状态返回 null
	 */
	public static String getStepStr(int step) {
		// A new map is built on every call and dropped after the lookup, so calls share no state.
		Map<Integer, String> map = new HashMap<Integer, String>();
		map.put(0, "待支付");
		map.put(1, "待接单");
		map.put(2, "已接单");
		map.put(3, "已出发");
		map.put(4, "已到达");
		map.put(5, "服务中");
		map.put(6, "待评价");
		map.put(7, "已评论");
		// The int is boxed to an Integer key. getStepStr(4) returns the label put at 4, while a
		// step outside 0 to 7, such as 8 or -1, finds no key and returns null, so callers must
		// handle null.
		return map.get(step);
	}
}
