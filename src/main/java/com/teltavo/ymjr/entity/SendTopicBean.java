/*
 * Gathers a post for submission: body text, a category id, the user's authorization code and uid,
 * and lists of ImageReceive images and Answer selections. No field is checked, so empty or null
 * values pass through as given. The list setters keep the caller's references rather than copies.
 */
package com.teltavo.ymjr.entity;

import java.util.List;

public class SendTopicBean {

	private String body;// 帖子内容
	private String classid; // 分类ID，2，3，4，5
	private String authorizationcode; // 用户身份验证码
	private String uid; // 用户ID

	private List<ImageReceive> imgurl; //图片地址
	private List<Answer> test; //选项id集合

	public List<Answer> getTest() {
		return test;
	}

	public void setTest(List<Answer> test) {
		this.test = test;
	}

	public  List<ImageReceive> getImgurl() {
		return imgurl;
	}

	public void setImgurl( List<ImageReceive> imgurl) {
		this.imgurl = imgurl;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getAuthorizationcode() {
		return authorizationcode;
	}

	public void setAuthorizationcode(String authorizationcode) {
		this.authorizationcode = authorizationcode;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
