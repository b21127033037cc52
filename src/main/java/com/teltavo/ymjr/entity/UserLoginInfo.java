/*
 * Holds the identifiers of a logged-in session: user id, authorization code and open id. All are
 * strings and stay null until set.
 */
package com.teltavo.ymjr.entity;

/**
 * 登录信息（会话）
 */
public class UserLoginInfo {
    private String uid;
    private String authorizationcode;
    private String openid;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getAuthorizationcode() { return authorizationcode; }
    public void setAuthorizationcode(String authorizationcode) { this.authorizationcode = authorizationcode; }
    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
}
