/*
 * Date and text helpers. Date-time strings in yyyy-MM-dd HH:mm:ss are parsed and formatted through
 * per-thread SimpleDateFormat copies, because that class keeps mutable parsing state;
 * formatRelative and isToday build on parseDateTime. The other helpers parse numbers with fallback
 * values instead of exceptions, test for blank text and read a stream into one string.
 */
package com.test.app.common;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Pattern;

public class StringUtil {
	public static final String SYS_EMUI = "sys_emui";
    private static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
    private static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";
	
	private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return createFormat();
		};

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	/**
	 * Text that does not match the pattern returns null. Parsing starts at the beginning of the
	 * string, and trailing text after a match is ignored.
	 */
	public static Date parseDateTime(String date) {
		try {
			return DATE_TIME_FORMAT.get().parse(date);
		} catch (ParseException ex) {
			return null;
		}
	}
	
	public static String formatDate(Date date){
		return DATE_TIME_FORMAT.get().format(date);
	}
	
	private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			return createFormat();
		};

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};
	
	/**
	 * Turns a date-time string into Chinese relative text. Today's times show minutes or hours
	 * ago, then come yesterday, the day before, N days ago up to 10, and otherwise the plain date.
	 * Unparsable input returns Unknown.
	 */
	public static String formatRelative(String currentDate){
		Date current = StringUtil.parseDateTime(currentDate);
		if(current == null){
			return "Unknown";
		}
		
		String result = "";
		// |今天|昨天|前天|2~10天前|11天前~
		Calendar none = Calendar.getInstance();
		if(DATE_FORMAT.get().format(none.getTime()).equals(DATE_FORMAT.get().format(current))){
			// Example: 2 h 40 min ago gives 9600000 / 3600000 = 2 hours. Under one hour, minutes
			// are shown with a floor of 1.
			int h = (int)((none.getTimeInMillis() - current.getTime())/ (60 * 60 * 1000));
			if(h == 0){
				result = Math.max((none.getTimeInMillis() - current.getTime())/ (60 * 1000), 1L) + "分钟前";
			}else{
				result = h + "小时前";
			}
		}else{
			// Day numbers come from epoch millis shifted by the local zone offset, so they count
			// local days; a negative offset leaves the result empty.
			long yesterday = (current.getTime() + none.getTimeZone().getOffset(current.getTime()))/ (24 * 60 * 60 * 1000);
			long daynoe = (none.getTimeInMillis() + none.getTimeZone().getOffset(none.getTimeInMillis())) / (24 * 60 * 60 * 1000);
			// Example: 23:00 on the previous day and 01:00 now have day numbers one apart, so
			// offset is 1 although only two hours have passed.
			int offset = (int)(daynoe - yesterday);
			if(offset == 0){
				int h = (int)((none.getTimeInMillis() - current.getTime())/ (60 * 60 * 1000));
				if(h == 0){
					result = Math.max((none.getTimeInMillis() - current.getTime())/ (60 * 1000), 1L) + "分钟前";
				}else{
					result = h + "小时前";
				}
			}else if(offset == 1){
				result = "昨天";
			}else if(offset == 2){
				result = "前天";
			}else if(offset > 2 && offset<=10){
				result = offset + "天前";
			}else if(offset > 10){
				// Anything more than ten days back shows the plain yyyy-MM-dd date.
				result = DATE_FORMAT.get().format(current);
			}
		}
		return result;
	}

	/**
	 * Compares calendar dates in the default time zone. Unparsable input returns false.
	 */
	public static boolean isToday(String time) {
		Date date = StringUtil.parseDateTime(time);
		Date today = new Date();
		if (date != null && DATE_FORMAT.get().format(today).equals(DATE_FORMAT.get().format(date))) {
			return true;
		}
		return false;
	}

	public static long getTodayNumber() {
		Calendar today = Calendar.getInstance();
		// Dropping the dashes turns the date into an eight-digit number that sorts by day.
		String todayStr = DATE_FORMAT.get().format(today.getTime()).replace("-", "");
		return Long.parseLong(todayStr);
	}

	/**
	 * A new formatter is built on each call, so any pattern can be used without sharing state.
	 */
	@SuppressLint("SimpleDateFormat") public static String formatDate(Date date, String pattern) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}
	
	@SuppressLint("SimpleDateFormat") public static String formatDate(String date, String pattern) throws ParseException {
		// Input must use yyyy-MM-dd HH:mm:ss; anything else returns an empty string.
		Date d = parseDateTime(date);
		if(d == null){
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(d);
	}

	/**
	 * Null, empty, the literal text null, and strings made only of spaces, tabs, CR and LF all
	 * count as empty. Other whitespace, such as a non-breaking space, does not.
	 */
	public static boolean isEmpty(String str) {
		if (str == null || "".equals(str) || "null".equals(str)) {
			return true;
		} else {
			for (int i = 0, len = str.length(); i < len; i++) {
				char ch = str.charAt(i);

				if (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n') {
					continue;
				} else {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Null or malformed text returns defaultVal, because Integer.parseInt throws
	 * NumberFormatException.
	 */
	public static int parseInt(String val, int defaultVal) {
		try {
			return Integer.parseInt(val);
		} catch (Exception ex) {
			return defaultVal;
		}
	}

	/**
	 * 判断字符串是否是数字（整数或小数）
	 */
	public static boolean isNumeric(String value) {
		// Digits with an optional fractional part match: 12 and 3.5 pass, while -1, .5 and 1e3 do
		// not.
		Pattern pattern = Pattern.compile("^\\d+(\\.\\d+)?$");
		return pattern.matcher(value).matches();
	}

	/**
	 * Goes through toString, so Integer 5 gives 5, but Double 5.0 gives 0 because "5.0" is not an
	 * int literal.
	 */
	public static int toInt(Object obj) {
		if (obj == null) {
			return 0;
		} else {
			return parseInt(obj.toString(), 0);
		}

	}

	/**
	 * Null or malformed text returns 0, which cannot be told apart from a parsed 0.
	 */
	public static long parseLong(String val) {
		try {
			return Long.parseLong(val);
		} catch (Exception ex) {
		}
		return 0L;
	}

	/**
	 * Only a case-insensitive "true" gives true; null and any other text give false.
	 */
	public static boolean parseBoolean(String val) {
		try {
			return Boolean.parseBoolean(val);
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * Reads line by line in the platform default charset and joins the lines without separators,
	 * so line breaks are lost. An IOException during the read returns what was read up to that
	 * point.
	 */
	public static String readStream(InputStream input) {
		StringBuffer response = new StringBuffer();
		InputStreamReader in;

		BufferedReader reader = new BufferedReader(
				in = new InputStreamReader(input));
		try {
			String line = reader.readLine();
			while (line != null) {
				response.append(line);
				line = reader.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			// Closes the reader chain and the source stream, ignoring any errors on close.
			try{
				in.close();
				in.close();
				reader.close();
				if(input != null){
					input.close();
				}
			}catch(IOException ex){
				
			}
		}
		return response.toString();
	}

	public static String randomUuid() {
		return UUID.randomUUID().toString();
	}
	
	/**
	 * Returns defVal for every string that isEmpty treats as empty, the text null included.
	 */
	public static String valueOrDefault(String str, String defVal){
		if("null".equals(str)){
			return defVal;
		}
		return isEmpty(str)?defVal:str;
	}
}
