/*
 * Sets up notification delegation unless a stored flag says this has already happened. The enabled
 * setting comes from the app's manifest metadata, and on API 29 and later a
 * NotificationDelegateTask applies it and stores the flag.
 */
package firebase.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class NotificationDelegation {
    public static void initProxyNotification(Context context) {
        if (PrefsProvider.getPrefs(context).getBoolean("proxy_notification_initialized", false)) {
            return;
        }
        boolean delegationEnabled;
        try {
            Context applicationContext = context.getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();
            if (packageManager != null) {
                // 128 is PackageManager.GET_META_DATA; without it, metaData is not filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128);
                if (applicationInfo != null) {
                    BaseBundle bundle = applicationInfo.metaData;
                    // Delegation defaults to enabled, so only an explicit manifest entry can turn
                    // it off. A missing package manager, missing app info, missing metadata bundle
                    // or failed lookup all leave it true.
                    if (bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                        delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                    } else {
                        delegationEnabled = true;
                    }
                } else {
                    delegationEnabled = true;
                }
            } else {
                delegationEnabled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            delegationEnabled = true;
        }
        // NotificationManager delegate calls exist only from API 29 (Q), and the task runs
        // synchronously on the calling thread. Earlier versions skip setup, so the flag stays
        // unset and the manifest is read again on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TaskCompletionSource completionSource = new TaskCompletionSource<>();
            new NotificationDelegateTask(context, delegationEnabled, completionSource).run();
        } else {
            Tasks.forResult(null);
        }
    }
}
