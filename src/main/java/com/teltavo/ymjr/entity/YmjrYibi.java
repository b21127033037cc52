/*
 * Holds one coin-history line: the signed change, the balance and the time.
 */
package com.teltavo.ymjr.entity;

/**
 * 易币明细
 */
public class YmjrYibi {
    private String yicoin; // 变动，正为收入
    /**
     * All values are strings, so totals need parsing first.
     */
    private String balance; // 余额
    private String createtime;

    public String getYicoin() { return yicoin; }
    public void setYicoin(String yicoin) { this.yicoin = yicoin; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getCreatetime() { return createtime; }
    public void setCreatetime(String createtime) { this.createtime = createtime; }
}
