/*
 * Opens the private "com.google.firebase.messaging" preferences file shared by
 * NotificationDelegation, NotificationDelegateTask and ProxyRetentionCallback. It uses the passed
 * context only when that context has no application context.
 */
package firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsProvider {
    public static SharedPreferences getPrefs(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = context;
        }
        return applicationContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }
}
