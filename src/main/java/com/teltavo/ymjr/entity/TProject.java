/*
 * Describes a project by name, price, expiry value and two usage notes, with plain accessors and
 * two constructors.
 */
package com.teltavo.ymjr.entity;

public class TProject {

	private String projectname; //项目名称
	private String projectprice; //项目价格
	/**
	 * etime is a boxed Long, so it stays null unless set. Unboxing a null into a primitive long
	 * throws NullPointerException.
	 */
	private Long etime; //有效时间
	private String canuse; //使用说明
	private String cannotuse; //不可使用的情况

	public TProject() {}

	/**
	 * Fills only the name and the two usage notes. projectprice and etime stay null until their
	 * setters run.
	 */
	public TProject(String projectname, String canuse, String cannotuse) {
		this.projectname = projectname;
		this.canuse = canuse;
		this.cannotuse = cannotuse;
	}

	public String getProjectname() {
		return projectname;
	}

	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}

	public String getProjectprice() {
		return projectprice;
	}

	public void setProjectprice(String projectprice) {
		this.projectprice = projectprice;
	}

	public Long getEtime() {
		return etime;
	}

	public void setEtime(Long etime) {
		this.etime = etime;
	}

	public String getCanuse() {
		return canuse;
	}

	public void setCanuse(String canuse) {
		this.canuse = canuse;
	}

	public String getCannotuse() {
		return cannotuse;
	}

	public void setCannotuse(String cannotuse) {
		this.cannotuse = cannotuse;
	}
}
