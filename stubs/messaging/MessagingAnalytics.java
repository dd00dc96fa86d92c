// Stand-in for Firebase Messaging's MessagingAnalytics (firebase-messaging, not served by Maven
// Central). Analytics is not sent anywhere: the received notification is logged to Logcat.
package messaging;

import android.content.Intent;
import android.util.Log;

public final class MessagingAnalytics {
    private MessagingAnalytics() {
    }

    public static void logNotificationReceived(Intent intent) {
        if (intent != null && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Notification received: " + intent.getExtras());
        }
    }
}
