package com.kakao.story.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date format that FormatCache builds for one pattern, time zone and locale: the pattern
 * formatted and parsed in that locale, with dates read in that time zone.
 */
public class PatternDateFormat extends SimpleDateFormat {

    public PatternDateFormat(String pattern, TimeZone timeZone, Locale locale) {
        super(pattern, locale);
        setTimeZone(timeZone);
    }
}
