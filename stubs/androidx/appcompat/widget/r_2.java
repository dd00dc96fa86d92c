// Renamed API 29 helper under androidx.appcompat.widget.r_2: j(manager) takes notification posting back from the delegate
// (NotificationManager.setNotificationDelegate(null)); m(window) lets the app draw behind the navigation bar
// without the system's contrast scrim (Window.setNavigationBarContrastEnforced(false));
// o(service, id, notification) is Service.startForeground with the manifest's foreground types (API 34).
package androidx.appcompat.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.view.Window;

public final class r_2 {

    private r_2() {
    }

    public static void j(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }

    /** API 34 foreground start: o(service, id, notification) starts with the types the manifest declares. */
    public static void o(Service service, int id, Notification notification) {
        service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
    }

    public static void m(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
