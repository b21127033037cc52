/*
 * Regional response bean holding the hot regions, the region list and a version number string,
 * each set and read back unchanged.
 */
package com.teltavo.ymjr.entity.regional;

import java.util.List;

/**
 * 地区返回实体
 * 
 */
public class RegionalRoot {

	private List<HotRegional> hot_regional;
	/**
	 * Fully qualified because a plain Regional here would resolve to the same-package class, which
	 * is a different type.
	 */
	private List<com.teltavo.ymjr.entity.Regional> regional;
	private String versionnum;

	public void setHot_regional(List<HotRegional> hot_regional) {
		this.hot_regional = hot_regional;
	}

	public List<HotRegional> getHot_regional() {
		return this.hot_regional;
	}

	public void setRegional(List<com.teltavo.ymjr.entity.Regional> regional) {
		this.regional = regional;
	}

	public List<com.teltavo.ymjr.entity.Regional> getRegional() {
		return this.regional;
	}

	public void setVersionnum(String versionnum) {
		this.versionnum = versionnum;
	}

	public String getVersionnum() {
		return this.versionnum;
	}

}
