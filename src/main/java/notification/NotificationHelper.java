package notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Gives the system notification manager of a context (PostingNotifier cancels its posting
 * notification through it).
 */
public final class NotificationHelper {

    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
