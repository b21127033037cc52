/*
 * Holds a keyword, a time, a project_list string and several int ids and codes, all with plain
 * accessors. It implements Serializable without declaring a serialVersionUID, so the JVM computes
 * one from the class shape.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;

public class GetProjectBean implements Serializable{

	private String keyword;
	private String time;
	private String project_list;
	private int regional_id;
	/**
	 * lbs_id, address_id and type start at -1 instead of 0, while regional_id and service_type
	 * keep Java's default of 0, so for those two an unset value reads the same as 0.
	 */
	private int lbs_id=-1;
	private int address_id=-1;
	private int type=-1;
	private int service_type;
	
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getProject_list() {
		return project_list;
	}
	public void setProject_list(String project_list) {
		this.project_list = project_list;
	}
	public int getRegional_id() {
		return regional_id;
	}
	public void setRegional_id(int regional_id) {
		this.regional_id = regional_id;
	}
	public int getLbs_id() {
		return lbs_id;
	}
	public void setLbs_id(int lbs_id) {
		this.lbs_id = lbs_id;
	}
	public int getAddress_id() {
		return address_id;
	}
	public void setAddress_id(int address_id) {
		this.address_id = address_id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getService_type() {
		return service_type;
	}
	public void setService_type(int service_type) {
		this.service_type = service_type;
	}
	
	
	
}
