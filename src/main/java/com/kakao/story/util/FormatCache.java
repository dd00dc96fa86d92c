/*
 * Caches one Format per combination of pattern, time zone and default locale. On a miss it creates
 * a PatternDateFormat and keeps whichever instance reached the map first, so concurrent callers
 * share it. CacheKey compares its arguments element by element and caches its hash.
 */
package com.kakao.story.util;

import java.text.Format;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FormatCache<F extends Format> {

    public final ConcurrentHashMap<CacheKey, F> formats
            = new ConcurrentHashMap<CacheKey, F>(7);

    public FormatCache() {
        new ConcurrentHashMap<>(7);
    }

    public final Format getFormat(String pattern, TimeZone timeZone) {
        if (pattern == null) {
            throw new NullPointerException("pattern must not be null");
        }
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        // The locale is read on every call, so a change of default locale creates new entries
        // instead of reusing old ones.
        Locale locale = Locale.getDefault();
        CacheKey key = new CacheKey(pattern, timeZone, locale);
        Format format = formats.get(key);
        if (format == null) {
            format = new PatternDateFormat(pattern, timeZone, locale);
            // If another thread stored a format for the same key between the get and this put,
            // that stored instance is returned and this one is dropped.
            Format previousValue = formats.putIfAbsent(key, (F) format);
            if (previousValue != null) {
                format = previousValue;
            }
        }
        return format;
    }

    /**
     * <p>Helper class to hold the pattern, timezone and Locale.</p>
     */
    public static final class CacheKey {
        public final Object[] args;

        public int hashCache;

        public CacheKey(Object... args) {
            this.args = args;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CacheKey)) {
                return false;
            }
            return Arrays.equals(this.args, ((CacheKey) obj).args);
        }

        @Override
        public int hashCode() {
            if (hashCache == 0) {
                int rc = 0;
                for (Object arg : args) {
                    if (arg != null) {
                        // For args (a, b, c) the hash is (a*7 + b)*7 + c, with null arguments
                        // skipped. A result of 0 looks like "not computed", so such keys recompute
                        // every time.
                        rc = rc * 7 + arg.hashCode();
                    }
                }
                hashCache = rc;
            }
            return hashCache;
        }
    }

}
