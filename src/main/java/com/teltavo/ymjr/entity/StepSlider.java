/*
 * Wraps one step_slider string in a serializable holder, with a matching getter and setter and
 * nothing else.
 */
package com.teltavo.ymjr.entity;

import java.io.Serializable;

public class StepSlider implements Serializable{

	private String step_slider;

	public void setStep_slider(String step_slider) {
		this.step_slider = step_slider;
	}

	public String getStep_slider() {
		return step_slider;
	}
}
