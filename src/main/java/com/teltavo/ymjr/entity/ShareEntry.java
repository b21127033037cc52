/*
 * Bundles what a share action needs: title, description, image URL and link URL, all strings used
 * as given. Any field that is never set stays null.
 */
package com.teltavo.ymjr.entity;

/**
 * 分享内容
 */
public class ShareEntry {
    private String title;
    private String describe;
    private String img;
    private String url;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescribe() { return describe; }
    public void setDescribe(String describe) { this.describe = describe; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
