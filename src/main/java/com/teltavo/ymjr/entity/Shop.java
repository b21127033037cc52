/*
 * Describes one store for lists and detail pages: name, avatar, address, introduction, distance,
 * rating, order and review counts, the user's favourite and bind flags, and coordinates. It is
 * Serializable so the location page can read it back from an Intent extra stored under "SHOP".
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;

/**
 * 门店
 */
public class Shop implements Serializable {
    /**
     * The fixed version id keeps Intent round trips of this class compatible while the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String store; // 店名
    private String headimg;
    private String address;
    private String container; // 简介
    /**
     * A boxed Double, so a missing distance is null rather than 0.0; unboxing a null value throws.
     */
    private Double distance; // 距离（km）
    private float score; // 评分
    private int ordernumber; // 接单数
    private String reviewnum; // 评价数
    private int iscollect; // 是否收藏 0/1
    private int isbind; // 是否绑定 0/1
    /**
     * Boxed, so an unknown coordinate stays null; string concatenation then prints "null", which
     * is what the location page shows in that case.
     */
    private Double latitude;
    private Double longitude;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getStore() { return store; }
    public void setStore(String store) { this.store = store; }
    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getContainer() { return container; }
    public void setContainer(String container) { this.container = container; }
    public Double getDistance() { return distance; }
    public void setDistance(Double distance) { this.distance = distance; }
    public float getScore() { return score; }
    public void setScore(float score) { this.score = score; }
    public int getOrdernumber() { return ordernumber; }
    public void setOrdernumber(int ordernumber) { this.ordernumber = ordernumber; }
    public String getReviewnum() { return reviewnum; }
    public void setReviewnum(String reviewnum) { this.reviewnum = reviewnum; }
    public int getIscollect() { return iscollect; }
    public void setIscollect(int iscollect) { this.iscollect = iscollect; }
    public int getIsbind() { return isbind; }
    public void setIsbind(int isbind) { this.isbind = isbind; }
    public Double getLatitude() { return latitude; }
    public void setLatitude(Double latitude) { this.latitude = latitude; }
    public Double getLongitude() { return longitude; }
    public void setLongitude(Double longitude) { this.longitude = longitude; }
}
