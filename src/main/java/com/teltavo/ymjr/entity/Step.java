/*
 * Wraps a single step string in a serializable holder with one getter and one setter.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;

public class Step implements Serializable{

	private String step;

	public void setStep(String step) {
		this.step = step;
	}

	public String getStep() {
		return step;
	}
}
