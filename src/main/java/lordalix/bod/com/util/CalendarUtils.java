/*
 * Offsets today by whole weeks, keeping weekday and time: page 499 gives a week ago, 502 two weeks
 * ahead.
 */
package lordalix.bod.com.util;

import java.util.Calendar;

/**
 * 周历工具：第500页为本周
 */
public class CalendarUtils {
	/** 第position页那一周的日期 */
	public static Calendar getSelectWeekCalendar(int position) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.WEEK_OF_YEAR, position - 500);
		return cal;
	}
}
