package com.teltavo.ymjr.entity;

/**
 * 某天的可预约时段：d 日期 yyyy-MM-dd，t 每半小时一位 '0'/'1'，共48位
 */
public class ServerTime {
    private String d;
    /**
     * Index i covers the half hour that starts i × 30 minutes after midnight, so index 19 covers
     * 09:30 to 10:00.
     */
    private String t;

    public String getD() { return d; }
    public void setD(String d) { this.d = d; }
    public String getT() { return t; }
    public void setT(String t) { this.t = t; }
}
