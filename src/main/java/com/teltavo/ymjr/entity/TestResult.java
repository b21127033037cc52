/*
 * Carries one test result as strings: display fields, a show-delay code, seven dimension_ scores
 * and testing_class_id, each behind a getter and setter that store or return it unchanged. The
 * fields match QuestionResult except that there is no dimension_spot_anti here, so a spot score
 * cannot be kept in this class.
 */
package com.teltavo.ymjr.entity;

public class TestResult {
	private String id;
	private String name; //标题
	private String intro; //简介
	private String imgurl; //图片路径
	private String remark; //常见问题
	/**
	 * Compare this code as a string, for example "3".equals(ishidden). A null value matches none
	 * of the listed delays.
	 */
	private String ishidden; //0--立刻显示 ，1--1小时后显示，2--8小时后显示，3--24小时后显示
	private String createtime; //日期
	/**
	 * The seven dimension scores are text and may be null, so sorting or totalling them means
	 * parsing each one and handling missing values.
	 */
	private String dimension_water_moisturizing;
	private String dimension_color_whitening;
	private String dimension_aging_anti;
	private String dimension_acne_anti;
	private String dimension_sensitivity_anti;
	private String dimension_oil_control;
	private String dimension_eye_area;
	private String testing_class_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIshidden() {
		return ishidden;
	}

	public void setIshidden(String ishidden) {
		this.ishidden = ishidden;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getDimension_water_moisturizing() {
		return dimension_water_moisturizing;
	}

	public void setDimension_water_moisturizing(String dimension_water_moisturizing) {
		this.dimension_water_moisturizing = dimension_water_moisturizing;
	}

	public String getDimension_color_whitening() {
		return dimension_color_whitening;
	}

	public void setDimension_color_whitening(String dimension_color_whitening) {
		this.dimension_color_whitening = dimension_color_whitening;
	}

	public String getDimension_aging_anti() {
		return dimension_aging_anti;
	}

	public void setDimension_aging_anti(String dimension_aging_anti) {
		this.dimension_aging_anti = dimension_aging_anti;
	}

	public String getDimension_acne_anti() {
		return dimension_acne_anti;
	}

	public void setDimension_acne_anti(String dimension_acne_anti) {
		this.dimension_acne_anti = dimension_acne_anti;
	}

	public String getDimension_sensitivity_anti() {
		return dimension_sensitivity_anti;
	}

	public void setDimension_sensitivity_anti(String dimension_sensitivity_anti) {
		this.dimension_sensitivity_anti = dimension_sensitivity_anti;
	}

	public String getDimension_oil_control() {
		return dimension_oil_control;
	}

	public void setDimension_oil_control(String dimension_oil_control) {
		this.dimension_oil_control = dimension_oil_control;
	}

	public String getDimension_eye_area() {
		return dimension_eye_area;
	}

	public void setDimension_eye_area(String dimension_eye_area) {
		this.dimension_eye_area = dimension_eye_area;
	}

	/**
	 * Returns the stored id as text, or null if setTesting_class_id was never called.
	 */
	public String getTesting_class_id() {
		return testing_class_id;
	}

	public void setTesting_class_id(String testing_class_id) {
		this.testing_class_id = testing_class_id;
	}

}
