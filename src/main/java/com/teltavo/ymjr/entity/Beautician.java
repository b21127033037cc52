/*
 * Holds one beautician's profile and ratings as private fields with plain accessors. Because it
 * implements Serializable, instances can be written through Java serialization, and every field is
 * included since none is transient.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;

/**
 * 美容师
 */
public class Beautician implements Serializable
{
	/**
	 * Fixed at 1, so Java serialization treats instances as the same class version even after
	 * fields change, instead of computing a version from the fields.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * An int flag; unlike every other field, toString does not print it.
	 */
	private int iscollect;

	/**
	 * 美容师ID
	 */
	private int id;

	/**
	 * 美容师名字
	 */
	private String name;

	/**
	 * 美容师昵称
	 */
	private String nickname;

	/**
	 * 美容师接单数
	 */
	private int ordernumber;

	/**
	 * 美容师服务态度
	 */
	private float service;

	/**
	 * 美容师专业技术
	 */
	private float skill;

	/**
	 * 美容师仪容仪表
	 */
	private float ceremony;

	/**
	 * 美容师综合评价
	 */
	private float composite;

	/**
	 * 美容师头像
	 */
	private String imgpath;

	/**
	 * 美容师简介
	 */
	private String description;

	public int getIscollect() {
		return iscollect;
	}

	public void setIscollect(int iscollect) {
		this.iscollect = iscollect;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public int getOrdernumber()
	{
		return ordernumber;
	}

	public void setOrdernumber(int ordernumber)
	{
		this.ordernumber = ordernumber;
	}

	/**
	 * Ratings are floats with no range check here, so any value passed to a setter is stored as
	 * is.
	 */
	public float getService()
	{
		return service;
	}

	public void setService(float service)
	{
		this.service = service;
	}

	public float getSkill()
	{
		return skill;
	}

	public void setSkill(float skill)
	{
		this.skill = skill;
	}

	public float getCeremony()
	{
		return ceremony;
	}

	public void setCeremony(float ceremony)
	{
		this.ceremony = ceremony;
	}

	public float getComposite()
	{
		return composite;
	}

	public void setComposite(float composite)
	{
		this.composite = composite;
	}

	public String getImgpath()
	{
		return imgpath;
	}

	public void setImgpath(String imgpath)
	{
		this.imgpath = imgpath;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	@Override
	public String toString()
	{
		// Lists every field except iscollect and quotes the strings; floats print in Java's
		// default form, so 4.5f prints as 4.5 and 4f prints as 4.0.
		return "Beautician{id=" + id + ", name='" + name + "', nickname='" + nickname + "', ordernumber=" + ordernumber + ", service=" + service + ", skill=" + skill + ", ceremony=" + ceremony + ", composite=" + composite + ", imgpath='" + imgpath
				+ "', description='" + description + "'}";
	}
}
