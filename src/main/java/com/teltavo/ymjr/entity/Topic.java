/*
 * Holds one community post: author, body, creation and last-reply times, view, reply and like
 * counts, the current user's like flag, an optional video and a list of images. It is Serializable
 * so a whole post can be passed to another screen.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子
 */
public class Topic implements Serializable {
    /**
     * The fixed version id keeps serialized posts readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String uid;
    private String user_name;
    private String user_img;
    private String body;
    /**
     * Both times are strings in whatever form the server sends them; no parsing happens here.
     */
    private String createtime;
    private String reply_time;
    /**
     * The counts are strings, so updating one means parsing it, for example "9" becomes 9, then
     * 10, then "10" again.
     */
    private String hits_count; // 浏览数
    private String reply_count; // 回复数
    private String like_count; // 点赞数
    private int islike; // 是否已赞 0/1
    private String video_url; // null 为无视频
    /**
     * Java serialization of a post succeeds only if this list and its Imgurl elements are
     * serializable too; otherwise it throws NotSerializableException.
     */
    private List<Imgurl> imgurl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public String getUser_img() { return user_img; }
    public void setUser_img(String user_img) { this.user_img = user_img; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public String getCreatetime() { return createtime; }
    public void setCreatetime(String createtime) { this.createtime = createtime; }
    public String getReply_time() { return reply_time; }
    public void setReply_time(String reply_time) { this.reply_time = reply_time; }
    public String getHits_count() { return hits_count; }
    public void setHits_count(String hits_count) { this.hits_count = hits_count; }
    public String getReply_count() { return reply_count; }
    public void setReply_count(String reply_count) { this.reply_count = reply_count; }
    public String getLike_count() { return like_count; }
    public void setLike_count(String like_count) { this.like_count = like_count; }
    public int getIslike() { return islike; }
    public void setIslike(int islike) { this.islike = islike; }
    public String getVideo_url() { return video_url; }
    public void setVideo_url(String video_url) { this.video_url = video_url; }
    public List<Imgurl> getImgurl() { return imgurl; }
    public void setImgurl(List<Imgurl> imgurl) { this.imgurl = imgurl; }
}
