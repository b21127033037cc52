/*
 * Pairs a classid string with a list of Answer items. setTest keeps the list reference it is
 * given, so later changes to that list show through getTest.
 */
package com.teltavo.ymjr.entity;

import java.util.List;

/**
 * AddAnswerBean的成员变量
 */
public class AddAnswerResult {

	private String classid;
	private List<Answer> test;

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public List<Answer> getTest() {
		return test;
	}

	public void setTest(List<Answer> test) {
		this.test = test;
	}
}
