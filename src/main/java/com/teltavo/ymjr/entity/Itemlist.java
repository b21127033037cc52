/*
 * Describes one entry of an item list: a coupon name and count, a package name and count, a type,
 * and a yicoin value. All are held as strings behind plain accessors.
 */
package com.teltavo.ymjr.entity;

public class Itemlist {

	private String coupon_name;
	private String package_name;
	private String type;
	/**
	 * Counts are strings, so "3" must be parsed to 3 before arithmetic, and a null or empty value
	 * makes Integer.parseInt fail.
	 */
	private String package_num;
	private String coupon_num;
	private String yicoin;

	public String getCoupon_num() {
		return coupon_num;
	}

	public void setCoupon_num(String coupon_num) {
		this.coupon_num = coupon_num;
	}

	public String getYicoin() {
		return yicoin;
	}

	public void setYicoin(String yicoin) {
		this.yicoin = yicoin;
	}

	public String getCoupon_name() {
		return coupon_name;
	}

	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public String getPackage_num() {
		return package_num;
	}

	public void setPackage_num(String package_num) {
		this.package_num = package_num;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

}
