/*
 * Static helpers that format the current time or a given Date as strings and numbers, measure the
 * gap between two Dates or two timestamp strings, and turn a GMT timestamp into local time text.
 * Methods that use the current time read it once, so all parts of one result come from the same
 * instant. Most formatters are built per call in the default time zone.
 */
package com.selsario.www.YamaNavi;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Time;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SubDate extends Activity {

	private static final String DATE_PATTERN_2 = "yyyyMMddHHmmss";
	private static final String DATE_PATTERN = "yyyy.MM.dd HH:mm";

	// 日付データセット
	public static String getDateTime(Context context) {
		StringBuffer  sb= new StringBuffer();
		final Date dt = new Date(System.currentTimeMillis());
		// Uses the device's own date and time formats, so the text varies with locale and
		// settings.
		sb.append(DateFormat.getDateFormat(context).format(dt))
				.append(" ");
		sb.append(DateFormat.getTimeFormat(context).format(dt));
		return sb.toString();
	}

	public static String date2string(Date target) {
		return new SimpleDateFormat(DATE_PATTERN).format(target);
	}

	public static String date2string_str(Date target) {
		return new SimpleDateFormat(DATE_PATTERN_2).format(target);
	}

	// f:処理時間取得
	public static String getDateTimeString(Context context) {
		StringBuffer  sb= new StringBuffer();
		final Date dt = new Date(System.currentTimeMillis());
		// The two formats of the same Date join into yyyyMMddHHmmss, the same text getDateTimeStr
		// gives.
		sb.append(new SimpleDateFormat("yyyyMMdd").format(dt));
		sb.append(new SimpleDateFormat("HHmmss").format(dt));
		return sb.toString();
	}

	// f:処理時間文字取得
	public static String getDateTimeStr(Context context) {
		final Date dt = new Date(System.currentTimeMillis());
		return date2string_str(dt);
	}

	// f:日数での日付の差分
	public static int differenceDays(Date before, Date now) {
		// Integer division truncates toward zero, and the result is positive when before is later
		// than now. A before 36 hours later gives 1; 36 hours earlier gives -1.
		final long diff = (before.getTime() - now.getTime())
				/ (1000 * 60 * 60 * 24);
		return (int) diff;
	}

	// f:ミリ秒での日付の差分
	public static long differenceMiriSec(Date before, Date now) {
		return before.getTime() - now.getTime();
	}

	public static String GetNowDayTimeFull(Context context) {
		StringBuffer  sb= new StringBuffer();
		final Date dt = new Date(System.currentTimeMillis());
		sb.append(new SimpleDateFormat("yyyy.MM.dd").format(dt));
		sb.append(" ");
		sb.append(new SimpleDateFormat("HH:mm:ss").format(dt));
		return sb.toString();
	}
	
	public static double Get_KeikaTime(String StartT, String EndT, int flg) {
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		// Fields are read by position: year from characters 0-3, month from 5-6, day from 8-9 and
		// time from 11-18, so any one-character separators work. A string shorter than 19
		// characters throws StringIndexOutOfBoundsException, which is not caught.
		String workStartT = StartT.substring(0, 4) + "/"
				+ StartT.substring(5, 7) + "/" + StartT.substring(8, 10) + " "
				+ StartT.substring(11, 19);

		Date D2 = null;
		Date D1 = null;

		try {
			D1 = sdf.parse(workStartT);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		workStartT = EndT.substring(0, 4) + "/" + EndT.substring(5, 7) + "/"
				+ EndT.substring(8, 10) + " " + EndT.substring(11, 19);
		try {
			D2 = sdf.parse(workStartT);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		long D3 = 0;
		if (D1 != null && D2 != null) {
			final long  Sts = D1.getTime();
			final long Ets = D2.getTime();
			// This is whole seconds, truncated, and negative if EndT is before StartT. If either
			// string failed to parse, D3 stays 0 and the result is 0.
			D3 = (Ets - Sts) / 1000;
		}
		double D5 = D3;
		// For example, times 90 seconds apart return 90.0, or 1.5 when flg is 1.
		if (flg == 1) { //flgが1なら分単位で結果を返す
			if (D3 == 0) {
				D5 = 0;
			} else {
				D5 = (double) D3 / 60;
			}
		}
		return D5;
	}

	@SuppressWarnings("deprecation")
	public static String Get_LocalTime(Context context, String Racedate) {
		StringBuffer sb = new StringBuffer();
		Date RaceDate = null;

		final SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss zz");
		// The input is read as GMT unless its own zone text overrides it; text that does not
		// parse is returned as it is.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

		final ParsePosition pos = new ParsePosition(0);
		try {
			RaceDate = sdf.parse(Racedate);
		} catch (ParseException e) {
			e.printStackTrace();
			return Racedate;
		}

		// タイムゾーン変換
		final Calendar localTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// Setting the calendar's zone does not change the instant, so d2 is the parsed moment. The
		// local text comes from the formatters below, which use the default zone.
		localTime.setTime(RaceDate);
		localTime.setTimeZone(TimeZone.getTimeZone(Time.getCurrentTimezone()));
		final Date d2 = localTime.getTime();

		sb.append(new SimpleDateFormat("yyyy.MM.dd").format(d2));
		sb.append(" ");
		sb.append(new SimpleDateFormat("HH:mm:ss").format(d2));
		return sb.toString();
	}

	public static int GetNowTimeSuuti(Context context) {

		final StringBuffer  sb= new StringBuffer();
		final Date dt = new Date(System.currentTimeMillis());
		sb.append(new SimpleDateFormat("HHmm").format(dt));
		// Leading zeros vanish in the int: 09:05 gives 905.
		return Integer.parseInt(sb.toString());
	}

	public static int GetNowDateSuuti(Context context) {

		final StringBuffer  sb= new StringBuffer();
		final Date dt = new Date(System.currentTimeMillis());
		sb.append(new SimpleDateFormat("MMdd").format(dt));
		return Integer.parseInt(sb.toString());
	}
	
	// 3個の数値を戻す「現在時刻,時間,分」
	public static String GetNowTimeSuuti2(Context context) {
		final StringBuffer  sb= new StringBuffer();
		final StringBuffer  sb2= new StringBuffer();
		final StringBuffer  sb3= new StringBuffer();
		final Date dt = new Date(System.currentTimeMillis());
		sb.append(new SimpleDateFormat("HHmm").format(dt));
		sb2.append(new SimpleDateFormat("HH").format(dt));
		sb3.append(new SimpleDateFormat("mm").format(dt));
		// Each part is parsed to int and joined with commas, so 09:05 gives "905,9,5".
		return Integer.parseInt(sb.toString())+"," + Integer.parseInt(sb2.toString())+ "," + Integer.parseInt(sb3.toString());
	}

}
