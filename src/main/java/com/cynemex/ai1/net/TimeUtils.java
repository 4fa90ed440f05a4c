/*
 * Returns now moved by amount units; for example, 3 MONTH adds 3 to Calendar.MONTH, and a negative
 * amount goes back.
 */
package com.cynemex.ai1.net;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	public static Date getTimeAfterNow(int amount, TimeUnitEnum unit) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(unit.calendarField, amount);
		return calendar.getTime();
	}
}
