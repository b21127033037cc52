/*
 * Has the same shape as AddAnswerResult, but its test list holds AnswerAdvance items; both fields
 * are exposed through plain accessors.
 */
package com.teltavo.ymjr.entity;

import java.util.List;

public class AddAnswerResult2 {

	private String classid;
	private List<AnswerAdvance> test;

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public List<AnswerAdvance> getTest() {
		return test;
	}

	public void setTest(List<AnswerAdvance> test) {
		this.test = test;
	}
	
}
