/*
 * Groups an authorization code and a uid, both strings, with one AddAnswerResult behind plain
 * accessors; setResult stores the reference it is given.
 */
package com.teltavo.ymjr.entity;

public class AddAnswerBean {
	private String authorizationcode;
	private String uid;
	/**
	 * Null until setResult is called.
	 */
	private AddAnswerResult result;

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

	public AddAnswerResult getResult() {
		return result;
	}

	public void setResult(AddAnswerResult result) {
		this.result = result;
	}

}
