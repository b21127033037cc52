/*
 * Holds one review tied to an order, a beautician and a store. It records who wrote it, what it
 * rates, its text, its images and a status code. Every field is stored and returned as given.
 * Nothing ties status to whether reviewcontent or the rating fields are filled in, so keeping them
 * consistent is up to callers.
 */
package com.teltavo.ymjr.entity;

import java.util.List;

public class ShopDiscuss {

	private String id;
	private String openid; // 用户登录 openid
	private String beautyid; // 美容师ID
	private String orderid; // 购买产品ID
	private String createtime; // 创建时间
	/**
	 * service, skill and ceremony are ratings kept as text, so any average or comparison across
	 * them needs parsing first. An unset rating reads as null, not zero.
	 */
	private String service; // 服务
	private String skill; // 技能
	private String ceremony; //仪式感
	private String isperfect; //是否完美

	/**
	 * Despite the path-like name, this holds Image objects rather than strings. The setter keeps
	 * the list reference it is given.
	 */
	private List<Image> imgpath; //图片地址
	private String reviewcontent; // 评论内容
	/**
	 * The status is a string, so comparisons must use equals with values like "2". Using == on
	 * strings compares object identity, not text.
	 */
	private String status; // 默认 0--未评论 1--待评论 2--已评论

	private String uid; // 用户UID
	private String beauty_star;
	private String lbs_id;

	private String nickname;
	private String headimgurl;
	private String linktel; // 用户电话
	private String projectname; //订单中项目名称（美容师获取）

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getBeautyid() {
		return beautyid;
	}

	public void setBeautyid(String beautyid) {
		this.beautyid = beautyid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getSkill() {
		return skill;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	public String getCeremony() {
		return ceremony;
	}

	public void setCeremony(String ceremony) {
		this.ceremony = ceremony;
	}

	public String getReviewcontent() {
		return reviewcontent;
	}

	public void setReviewcontent(String reviewcontent) {
		this.reviewcontent = reviewcontent;
	}


	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}


	public List<Image> getImgpath() {
		return imgpath;
	}

	public void setImgpath(List<Image> imgpath) {
		this.imgpath = imgpath;
	}

	public String getIsperfect() {
		return isperfect;
	}

	public void setIsperfect(String isperfect) {
		this.isperfect = isperfect;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getBeauty_star() {
		return beauty_star;
	}

	public void setBeauty_star(String beauty_star) {
		this.beauty_star = beauty_star;
	}

	public String getLbs_id() {
		return lbs_id;
	}

	public void setLbs_id(String lbs_id) {
		this.lbs_id = lbs_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getLinktel() {
		return linktel;
	}

	public void setLinktel(String linktel) {
		this.linktel = linktel;
	}

	public String getProjectname() {
		return projectname;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}
}
