/*
 * Carries one reply under a post: the replier's id, name and avatar, the reply text, and the name
 * of the person being replied to. A null reply_to_name marks a reply to the post itself rather
 * than to another reply.
 */
package com.teltavo.ymjr.entity;

/**
 * 帖子的回复
 */
public class Discuss {
    private String uid;
    private String user_name;
    private String user_img;
    private String body;
    private String reply_to_name; // 被回复人，null 为直接回复帖子
    /**
     * Elapsed seconds rather than a timestamp, so a value of 120 means two minutes ago.
     */
    private int part; // 多少秒前

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public String getUser_img() { return user_img; }
    public void setUser_img(String user_img) { this.user_img = user_img; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public String getReply_to_name() { return reply_to_name; }
    public void setReply_to_name(String reply_to_name) { this.reply_to_name = reply_to_name; }
    public int getPart() { return part; }
    public void setPart(int part) { this.part = part; }
}
