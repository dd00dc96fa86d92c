/*
 * Turns RFC 3339 timestamps, epoch millis and birth-date strings into display text using
 * DateUtils, DateFormatter and Calendar. Each ISO parser returns an empty string on empty or
 * unparsable input instead of throwing. Most year checks read the current year at call time.
 * formatShortDate compares against currentYear, which is fixed once when the class loads.
 */
package com.kakao.story.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateTextUtils {
	/**
	 * The birthday Calendars and formatters both use this zone, so a fixed day cannot move across
	 * a zone boundary.
	 */
	public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	/**
	 * Set once in the static block and never refreshed, so a process that keeps running past the
	 * end of a year keeps the old value.
	 */
	public static final int currentYear;

	static {
		final long currentTime = System.currentTimeMillis();
		final Date date = new Date(currentTime);

		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		currentYear = cal.get(Calendar.YEAR);
		cal.get(Calendar.MONTH);
	}

	/**
	 * The gap is absolute, so future times are treated like past ones. An hour or less, or up to
	 * three hours, gives relative text. Today gives only the clock time. Other days this year and
	 * older years each get their own flags, and older years add the year. isThisYear adds
	 * FORMAT_SHOW_DATE and FORMAT_SHOW_TIME to the last two forms.
	 */
	public static String formatRelativeTime(final String isotime, final boolean isThisYear) {
		if (StringUtils.isEmpty(isotime)) {
			return "";
		}
		Time time = new Time();
		try {
			time.parse3339(isotime);
		} catch (Exception e) {
			return "";
		}
		final long time1 = System.currentTimeMillis();
		final long time2 = time.toMillis(false);
		final long deltatime = Math.abs(time1 - time2);

		if (deltatime < DateUtils.HOUR_IN_MILLIS) {
			final long minute = deltatime / DateUtils.MINUTE_IN_MILLIS;

			// A gap under a minute, for example 40 seconds, is formatted from a moment one minute
			// before now, so the text shows the one-minute form.
			if (minute <= 0) {
				return DateUtils.getRelativeTimeSpanString(time1 - DateUtils.MINUTE_IN_MILLIS).toString();
			} else {
				return DateUtils.getRelativeTimeSpanString(time2).toString();
			}
		} else if (deltatime <= DateUtils.HOUR_IN_MILLIS * 3) {
			return DateUtils.getRelativeTimeSpanString(time2).toString();
		} else if (DateUtils.isToday(time2)) {
			final int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_12HOUR | DateUtils.FORMAT_CAP_AMPM
				| DateUtils.FORMAT_ABBREV_TIME;
			return DateUtils.formatDateRange(null, time2, time2, flags);
		} else if (time.year == Calendar.getInstance().get(Calendar.YEAR)) {
			int flags = DateUtils.FORMAT_12HOUR | DateUtils.FORMAT_CAP_AMPM | DateUtils.FORMAT_ABBREV_TIME
				| DateUtils.FORMAT_ABBREV_MONTH;
			if (isThisYear) {
				flags |= DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
			}
			return DateUtils.formatDateRange(null, time2, time2, flags);
		} else {
			int flags = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_12HOUR | DateUtils.FORMAT_CAP_AMPM
				| DateUtils.FORMAT_ABBREV_TIME | DateUtils.FORMAT_ABBREV_MONTH;
			if (isThisYear) {
				flags |= DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME;
			}
			return DateUtils.formatDateRange(null, time2, time2, flags);
		}
	}

	public static String formatRelativeTimeSpan(final long time) {
		try {
			// An ArrayIndexOutOfBoundsException from the platform call is printed and becomes an
			// empty string.
			return DateUtils.getRelativeTimeSpanString(time).toString();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String formatIsoDate(final Context context, final String isotime) {
		if (StringUtils.isEmpty(isotime)) {
			return "";
		}

		Time time = new Time();
		try {
			time.parse3339(isotime);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		// The flags are always year, abbreviated month and day, whatever the current year.
		int flags = DateUtils.FORMAT_SHOW_YEAR;
		flags |= DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE;
		return DateUtils.formatDateTime(context, time.toMillis(false), flags);
	}

	/**
	 * @param formatFlags {@link DateUtils} format flags, applied only when the date is in the current year
	 */
	public static String formatIsoDateTime(final Context context, final int formatFlags, final String isotime) {
		if (StringUtils.isEmpty(isotime)) {
			return "";
		}

		final Time time = new Time();
		try {
			time.parse3339(isotime);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		// The parsed Time's own year field is compared with the current year at call time.
		final boolean thisYear = Calendar.getInstance().get(Calendar.YEAR) == time.year;
		final int flags;
		if (thisYear) {
			flags = formatFlags | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY;
		} else {
			// For other years the caller's flags are dropped, and only the year and abbreviated
			// month remain, since FORMAT_NO_MONTH_DAY hides the day.
			flags = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY;
		}
		return DateUtils.formatDateTime(context, time.toMillis(false),
			flags);
	}

	public static String formatBirthdayDay(final int day, final boolean isLeapYear) {
		// 생일 날짜에 쓰일 짜판..
		final Calendar calendar = Calendar.getInstance(UTC);
		// Year and month are fixed, so only the day varies. Calendar.set leaves the hour, minute
		// and second of the current time in place.
		calendar.set(1970, Calendar.MARCH, day);

		final int birthdayStringRes = isLeapYear
			? R.string.text_birthday_day_format_for_with_year
			: R.string.text_birthday_day_format;

		final String birthdayFormat = GlobalApplication.Companion.getInstance().getString(birthdayStringRes);
		final DateFormatter dateFormatter = DateFormatter.Companion.getDefaultDateFormatter(birthdayFormat, UTC);
		return dateFormatter.format(calendar.getTime());
	}

	/**
	 * The name of a month, month being zero-based as in Calendar.MONTH: the short form (for
	 * example "Mar") when shortForm is true, the full one otherwise, in the default locale.
	 */
	public static String getMonthText(final int month, final boolean shortForm) {
		final java.text.DateFormatSymbols symbols = java.text.DateFormatSymbols.getInstance();
		final String[] names = shortForm ? symbols.getShortMonths() : symbols.getMonths();
		// A month out of range falls back to its one-based number as text, so 12 gives "13" and -1
		// gives "0".
		return month >= 0 && month < 12 ? names[month] : String.valueOf(month + 1);
	}

	public static String formatBirthdayMonth(final int month, final boolean isLeapYear) {
		final Calendar calendar = Calendar.getInstance(UTC);
		// Same approach as formatBirthdayDay, with the day fixed at 1 and the zero-based month
		// from the caller, so 0 is January.
		calendar.set(1970, month, 1);

		final int birthdayStringRes = isLeapYear
			? R.string.text_birthday_month_format_for_with_year
			: R.string.text_birthday_month_format;

		final String birthdayFormat = GlobalApplication.Companion.getInstance().getString(birthdayStringRes);
		final DateFormatter dateFormatter = DateFormatter.Companion.getDefaultDateFormatter(birthdayFormat, UTC);
		return dateFormatter.format(calendar.getTime());
	}

	/**
	 * Parses the birth year from a yyMMdd or yyyyMMdd date string.
	 * A two-digit year is placed between 80 years before and 20 years after the current year.
	 * @param date date String(800102, 16820312 , 19810509)
	 * @return year, or 1970 if it cannot be parsed
	 */
	public static int parseBirthYear(final String date) {
		// This value is returned unchanged when the length is neither 6 nor 8 or the digits do not
		// parse.
		int bornYear = 1970;

		try {
			int dataLength = date.length();
			if (dataLength == 6) {
				// yyMMdd
				bornYear = Integer.parseInt(date.substring(0, dataLength - 4));
				final int nowYear = Calendar.getInstance().get(Calendar.YEAR);
				final int nowCentry = nowYear - (nowYear % 100); // 2019 => 2000 //1995 =>1900
				final int max = nowYear + 20;
				final int min = nowYear - 80;
				// With a current year of 2019, "800102" gives 80, then 2000 + 80 = 2080, which is
				// above the max 2039, so the result is 1980. "150102" gives 2015, which lies
				// within 1939..2039 and is kept.
				bornYear = nowCentry + bornYear;

				if (bornYear < min) {
					bornYear += 100;
				} else if (bornYear > max) {
					bornYear -= 100;
				}
			} else if (dataLength == 8) {
				// yyyyMMdd
				bornYear = Integer.parseInt(date.substring(0, dataLength - 4));
			}
		} catch (NumberFormatException ignored) {
		}
		return bornYear;
	}

	/**
	 * 생년월일 월을 int 값으로 파싱
	 * @return month (-1)
	 */
	public static int parseBirthMonth(final String date) {
		int bornMonth = 1;
		try {
			final int dataLength = date.length();
			// In both yyMMdd and yyyyMMdd the month is the two characters before the last two, so
			// "19810509" yields "05" and returns 4. A parse failure returns 1.
			bornMonth = Integer.parseInt(date.substring(dataLength - 4, dataLength - 2)) - 1;
		} catch (NumberFormatException ignored) {
		}
		return bornMonth;
	}

	public static String formatShortDate(final String isotime) {
		// 형식은 MM.dd  이거나 올해년도와 다를경우 yyyy.MM.dd
		Time time = null;
		if (StringUtils.isEmpty(isotime)) {
			return "";
		} else if (isotime.indexOf("-") == -1) {
			try {
				time = new Time();
				time.parse(isotime);
			} catch (Exception e) {
				time = null;
			}
		} else {
			try {
				time = new Time();
				time.parse3339(isotime);
			} catch (Exception e) {
				time = null;
			}
		}
		if (time == null) {
			return "";
		}

		long time2 = time.toMillis(false);

		final Date date = new Date(time2);
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		final int time3 = calendar.get(Calendar.YEAR);

		DateFormatter dateFormatter = null;
		// The year from the default-zone Calendar is compared with the class-load currentYear to
		// choose MM.dd or yyyy.MM.dd.
		if (currentYear == time3) {
			dateFormatter = DateFormatter.Companion.getDefaultDateFormatter("MM.dd", null);
		} else {
			dateFormatter = DateFormatter.Companion.getDefaultDateFormatter("yyyy.MM.dd", null);
		}
		return dateFormatter.format(date);
	}

	public static String formatFullDate(long millis) {
		final Date date = new Date(millis);
		// Always yyyy.MM.dd, with no shortening for the current year.
		DateFormatter dateFormatter = DateFormatter.Companion.getDefaultDateFormatter("yyyy.MM.dd", null);
		return dateFormatter.format(date);
	}
}
