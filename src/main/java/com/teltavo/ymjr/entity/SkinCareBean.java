/*
 * Describes one question with its Option list and two selection rules kept as text, ismultiple and
 * maxMultipleNumber. The class only stores these values, so limiting how many options a user picks
 * is left to callers.
 */
package com.teltavo.ymjr.entity;

import java.util.List;

public class SkinCareBean {
	private String problem;
	private String problemid;
	private String ismultiple; //是否可以一选多
	/**
	 * Must be parsed before use. For example, "3" read by a caller that enforces the rule would
	 * allow at most three entries chosen from option.
	 */
	private String maxMultipleNumber; //最多可选个数
	private List<Option> option;

	public void setProblemid(String problemid) {
		this.problemid = problemid;
	}

	public String getProblemid() {
		return problemid;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

	public String getProblem() {
		return problem;
	}

	public void setOption(List<Option> option) {
		this.option = option;
	}

	public List<Option> getOption() {
		return option;
	}

	public void setIsmultiple(String ismultiple) {
		this.ismultiple = ismultiple;
	}

	public String getIsmultiple() {
		return ismultiple;
	}

	public void setMaxMultipleNumber(String maxMultipleNumber) {
		this.maxMultipleNumber = maxMultipleNumber;
	}

	public String getMaxMultipleNumber() {
		return maxMultipleNumber;
	}
}
