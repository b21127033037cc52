/*
 * Carries one lesson schedule record entirely as strings, so every number, flag and id list
 * arrives as text that callers must parse or compare as text. Accessors store and return values
 * unchanged, and the class is Serializable with no declared serialVersionUID.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;

public class Lesson implements Serializable{
	/**
	 * id : 课程表id createtime : 创建时间 days_later : 几天之后更新 imgurl : 课程表图片 intro : 课程表简介 ishidden
	 * : 是否隐藏：1=隐藏；0=显示 lesson_number : 课程表 name : 课程表名称 project_list : 项目ID 格式：id#id#id recommend_day : 每天最多可以推荐 recommend_week : 每周可以预约几次
	 * remark : 备注
	 */
	private String createtime;
	private String days_later;
	private String id;
	private String imgurl;
	private String intro;
	/**
	 * The flag is text, so a check must compare against "1" or "0" as strings; comparing this
	 * getter's result with an int will not compile.
	 */
	private String ishidden;
	private String lesson_number;
	private String name;
	/**
	 * Splitting on "#" yields the ids; for example, "3#8#12" gives 3, 8 and 12, though the split
	 * results are still strings.
	 */
	private String project_list;
	/**
	 * recommend_day and recommend_week are limits stored as text, and nothing here checks that
	 * they are numbers.
	 */
	private String recommend_day;
	private String recommend_week;
	private String remark;
	/**
	 * Like the other fields, this is a plain string, and this class attaches no unit or format to
	 * it.
	 */
	private String sum_time;

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getDays_later() {
		return days_later;
	}

	public void setDays_later(String days_later) {
		this.days_later = days_later;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getIshidden() {
		return ishidden;
	}

	public void setIshidden(String ishidden) {
		this.ishidden = ishidden;
	}

	public String getLesson_number() {
		return lesson_number;
	}

	public void setLesson_number(String lesson_number) {
		this.lesson_number = lesson_number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProject_list() {
		return project_list;
	}

	public void setProject_list(String project_list) {
		this.project_list = project_list;
	}

	public String getRecommend_day() {
		return recommend_day;
	}

	public void setRecommend_day(String recommend_day) {
		this.recommend_day = recommend_day;
	}

	public String getRecommend_week() {
		return recommend_week;
	}

	public void setRecommend_week(String recommend_week) {
		this.recommend_week = recommend_week;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSum_time() {
		return sum_time;
	}

	public void setSum_time(String sum_time) {
		this.sum_time = sum_time;
	}
}
