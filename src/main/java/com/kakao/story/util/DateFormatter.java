package com.kakao.story.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Formats dates with one pattern and time zone in the default locale. Instances are shared per
 * pattern, zone and locale, and are safe to use from several threads.
 */
public final class DateFormatter {
    public static final Companion Companion = new Companion();

    private static final ConcurrentHashMap<String, DateFormatter> INSTANCES = new ConcurrentHashMap<>();

    private final String pattern;
    private final TimeZone timeZone;
    private final Locale locale;
    private final ThreadLocal<SimpleDateFormat> format;

    private DateFormatter(String pattern, TimeZone timeZone, Locale locale) {
        this.pattern = pattern;
        this.timeZone = timeZone;
        this.locale = locale;
        this.format = ThreadLocal.withInitial(() -> {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.pattern, this.locale);
            if (this.timeZone != null) {
                simpleDateFormat.setTimeZone(this.timeZone);
            }
            return simpleDateFormat;
        });
    }

    public String format(Date date) {
        return format.get().format(date);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The shared formatter for the pattern; a null time zone means the device's zone.
         */
        public DateFormatter getDefaultDateFormatter(String pattern, TimeZone timeZone) {
            Locale locale = Locale.getDefault();
            String key = pattern + '\u0000' + (timeZone != null ? timeZone.getID() : "") + '\u0000' + locale;
            DateFormatter formatter = INSTANCES.get(key);
            if (formatter == null) {
                formatter = new DateFormatter(pattern, timeZone, locale);
                DateFormatter previous = INSTANCES.putIfAbsent(key, formatter);
                if (previous != null) {
                    formatter = previous;
                }
            }
            return formatter;
        }
    }
}
