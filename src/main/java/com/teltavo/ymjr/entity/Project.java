/*
 * Represents one project record with descriptive text, prices, counters, flags and nested Step and
 * StepSlider lists, all behind plain accessors. Almost every field is a String, including the
 * prices, counts and flags; iscollect alone is an int, so callers must parse or compare the text
 * accordingly. It implements Serializable with a fixed serialVersionUID, and nothing in it
 * validates or derives values.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 项目
 */
public class Project implements Serializable {
	/**
	 * Kept at 1, so Java serialization accepts instances across field changes instead of deriving
	 * a version from the class shape. The nested Step and StepSlider objects must themselves be
	 * serializable for writing to succeed.
	 */
	private static final long serialVersionUID = 1L;

	private String aid;

	/**
	 * A count kept as text, like has_buy_num below, so parse it before doing arithmetic.
	 */
	private String collect_num;

	/**
	 * 创建时间
	 */
	private String createtime;
	/**
	 * 已售数量
	 */
	private String has_buy_num;
	/**
	 * 店铺头像
	 */
	private String headimg;
	/**
	 * The id is a string, while Beautician and ActiveDetail use int ids, so values from here need
	 * converting before they can be matched against those.
	 */
	private String id;

	/**
	 * 是否开通y宝预约
	 */
	private String is_lbs;
	/**
	 * 是否开通上门服务 0 未开通 1 已开通
	 */
	private String is_service;
	/**
	 * 是否已收藏
	 */
	private int iscollect;

	/**
	 * 是否新品推荐
	 */
	private String iscommendation;
	/**
	 * 是否隐藏
	 */
	private String ishidden;

	/**
	 * 业务项目
	 */
	private String type;

	/**
	 * 是否首页推荐
	 */
	private String isindex;
	/**
	 * 是否审核通过
	 */
	private String ispass;

	/**
	 * 是否为自营店
	 */
	private String isself;

	/**
	 * 原价
	 */
	private String old_price;

	/**
	 * Stored as text, and this class enforces no format on it.
	 */
	private String pib_time;
	/**
	 * 项目服务
	 */
	private String product;

	/**
	 * 项目轮播
	 */
	private String product_slider;

	/**
	 * 项目描述
	 */
	private String project_description;

	/**
	 * 项目简介
	 */
	private String project_intro;

	/**
	 * 项目名称
	 */
	private String project_name;

	/**
	 * 当前售价
	 */
	private String project_price;
	/**
	 * 所属区域
	 */
	private String regional;

	/**
	 * regional_id is a string here, next to the regional name, while GetProjectBean holds its
	 * regional_id as an int, so passing a value from one to the other needs Integer.parseInt.
	 */
	private String regional_id;

	/**
	 * 服务提醒
	 */
	private String reminder;

	/**
	 * 项目步骤
	 */
	private List<Step> step;

	/**
	 * 项目步骤轮播
	 */
	private List<StepSlider> step_slider;

	/**
	 * This is the only int flag in the class and defaults to 0 until set, while the String flags
	 * stay null until set.
	 */
	public int getIscollect() {
		return iscollect;
	}

	public void setIscollect(int iscollect) {
		this.iscollect = iscollect;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAid() {
		return this.aid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public void setCollect_num(String collect_num) {
		this.collect_num = collect_num;
	}

	public String getCollect_num() {
		return this.collect_num;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreatetime() {
		return this.createtime;
	}

	public void setHas_buy_num(String has_buy_num) {
		this.has_buy_num = has_buy_num;
	}

	public String getHas_buy_num() {
		return this.has_buy_num;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getHeadimg() {
		return this.headimg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setIs_lbs(String is_lbs) {
		this.is_lbs = is_lbs;
	}

	public String getIs_lbs() {
		return this.is_lbs;
	}

	/**
	 * The value is a string, so compare with "1".equals(...); using == on strings compares
	 * references, not text.
	 */
	public void setIs_service(String is_service) {
		this.is_service = is_service;
	}

	public String getIs_service() {
		return this.is_service;
	}

	public void setIscommendation(String iscommendation) {
		this.iscommendation = iscommendation;
	}

	public String getIscommendation() {
		return this.iscommendation;
	}

	public void setIshidden(String ishidden) {
		this.ishidden = ishidden;
	}

	public String getIshidden() {
		return this.ishidden;
	}

	public void setIsindex(String isindex) {
		this.isindex = isindex;
	}

	public String getIsindex() {
		return this.isindex;
	}

	public void setIspass(String ispass) {
		this.ispass = ispass;
	}

	public String getIspass() {
		return this.ispass;
	}

	public void setIsself(String isself) {
		this.isself = isself;
	}

	public String getIsself() {
		return this.isself;
	}

	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}

	public String getOld_price() {
		return this.old_price;
	}

	public void setPib_time(String pib_time) {
		this.pib_time = pib_time;
	}

	public String getPib_time() {
		return this.pib_time;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProduct() {
		return this.product;
	}

	public void setProduct_slider(String product_slider) {
		this.product_slider = product_slider;
	}

	public String getProduct_slider() {
		return this.product_slider;
	}

	public void setProject_description(String project_description) {
		this.project_description = project_description;
	}

	public String getProject_description() {
		return this.project_description;
	}

	public void setProject_intro(String project_intro) {
		this.project_intro = project_intro;
	}

	public String getProject_intro() {
		return this.project_intro;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public String getProject_name() {
		return this.project_name;
	}

	/**
	 * project_price and old_price are both strings, so comparing them as prices needs parsing;
	 * comparing the text directly would rank "9" above "10".
	 */
	public void setProject_price(String project_price) {
		this.project_price = project_price;
	}

	public String getProject_price() {
		return this.project_price;
	}

	public void setRegional(String regional) {
		this.regional = regional;
	}

	public String getRegional() {
		return this.regional;
	}

	public void setRegional_id(String regional_id) {
		this.regional_id = regional_id;
	}

	public String getRegional_id() {
		return this.regional_id;
	}

	public void setReminder(String reminder) {
		this.reminder = reminder;
	}

	public String getReminder() {
		return this.reminder;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list are visible through
	 * getStep; null is accepted and returned as is.
	 */
	public void setStep(List<Step> step) {
		this.step = step;
	}

	public List<Step> getStep() {
		return this.step;
	}

	/**
	 * Like setStep, this stores the slider list by reference.
	 */
	public void setStep_slider(List<StepSlider> step_slider) {
		this.step_slider = step_slider;
	}

	public List<StepSlider> getStep_slider() {
		return this.step_slider;
	}
}
