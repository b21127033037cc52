/*
 * Plain holder for one review: createtime stays a raw string that is not parsed here, and
 * composite is 0 until set, which is outside the 1-5 range noted below.
 */
package com.teltavo.ymjr.entity;

/**
 * 美容师评价
 */
public class Comment {
    private int composite; // 综合评分 1-5
    private String createtime;
    private String linktel; // 用户电话
    private String reviewcontent; // 评价内容

    public int getComposite() { return composite; }
    public void setComposite(int composite) { this.composite = composite; }
    public String getCreatetime() { return createtime; }
    public void setCreatetime(String createtime) { this.createtime = createtime; }
    public String getLinktel() { return linktel; }
    public void setLinktel(String linktel) { this.linktel = linktel; }
    public String getReviewcontent() { return reviewcontent; }
    public void setReviewcontent(String reviewcontent) { this.reviewcontent = reviewcontent; }
}
