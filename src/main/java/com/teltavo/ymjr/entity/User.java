/*
 * Holds the member-center summary: nickname, avatar URL, coin balance, points, invite count and
 * sex. It is Serializable so it can be handed between screens in one extra.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;

/**
 * 会员中心信息
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nickname;
    private String headimgurl;
    /**
     * A float holds values such as 0.5 exactly, but amounts such as 0.1 only approximately.
     */
    private float yicoin; // 易币
    private String integral; // 积分
    private String invite; // 邀请人数
    /**
     * Any other value, including the default 0 when unset, matches neither sex.
     */
    private int sex; // 1 男，2 女

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getHeadimgurl() { return headimgurl; }
    public void setHeadimgurl(String headimgurl) { this.headimgurl = headimgurl; }
    public float getYicoin() { return yicoin; }
    public void setYicoin(float yicoin) { this.yicoin = yicoin; }
    public String getIntegral() { return integral; }
    public void setIntegral(String integral) { this.integral = integral; }
    public String getInvite() { return invite; }
    public void setInvite(String invite) { this.invite = invite; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
}
