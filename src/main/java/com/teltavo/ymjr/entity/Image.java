/*
 * Holds an image URL with its width and height; the sizes are strings, so callers parse them
 * before computing an aspect ratio.
 */
package com.teltavo.ymjr.entity;

/**
 * 图片地址及宽高
 */
public class Image {
    private String url;
    private String width;
    private String height;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getWidth() { return width; }
    public void setWidth(String width) { this.width = width; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
}
