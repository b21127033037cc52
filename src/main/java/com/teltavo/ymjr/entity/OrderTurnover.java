/*
 * Records one step in an order's history as a timestamp plus a description.
 */
package com.teltavo.ymjr.entity;

/**
 * 订单流转记录
 */
public class OrderTurnover {
    /**
     * A long is needed because milliseconds since the epoch overflow an int.
     */
    private long createtime; // 毫秒时间戳
    private String description;

    public long getCreatetime() { return createtime; }
    public void setCreatetime(long createtime) { this.createtime = createtime; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
