// Stand-in for the B4A runtime's DateTime keyword: ticks are epoch milliseconds and the date and time
// formats are process-wide.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;

public class DateTime {
	private static String dateFormat = "MM/dd/yyyy";
	private static String timeFormat = "HH:mm:ss";

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static String getDateFormat() {
		return dateFormat;
	}

	public static void setDateFormat(String format) {
		dateFormat = format;
	}

	public static String getTimeFormat() {
		return timeFormat;
	}

	public static void setTimeFormat(String format) {
		timeFormat = format;
	}

	public static String Date(long ticks) {
		return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks));
	}

	public static String Time(long ticks) {
		return new SimpleDateFormat(timeFormat).format(new java.util.Date(ticks));
	}

	public static long DateTimeParse(String date, String time) throws java.text.ParseException {
		SimpleDateFormat f = new SimpleDateFormat(dateFormat + " " + timeFormat);
		f.setLenient(false);
		return f.parse(date + " " + time).getTime();
	}
}
