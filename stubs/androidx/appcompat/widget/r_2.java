// Renamed API 29 helper under androidx.appcompat.widget.r_2: j(manager) takes notification posting back from the delegate
// (NotificationManager.setNotificationDelegate(null)).
package androidx.appcompat.widget;

import android.app.NotificationManager;

public final class r_2 {

    private r_2() {
    }

    public static void j(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }
}
