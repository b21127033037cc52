/*
 * Keeps an image url with its height and width, all as strings, so the sizes need parsing before
 * any numeric use. It is Serializable with no declared serialVersionUID.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;

public class Imgurl implements Serializable{

	private String height;
	private String imgurl;
	private String width;

	public void setHeight(String height) {
		this.height = height;
	}

	public String getHeight() {
		return height;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getWidth() {
		return width;
	}

}
