/*
 * Maps each span unit to its display text and to the Calendar field that TimeUtils adds to.
 */
package com.cynemex.ai1.net;

import java.util.Calendar;

/**
 * Units of a time span; desc is the text shown after a number ("12月").
 */
public enum TimeUnitEnum {
	DAY("天", Calendar.DAY_OF_MONTH), MONTH("月", Calendar.MONTH), YEAR("年", Calendar.YEAR);

	private final String desc;
	/**
	 * Package-private, so that TimeUtils can read it.
	 */
	final int calendarField;

	TimeUnitEnum(String desc, int calendarField) {
		this.desc = desc;
		this.calendarField = calendarField;
	}

	public String getDesc() {
		return desc;
	}
}
