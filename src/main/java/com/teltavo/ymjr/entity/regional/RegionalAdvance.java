package com.teltavo.ymjr.entity.regional;

import java.util.List;

/**
 * 地区（包含热门地区）返回实体
 * 
 */
public class RegionalAdvance {

	/**
	 * Holds this package's own Regional type, whereas RegionalRoot uses the one in
	 * com.teltavo.ymjr.entity; the two are not interchangeable.
	 */
	private List<HotRegional> hot_regional;
	private List<Regional> regional;
	/**
	 * Kept as a String; compare versions as text unless parsed first.
	 */
	private String versionnum;

	public void setHot_regional(List<HotRegional> hot_regional) {
		this.hot_regional = hot_regional;
	}

	public List<HotRegional> getHot_regional() {
		return this.hot_regional;
	}

	public void setRegional(List<Regional> regional) {
		this.regional = regional;
	}

	public List<Regional> getRegional() {
		return this.regional;
	}

	public void setVersionnum(String versionnum) {
		this.versionnum = versionnum;
	}

	public String getVersionnum() {
		return this.versionnum;
	}

}
