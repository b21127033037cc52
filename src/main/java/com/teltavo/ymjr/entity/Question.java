/*
 * Pairs a question's text and id with its list of QuestionOption entries. The list setter keeps
 * the caller's reference rather than a copy, so later changes to that list show through getOption.
 */
package com.teltavo.ymjr.entity;

import java.util.List;

public class Question {
	private String problem;
	private String problemid;
	private List<QuestionOption> option;

	public void setOption(List<QuestionOption> option) {
		this.option = option;
	}

	public List<QuestionOption> getOption() {
		return option;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

	public String getProblem() {
		return problem;
	}

	public void setProblemid(String problemid) {
		this.problemid = problemid;
	}

	public String getProblemid() {
		return problemid;
	}
}
