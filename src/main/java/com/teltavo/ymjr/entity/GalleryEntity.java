/*
 * Pairs an image path with a url as two strings, both set and read through plain accessors with no
 * checks.
 */
package com.teltavo.ymjr.entity;

public class GalleryEntity {
	private String playimgpath;
	private String url;

	public String getPlayimgpath() {
		return playimgpath;
	}

	public void setPlayimgpath(String playimgpath) {
		this.playimgpath = playimgpath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
