/*
 * Formats, parses and compares dates through SimpleDateFormat and Calendar, and adds helpers for
 * month length, weekday names, a 0 to 11 constellation index and HH:mm range checks. Each method
 * builds its own formatter and Calendar, so no formatting state is shared between calls. parseDate
 * turns a failed parse into the current time instead of an exception, and the string comparisons
 * and isSameDate or isSameYear all parse through it, so malformed input is treated as now.
 */
package com.lanlerio.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String HOUR_MIN = "HH:mm";
    public static final String MM_DD_HH_MM = "MM月dd日 HH:mm";
    public static final String CHINESE_YYYY_MM_DD = "yyyy年MM月dd日";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String MM_DD = "MM月dd日";
    /**
     * Separated by underscores where YYYY_MM_DD uses hyphens.
     */
    public static final String TIMESTAMP = "yyyy_MM_dd";
    public static final String FULL_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD_HH_MM2 = "yyyy年MM月dd日 HH:mm";

	public static String getFormatDate(Date date) {
		return getFormatDate(YYYY_MM_DD, date);
	}

	public static String getFormatDate(String format, Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
		return formatter.format(date);
	}

	/**
	 * Same steps as getFormatDate(String, Date).
	 */
	public static String getFormatDateTime(String format, Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
		return formatter.format(date);
	}

	/**
	 * If parsing fails the Calendar keeps the current time it was created with, so the result is
	 * now in milliseconds rather than an error.
	 */
	public static long dateToMillis(String date, String format) {
		Calendar mCal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		try {
			mCal.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mCal.getTimeInMillis();
	}

	/**
	 * 判断是否为同一天
	 *
	 * @return true表示同一天，否则false
	 */
	public static boolean isSameDate(Date d1, Date d2) {
		// Compares year, month and day of month in the default time zone, so two instants on one
		// day in one zone can fall on different days in another.
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(d2);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(d1);

		boolean sameYear = cal1.get(Calendar.YEAR) == cal2
				.get(Calendar.YEAR);
		boolean sameMonth = cal1.get(Calendar.MONTH) == cal2
				.get(Calendar.MONTH);
		boolean sameDate = cal1.get(Calendar.DAY_OF_MONTH) == cal2
				.get(Calendar.DAY_OF_MONTH);

		return sameYear && sameMonth && sameDate;
	}

	/**
	 * Never returns null: a string that does not match format gives the current time.
	 */
	public static Date parseDate(String format, String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
		try {
			return formatter.parse(strDate);
		} catch (ParseException e) {
			return new Date();
		}
	}

	/**
	 * Returns prev minus next; with HH:mm, 10:30 against 10:00 gives 1800000.
	 */
	public static long compareDateTimeMillions(String timeFormat,
			String prevDateTime, String nextDateTime) {
		Date date = parseDate(timeFormat ,prevDateTime);
		Date date2 = parseDate(timeFormat ,nextDateTime);
		return date.getTime() - date2.getTime();
	}

	/**
	 * 按给定格式截断后比较两个时间
	 *
	 * @param date1
	 * @param date2
	 * @return date1 比 date2 多的毫秒数
	 */
	public static long compare(String format, Date date1, Date date2) {
		// With yyyy-MM-dd two instants on the same day both become midnight of that day and
		// compare as 0.
		return compareDateTimeMillions(format, getFormatDate(format, date1),
				getFormatDate(format, date2));
	}

	/**
	 * month is 1-based and shifted to Calendar's 0-based field; clear() leaves the day at 1 so the
	 * month cannot roll over, and month 2 gives 28 or 29 according to year.
	 */
	public static int getDaysOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static long stringTimeToLong(String format, String date)
			throws ParseException {
		// parseDate falls back to the current time, so a malformed string yields the current
		// millis.
		Date date2 = DateUtils.parseDate(format, date);
		if (null == date2) {
			return 0;
		}
		return date2.getTime();
	}

    /**
     * 3600L makes the product long so large hour counts do not overflow int; hour 2 gives now
     * minus 7200000 ms.
     */
    public static Date getPastHour(int hour) {
        return new Date(System.currentTimeMillis() - hour * 3600L * 1000);
    }

    /**
     * Uses raw offsets only, ignoring daylight saving: from a zone at +28800000 ms to UTC it
     * subtracts 28800000 ms.
     */
    private static Date dateTransform2DateBetweenTimeZone(Date date,
                                                          TimeZone oldTimeZone, TimeZone newTimeZone) {
        Long oldTimeZone_offset = new Long(oldTimeZone.getRawOffset());
        Long newTimeZone_offset = new Long(newTimeZone.getRawOffset());
        Long oldMs = date.getTime();
        Long newMs = oldMs - oldTimeZone_offset + newTimeZone_offset;
        return new Date(newMs);
    }

    /**
     * Adds the zone and daylight offsets in effect now, not at the given date, and prints both to
     * standard output.
     */
    public static Date trans2CurrentTimeZoneDate(Date date) {
        Calendar now = Calendar.getInstance(Locale.getDefault());
        int ZONE_OFFSET = now.get(Calendar.ZONE_OFFSET);
        System.out.println("----------------时区偏移量: " + ZONE_OFFSET);
        int DST_OFFSET = now.get(Calendar.DST_OFFSET);
        System.out.println("---------------夏令时偏移量: " + DST_OFFSET);
        now.setTime(date);
        now.add(Calendar.MILLISECOND, ZONE_OFFSET + DST_OFFSET);
        return now.getTime();
    }

    /**
     * Subtracts the same two offsets, taken at the current instant, that trans2CurrentTimeZoneDate
     * adds.
     */
    public static Date trans2UTCTimeZoneDate(Date date) {
        Calendar now = Calendar.getInstance(Locale.getDefault());
        int ZONE_OFFSET = now.get(Calendar.ZONE_OFFSET);
        System.out.println("----------------时区偏移量: " + ZONE_OFFSET);
        int DST_OFFSET = now.get(Calendar.DST_OFFSET);
        System.out.println("---------------夏令时偏移量: " + DST_OFFSET);
        now.setTime(date);
        now.add(Calendar.MILLISECOND, -(ZONE_OFFSET + DST_OFFSET));
        return now.getTime();
    }

	/**
	 * Keeps the first 19 characters, the length of FULL_DATE_TIME output, so a trailing fraction
	 * such as .0 is dropped; either string shorter than 19 gives 0.
	 */
	private long compareDateTimeMillions(String prevDateTime,
			String nextDateTime) {
		if (prevDateTime.length() < 19) {
			return 0;
		}
		String prevTimeS = prevDateTime.substring(0, 19);

		if (nextDateTime.length() < 19) {
			return 0;
		}
		String nextTimeS = nextDateTime.substring(0, 19);

		return DateUtils.compareDateTimeMillions(
				parseDate(DateUtils.FULL_DATE_TIME, prevTimeS),
				parseDate(DateUtils.FULL_DATE_TIME, nextTimeS));
	}

    public static long compareDateTimeMillions(Date prevDateTime, Date nextDateTime) {
        return prevDateTime.getTime() - nextDateTime.getTime();
    }

	/**
	 * 获取星期几
	 * @param date
	 * @param context
	 * @return
	 */
	public static String getDayForWeek(Date date, Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int dayForWeek = 0;
		if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {//星期日第一天显示是1，星期一显示是2
			dayForWeek = 7;
		} else {
			// Renumbers to Monday 1 through Sunday 7 for the branches below.
			dayForWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		}
		// Every value from 1 to 7 has a branch, so this empty default is never returned.
		String week = "";
		if(dayForWeek == 7) {
			week = context.getString(R.string.sunday);
		} else if(dayForWeek == 6) {
			week = context.getString(R.string.saturday);
		} else if(dayForWeek == 5) {
			week = context.getString(R.string.friday);
		} else if(dayForWeek == 4) {
			week = context.getString(R.string.thursday);
		} else if(dayForWeek == 3) {
			week = context.getString(R.string.wednesday);
		} else if(dayForWeek == 2) {
			week = context.getString(R.string.tuesday);
		} else if(dayForWeek == 1) {
			week = context.getString(R.string.monday);
		}
		return week;
	}

	/**
	 * 根据月、日返回星座序号 0-11
	 *
	 * @param month 1-12
	 * @param day
	 * @return
	 */
	public static int getConstellation(int month, int day) {
		// dayArr[month - 1] is the day of that month where the index moves up; before it the
		// previous index is used. Month 1 day 19 gives (1 - 1 + 12) % 12 = 0, day 20 gives 1, and
		// month 12 day 22 wraps to 0. A month outside 1 to 12 throws
		// ArrayIndexOutOfBoundsException.
		return (month + (day < dayArr[month - 1] ? -1 : 0) + 12) % 12;
	}

	private static final int[] dayArr = new int[] { 20, 19, 21, 20, 21, 22, 23,
			23, 23, 24, 23, 22 };

	public static boolean isSameDate(String format, String prevDateTime,
			String nextDateTime) {
		Date d1 = DateUtils.parseDate(format, prevDateTime);
		Date d2 = DateUtils.parseDate(format, nextDateTime);

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(d1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(d2);

		boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
		boolean sameMonth = cal1.get(Calendar.MONTH) == cal2
				.get(Calendar.MONTH);
		boolean sameDate = cal1.get(Calendar.DAY_OF_MONTH) == cal2
				.get(Calendar.DAY_OF_MONTH);

		return sameYear && sameMonth && sameDate;
	}

	/**
	 * 判断是否为同一年
	 *
	 * @return true表示同一年，否则false
	 */
	public static boolean isSameYear(String format, String prevDateTime,
			String nextDateTime) {
		Date d1 = DateUtils.parseDate(format, prevDateTime);
		Date d2 = DateUtils.parseDate(format, nextDateTime);

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(d1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(d2);

		boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);

		return sameYear;
	}

    /**
     * DateFormat.format(Object) takes a Number as epoch milliseconds, so the long is formatted
     * directly.
     */
    public static String toLongTimeString(String format, long longTime) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(longTime);
    }

    public static Date toDateTimeString(String format, long longDate) {
        // The format and parse round trip drops what the pattern lacks, so yyyy-MM-dd keeps only
        // local midnight before the UTC shift.
        String date = toLongTimeString(format, longDate);
        return trans2UTCTimeZoneDate(parseDate(format, date));
    }

	/**
	 * @param timeRange 09:00-18:00
	 * @param curTime 24:00
     * @return
     */
	private static boolean isInTime(String timeRange, String curTime){
		// Both arguments must be HH:mm text; a missing dash or colon throws
		// IllegalArgumentException before any parsing.
		if(timeRange == null || !timeRange.contains("-") || !timeRange.contains(":")){
			throw new IllegalArgumentException("Illegal Argument arg:" + timeRange);
		}
		if(curTime == null || !curTime.contains(":")){
			throw new IllegalArgumentException("Illegal Argument arg:" + curTime);
		}

		String[] s = timeRange.split("-");
		SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.CHINA);
		boolean isBelong = false;
		try {
			// HH:mm alone parses to that time on one base day, so the three values compare by time
			// of day only.
			long now = df.parse(curTime).getTime();

			long start = df.parse(s[0]).getTime();
			long end = df.parse(s[1]).getTime();
			if(s[1].equals("00:00")){
				s[1] = "24:00";
			}
			//结束时间小于开始时间, 例如 23:00-01:00
			if(end < start){
				// For 23:00-01:00, 00:30 and 23:30 belong and 12:00 does not.
				if(now < end || now >= start){
					isBelong = true;
				}
			}else{
				// Start is inclusive and end exclusive: 18:00 is outside 09:00-18:00, and equal
				// start and end match nothing.
				if(now >= start && now < end){
					isBelong = true;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
			throw new IllegalArgumentException("Illegal Argument arg:" + timeRange);
		}
		return isBelong;
	}

	/**
	 *
	 * @param times 需要比对的时间格式必须为HH:mm 09:00-18:00
     * @return
	 */
	public static boolean isBelong(String times){
		SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.CHINA);
		String curTime = null;
		try {
			curTime = df.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Checks the current local time; a malformed times string throws IllegalArgumentException
		// from isInTime.
		return isInTime(times, curTime);
	}
	
}
