// Renamed API 29 helper under androidx.appcompat.widget.w_2: g(manager) hands notification posting to Play services
// (NotificationManager.setNotificationDelegate("com.google.android.gms")).
package androidx.appcompat.widget;

import android.app.NotificationManager;

public final class w_2 {

    private w_2() {
    }

    public static void g(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }
}
