package f0;

import androidx.core.app.NotificationCompat;

/**
 * The renamed name of androidx.core.app.NotificationCompat.BigTextStyle: the callers set the big
 * text e directly; o_2 hands it to the library's style when it builds.
 */
public final class n_2 {
    public CharSequence e;

    NotificationCompat.BigTextStyle toStyle() {
        return new NotificationCompat.BigTextStyle().bigText(e);
    }
}
