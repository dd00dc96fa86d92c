package util;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.UUID;

import kotlin.jvm.functions.Function1;

/**
 * View and value helpers of the video player: showing views, click handlers, time labels and
 * UUID bytes.
 */
public final class CoroutineUtils {
    private static final long DEBOUNCE_MS = 500L;

    private CoroutineUtils() {
    }

    /** VISIBLE when visible, else GONE. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Hands each click of view to block. */
    public static void setOnClick(View view, final Function1 block) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                block.invoke(v);
            }
        });
    }

    /** Like setOnClick, but a click within half a second of the last one handed on is dropped. */
    public static void setDebouncedClickListener(View view, final Function1 block) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClickMs = -DEBOUNCE_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClickMs < DEBOUNCE_MS) {
                    return;
                }
                lastClickMs = now;
                block.invoke(v);
            }
        });
    }

    /**
     * timeMs as "m:ss", or as "h:mm:ss" when durationMs reaches an hour, so a time and its
     * duration read alike: 65000 of 3600000 gives "0:01:05".
     */
    public static String formatTime(long timeMs, long durationMs) {
        long totalSeconds = Math.max(0L, timeMs) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds / 60L) % 60L;
        long seconds = totalSeconds % 60L;
        if (durationMs >= 3600000L || hours > 0L) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** The 16 bytes of uuid, most significant first. */
    public static byte[] uuidToBytes(UUID uuid) {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return buffer.array();
    }

    /** The UUID whose 16 bytes, most significant first, are bytes. */
    public static UUID bytesToUuid(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    /** The value, or a NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(String message, T value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * A time label as formatTime writes it ("m:ss" or "h:mm:ss") spelled out for screen readers:
     * "1:05" gives "1 minutes 5 seconds"; zero parts above the seconds are left out. Text that is
     * no time label comes back unchanged.
     */
    public static String toAccessibleText(String time) {
        if (time == null) {
            return "";
        }
        String[] parts = time.trim().split(":");
        String[] units = {"hours", "minutes", "seconds"};
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < parts.length; i++) {
                int value = Integer.parseInt(parts[i]);
                String unit = units[units.length - parts.length + i];
                if (value == 0 && i < parts.length - 1) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(value).append(' ').append(unit);
            }
        } catch (RuntimeException e) {
            return time;
        }
        return sb.toString();
    }

    /**
     * True while a screen reader explores by touch (TalkBack): the player's controls then stay
     * shown instead of hiding on their own.
     */
    public static boolean shouldKeepControlsVisible(Context context) {
        android.view.accessibility.AccessibilityManager manager = (android.view.accessibility.AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
