/*
 * Holds one community board: its id, display name and image URL, each as a string.
 */
package com.teltavo.ymjr.entity;

/**
 * 社区版块
 */
public class Plate {
    private String id;
    private String name;
    private String imgurl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImgurl() { return imgurl; }
    public void setImgurl(String imgurl) { this.imgurl = imgurl; }
}
