package f0;

import android.app.Service;

import androidx.core.app.ServiceCompat;

/**
 * The renamed name of androidx.core.app.ServiceCompat as the callers use it: a(service, flags) is
 * stopForeground(service, flags), where flag 1 also removes the notification.
 */
public final class y_2 {
    private y_2() {
    }

    public static void a(Service service, int flags) {
        ServiceCompat.stopForeground(service, flags);
    }
}
