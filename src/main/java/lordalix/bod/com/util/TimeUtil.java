/*
 * Converts between epoch-millisecond strings, the yyyy-MM-dd HH:mm:ss display format and weekday
 * names, and computes a minutes:seconds countdown.
 */
package lordalix.bod.com.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具：服务器时间为毫秒数，显示为 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtil {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	/** 毫秒数转时间字符串，不是毫秒数时原样返回 */
	public String TimeToString(String time) {
		try {
			// A new formatter per call, since SimpleDateFormat is not thread-safe; it uses the
			// device's default time zone.
			return new SimpleDateFormat(FORMAT).format(new Date(Long.parseLong(time)));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	public String timeToString(String time) {
		return TimeToString(time);
	}

	/** 当前时间 */
	public static String calendarToString() {
		return new SimpleDateFormat(FORMAT).format(Calendar.getInstance().getTime());
	}

	/** endTime 减 nowTime，返回"分:秒"；已过期或无法解析时返回"" */
	public String TimeDifference(String endTime, String nowTime) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
			long diff = sdf.parse(endTime).getTime() - sdf.parse(nowTime).getTime();
			if (diff <= 0) {
				return "";
			}
			// Minutes are not capped at 60 and seconds are not zero-padded: 125,000 ms gives
			// "2:5", and 3,725,000 ms gives "62:5".
			return diff / 60000 + ":" + diff / 1000 % 60;
		} catch (Exception e) {
			return "";
		}
	}

	/** yyyy-MM-dd 转星期 */
	public static String DateToWeek(String date) throws ParseException {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEKS starting at
		// Sunday.
		return WEEKS[cal.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
