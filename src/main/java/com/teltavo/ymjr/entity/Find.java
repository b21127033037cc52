/*
 * Describes one activity on the discover list: title, image, optional discount, buyer count,
 * remaining time and link. It is Serializable so a whole item can travel in an Intent extra or a
 * Bundle.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;

/**
 * 发现（活动）
 */
public class Find implements Serializable {
    /**
     * Fixed at 1 so serialized copies stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String shareimg; // 图片
    private String discount; // 折扣，null 不显示
    private String has_buy_num; // 购买人数
    /**
     * Remaining milliseconds held in an int, which tops out at 2,147,483,647 ms, about 24.8 days.
     */
    private int time_part; // 剩余毫秒
    private String url;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getShareimg() { return shareimg; }
    public void setShareimg(String shareimg) { this.shareimg = shareimg; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getHas_buy_num() { return has_buy_num; }
    public void setHas_buy_num(String has_buy_num) { this.has_buy_num = has_buy_num; }
    public int getTime_part() { return time_part; }
    public void setTime_part(int time_part) { this.time_part = time_part; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
