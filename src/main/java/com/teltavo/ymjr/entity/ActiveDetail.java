/*
 * Carries one activity's detail record as private fields with plain accessors. The fields hold
 * text for titles, times and prices, long reg_start and reg_end values, int limits that each pair
 * with a describing string, purchase counters, and nested Remark and Itemlist lists. Nothing here
 * checks or derives values, and each setter stores its argument as given.
 */
package com.teltavo.ymjr.entity;

import java.util.List;

public class ActiveDetail {

	@Override
	public String toString() {
		// Builds the string by concatenation, quoting the String fields but not the ints, longs or
		// lists; the lists print through List.toString. nickName, isneedmail, yicoin and paymoney
		// are not included, so they never appear in this output.
		return "ActiveDetail{" + "id=" + id + ", title='" + title + '\''
				+ ", name='" + name + '\'' + ", imgpath='" + imgpath + '\''
				+ ", stime='" + stime + '\'' + ", etime='" + etime + '\''
				+ ", reg_start=" + reg_start + ", reg_end=" + reg_end
				+ ", original_price='" + original_price + '\'' + ", price='"
				+ price + '\'' + ", pay_limit=" + pay_limit
				+ ", pay_limit_describe='" + pay_limit_describe + '\''
				+ ", new_limit=" + new_limit + ", new_limit_describe='"
				+ new_limit_describe + '\'' + ", frequency_limit="
				+ frequency_limit + ", frequency_limit_describe='"
				+ frequency_limit_describe + '\'' + ", limit_has_num="
				+ limit_has_num + ", has_buy_num=" + has_buy_num + ", remark="
				+ remark + ", url='" + url + '\'' + ", ishidden=" + ishidden
				+ ", itemlist=" + itemlist + '}';
	}

	private int id;
	private String title;
	private String name;
	private String imgpath;
	private String stime;
	private String etime;
	/**
	 * Held as a long while stime and etime are strings, so the two pairs cannot be compared
	 * without converting one of them.
	 */
	private long reg_start;
	private long reg_end;
	/**
	 * Prices are kept as text, so any arithmetic on them needs parsing first, and a null or
	 * non-numeric value fails that parse.
	 */
	private String original_price;
	private String price;
	/**
	 * The int limits stay 0 until set; each one has a matching _describe string.
	 */
	private int pay_limit;
	private String pay_limit_describe;
	private int new_limit;
	private String new_limit_describe;
	private int frequency_limit;
	private String frequency_limit_describe;
	/**
	 * limit_has_num and has_buy_num are independent counts, and nothing here keeps has_buy_num
	 * within limit_has_num.
	 */
	private int limit_has_num;
	private int has_buy_num;
	private String url;
	/**
	 * An int flag; this class does not restrict it to particular values.
	 */
	private int ishidden;
	/**
	 * Both lists are stored by reference, so a caller that changes the list returned by a getter
	 * also changes this object.
	 */
	private List<Remark> remark;
	private List<Itemlist> itemlist;
	/**
	 * yicoin and paymoney are strings like the prices above, so any numeric use needs parsing.
	 */
	private String nickName;
	private String isneedmail;
	private String yicoin;
	private String paymoney;

	public String getPaymoney() {
		return paymoney;
	}

	public void setPaymoney(String paymoney) {
		this.paymoney = paymoney;
	}

	public String getYicoin() {
		return yicoin;
	}

	public void setYicoin(String yicoin) {
		this.yicoin = yicoin;
	}

	public String getIsneedmail() {
		return isneedmail;
	}

	public void setIsneedmail(String isneedmail) {
		this.isneedmail = isneedmail;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public long getReg_start() {
		return reg_start;
	}

	public void setReg_start(long reg_start) {
		this.reg_start = reg_start;
	}

	public long getReg_end() {
		return reg_end;
	}

	public void setReg_end(long reg_end) {
		this.reg_end = reg_end;
	}

	public String getOriginal_price() {
		return original_price;
	}

	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getPay_limit() {
		return pay_limit;
	}

	public void setPay_limit(int pay_limit) {
		this.pay_limit = pay_limit;
	}

	public String getPay_limit_describe() {
		return pay_limit_describe;
	}

	public void setPay_limit_describe(String pay_limit_describe) {
		this.pay_limit_describe = pay_limit_describe;
	}

	public int getNew_limit() {
		return new_limit;
	}

	public void setNew_limit(int new_limit) {
		this.new_limit = new_limit;
	}

	public String getNew_limit_describe() {
		return new_limit_describe;
	}

	public void setNew_limit_describe(String new_limit_describe) {
		this.new_limit_describe = new_limit_describe;
	}

	public int getFrequency_limit() {
		return frequency_limit;
	}

	public void setFrequency_limit(int frequency_limit) {
		this.frequency_limit = frequency_limit;
	}

	public String getFrequency_limit_describe() {
		return frequency_limit_describe;
	}

	public void setFrequency_limit_describe(String frequency_limit_describe) {
		this.frequency_limit_describe = frequency_limit_describe;
	}

	public int getLimit_has_num() {
		return limit_has_num;
	}

	public void setLimit_has_num(int limit_has_num) {
		this.limit_has_num = limit_has_num;
	}

	public int getHas_buy_num() {
		return has_buy_num;
	}

	public void setHas_buy_num(int has_buy_num) {
		this.has_buy_num = has_buy_num;
	}

	public List<Remark> getRemark() {
		return remark;
	}

	/**
	 * Replaces the list reference; passing null makes getRemark return null.
	 */
	public void setRemark(List<Remark> remark) {
		this.remark = remark;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getIshidden() {
		return ishidden;
	}

	public void setIshidden(int ishidden) {
		this.ishidden = ishidden;
	}

	public List<Itemlist> getItemlist() {
		return itemlist;
	}

	public void setItemlist(List<Itemlist> itemlist) {
		this.itemlist = itemlist;
	}

}
