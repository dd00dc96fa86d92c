package f0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * The renamed name of androidx.core.app.NotificationCompat.Builder as the callers use it: they set
 * its fields directly (e title, f text, g content intent, i priority, n category, p color, r and s
 * the custom content and big content views) and the icon, time, ticker, delete intent, lights and
 * flags on the notification v; a() hands all of it to the library's builder.
 */
public final class o_2 {
    /** Longest text kept, as the library's limitCharSequenceLength. */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context a0;
    public final String channelId;
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int i;
    public String n;
    public int p = NotificationCompat.COLOR_DEFAULT;
    public RemoteViews r;
    public RemoteViews s;
    public final Notification v = new Notification();

    private Bitmap largeIcon;
    private Object style;

    public o_2(Context context, String channelId) {
        this.a0 = context;
        this.channelId = channelId;
        v.when = System.currentTimeMillis();
        v.audioStreamType = Notification.STREAM_DEFAULT;
    }

    /** limitCharSequenceLength. */
    public static CharSequence b(CharSequence cs) {
        if (cs == null) {
            return null;
        }
        return cs.length() > MAX_CHARSEQUENCE_LENGTH ? cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH) : cs;
    }

    /** setDefaults. */
    public void c(int defaults) {
        v.defaults = defaults;
        if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
            v.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
    }

    /** setFlag. */
    public void d(int mask, boolean value) {
        if (value) {
            v.flags |= mask;
        } else {
            v.flags &= ~mask;
        }
    }

    /** setLargeIcon. */
    public void e(Bitmap icon) {
        largeIcon = icon;
    }

    /** setStyle (BigTextStyle). */
    public void f(n_2 bigText) {
        style = bigText;
    }

    /** setStyle (BigPictureStyle). */
    public void f(m_2 bigPicture) {
        style = bigPicture;
    }

    /** build. */
    public Notification a() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(a0, channelId)
                .setSmallIcon(v.icon)
                .setWhen(v.when)
                .setTicker(v.tickerText)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setDeleteIntent(v.deleteIntent)
                .setPriority(i)
                .setCategory(n)
                .setColor(p)
                .setDefaults(v.defaults)
                .setLargeIcon(largeIcon)
                .setAutoCancel((v.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOngoing((v.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((v.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        if ((v.flags & Notification.FLAG_SHOW_LIGHTS) != 0) {
            builder.setLights(v.ledARGB, v.ledOnMS, v.ledOffMS);
        }
        if (r != null) {
            builder.setCustomContentView(r);
        }
        if (s != null) {
            builder.setCustomBigContentView(s);
        }
        if (style instanceof n_2) {
            builder.setStyle(((n_2) style).toStyle());
        } else if (style instanceof m_2) {
            builder.setStyle(((m_2) style).toStyle());
        }
        Notification notification = builder.build();
        notification.flags |= v.flags;
        return notification;
    }
}
