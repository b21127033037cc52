/*
 * Holds one entry on the user's invitation page: nickname, avatar URL, points earned and number of
 * people invited.
 */
package com.teltavo.ymjr.entity;

/**
 * 我的邀请
 */
public class Invitation {
    private String nickname;
    private String headimgurl;
    /**
     * Points and invite counts arrive as strings, so a value such as "12" must be parsed before
     * comparing or summing.
     */
    private String integral; // 获得积分
    private String traderinvite; // 邀请人数

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getHeadimgurl() { return headimgurl; }
    public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
    public String getIntegral() { return integral; }
    public void setIntegral(String integral) { this.integral = integral; }
    public String getTraderinvite() { return traderinvite; }
    public void setTraderinvite(String traderinvite) { this.traderinvite = traderinvite; }
}
