// Renamed API 29 helper under androidx.appcompat.widget.r_2: j(manager) takes notification posting back from the delegate
// (NotificationManager.setNotificationDelegate(null)); m(window) lets the app draw behind the navigation bar
// without the system's contrast scrim (Window.setNavigationBarContrastEnforced(false)).
package androidx.appcompat.widget;

import android.app.NotificationManager;
import android.view.Window;

public final class r_2 {

    private r_2() {
    }

    public static void j(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }

    public static void m(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
