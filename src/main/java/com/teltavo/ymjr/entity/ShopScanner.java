/*
 * Pairs a store id with its store name as two strings, using plain getters and setters and no
 * checks.
 */
package com.teltavo.ymjr.entity;

public class ShopScanner {

	private String lbs_id;  //lbs_id 门店ID
	private String lbs_store;  //lbs_store 门店名称

	public String getLbs_id() {
		return lbs_id;
	}

	public void setLbs_id(String lbs_id) {
		this.lbs_id = lbs_id;
	}

	public String getLbs_store() {
		return lbs_store;
	}

	public void setLbs_store(String lbs_store) {
		this.lbs_store = lbs_store;
	}

}
