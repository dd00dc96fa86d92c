package ad.util;

import java.util.List;
import java.util.Locale;

import ad.model.AdBreak;
import kotlin.jvm.functions.Function1;

/**
 * Time offsets of the ad plan, written "HH:mm:ss" or "HH:mm:ss.SSS" as VAST and VMAP write them.
 * An instance stands for a parsed error reply, which keeps nothing but its type.
 */
public final class AdTimeUtilsKt {

    /** 3725000 ms gives "01:02:05". */
    public static String toTimeString(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600L, (seconds / 60L) % 60L, seconds % 60L);
    }

    /** "00:00:15.500" gives 15500; null, empty or unreadable text gives 0. */
    public static long toMillis(String time) {
        if (time == null) {
            return 0L;
        }
        String[] parts = time.trim().split(":");
        if (parts.length == 0 || parts.length > 3) {
            return 0L;
        }
        try {
            double total = 0.0;
            for (String part : parts) {
                total = total * 60.0 + Double.parseDouble(part.trim());
            }
            return (long) Math.round(total * 1000.0);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Whole seconds of a time offset, e.g. "00:01:05" gives 65; other text gives 0. */
    public static int toSeconds(String time) {
        return (int) (toMillis(time) / 1000L);
    }

    /** Hands block the time offset of each break that falls at or before maxSeconds. */
    public static void forEachBeforeTime(List<AdBreak> adBreaks, int maxSeconds, Function1 block) {
        for (AdBreak adBreak : new java.util.ArrayList<AdBreak>(adBreaks)) {
            if (toSeconds(adBreak.timeOffset) <= maxSeconds) {
                block.invoke(adBreak.timeOffset);
            }
        }
    }
}
