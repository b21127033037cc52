/*
 * Describes one flash-sale time slot with a numeric timespan and three text labels. A new instance
 * has timespan 0 and null labels. No method ties the number to its labels, so callers must set
 * them together.
 */
package com.teltavo.ymjr.entity;

public class Seckill {

	private int timespan;
	private String timespan_sign;
	private String timespan_text;
	private String title;

	public int getTimespan() {
		return timespan;
	}

	public void setTimespan(int timespan) {
		this.timespan = timespan;
	}

	public String getTimespan_sign() {
		return timespan_sign;
	}

	public void setTimespan_sign(String timespan_sign) {
		this.timespan_sign = timespan_sign;
	}

	public String getTimespan_text() {
		return timespan_text;
	}

	public void setTimespan_text(String timespan_text) {
		this.timespan_text = timespan_text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
