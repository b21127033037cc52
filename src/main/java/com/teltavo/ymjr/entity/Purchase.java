/*
 * Holds one sale item as plain values with getters and setters and no logic, so every rule about
 * prices, purchase limits, flash-sale windows and stock is applied by the code that fills or reads
 * an instance. Each setter stores its argument unchanged and each getter returns it, with no
 * parsing, range check or null check. All fields are strings except seckill, which is an int.
 * Because the class implements Serializable, an instance can be written out and read back with all
 * its fields.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;

public class Purchase implements Serializable {

	private String id;
	private String title;//标题
	private String imgpath;//图片路径
	private String type;
	private String url;
	private String original_price;//原价
	private String random;
	private String sign;
	private String ishidden;
	private String createtime;
	private String stime; //秒杀开始
	private String etime;//秒杀结束
	/**
	 * seckill is the only numeric field here, while price and original_price are text. Comparing
	 * the flash-sale amount with them therefore means parsing those strings first. An instance
	 * that never had setSeckill called reads 0 here rather than null.
	 */
	private int seckill;//秒杀价格
	private String hasBuyNum;//有权限用户购买此商品剩余次数（订单中使用过的除外）
	
	/**
	 * Kept as text such as "345.00", so any arithmetic needs a parse first. Parsing throws
	 * NumberFormatException on a malformed value and NullPointerException on a null one when a
	 * parser like Double.parseDouble is used.
	 */
	private String price;// "345.00",//商品原价
	private String limitHasNum; //"1",//是否限购，1是
	
	/**
	 * frequencyLimit, payLimit and newLimit each hold a count as text beside a matching
	 * ...Describe string meant for display. Setting a count leaves its description as it was, so
	 * callers must update both together.
	 */
	private String frequencyLimit;  //"1",//限购总次数
	private String frequencyLimitDescribe; //总共限购1次--1表示限制总共购买次数
	private String payLimit; //	"1",//每人限购件数
	private String payLimitDescribe;//每人限购1件--1表示限制每人购买件数
	private String newLimit; //	"1",//新规:限制除去已购买的情况下，限制还能购买数
	private String newLimitDescribe; //新规:限制除去已购买的情况下，限制还能购买说明
	
	private String activitySequence; //限购商品场次
	private String activity_sn; //活动编号
	
	/**
	 * Stock is text too, so a test such as "any left" has to parse it. A null value means it was
	 * never set, not that the stock is zero.
	 */
	private String surplus; //剩余库存
	private String prefix;//0--省 ；非0代表市
	private String initial;
	private String isturn;
	public String getIsturn() {
		return isturn;
	}
	public void setIsturn(String isturn) {
		this.isturn = isturn;
	}
	public String getActivity_sn() {
		return activity_sn;
	}
	public void setActivity_sn(String activity_sn) {
		this.activity_sn = activity_sn;
	}
	public String getSurplus() {
		return surplus;
	}
	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}
	public void setActivitySequence(String activitySequence) {
		this.activitySequence = activitySequence;
	}
	public String getActivitySequence() {
		return activitySequence;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setEtime(String etime) {
		this.etime = etime;
	}
	public String getEtime() {
		return etime;
	}
	public void setFrequencyLimit(String frequencyLimit) {
		this.frequencyLimit = frequencyLimit;
	}
	public String getFrequencyLimit() {
		return frequencyLimit;
	}
	public void setFrequencyLimitDescribe(String frequencyLimitDescribe) {
		this.frequencyLimitDescribe = frequencyLimitDescribe;
	}
	public String getFrequencyLimitDescribe() {
		return frequencyLimitDescribe;
	}
	public void setHasBuyNum(String hasBuyNum) {
		this.hasBuyNum = hasBuyNum;
	}
	public String getHasBuyNum() {
		return hasBuyNum;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setInitial(String initial) {
		this.initial = initial;
	}
	public String getInitial() {
		return initial;
	}
	public void setIshidden(String ishidden) {
		this.ishidden = ishidden;
	}
	public String getIshidden() {
		return ishidden;
	}
	public void setLimitHasNum(String limitHasNum) {
		this.limitHasNum = limitHasNum;
	}
	public String getLimitHasNum() {
		return limitHasNum;
	}
	public void setNewLimit(String newLimit) {
		this.newLimit = newLimit;
	}
	public String getNewLimit() {
		return newLimit;
	}
	public void setNewLimitDescribe(String newLimitDescribe) {
		this.newLimitDescribe = newLimitDescribe;
	}
	public String getNewLimitDescribe() {
		return newLimitDescribe;
	}
	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}
	public String getOriginal_price() {
		return original_price;
	}
	public void setPayLimit(String payLimit) {
		this.payLimit = payLimit;
	}
	public String getPayLimit() {
		return payLimit;
	}
	public void setPayLimitDescribe(String payLimitDescribe) {
		this.payLimitDescribe = payLimitDescribe;
	}
	public String getPayLimitDescribe() {
		return payLimitDescribe;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	public String getPrefix() {
		return prefix;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return price;
	}
	public void setRandom(String random) {
		this.random = random;
	}
	public String getRandom() {
		return random;
	}
	/**
	 * regEnd and regStart are declared at the bottom of the class. Java lets methods use fields
	 * declared after them, so where they are placed has no effect.
	 */
	public void setRegEnd(String regEnd) {
		this.regEnd = regEnd;
	}
	public String getRegEnd() {
		return regEnd;
	}
	public void setRegStart(String regStart) {
		this.regStart = regStart;
	}
	public String getRegStart() {
		return regStart;
	}
	/**
	 * Takes a primitive int, so this field can never be null, unlike the string fields around it.
	 */
	public void setSeckill(int seckill) {
		this.seckill = seckill;
	}
	public int getSeckill() {
		return seckill;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getSign() {
		return sign;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public String getStime() {
		return stime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	
	/**
	 * Only the accessors above read or write these two strings. No other member of the class
	 * refers to them.
	 */
	private String regStart;
	private String regEnd;

	
}
