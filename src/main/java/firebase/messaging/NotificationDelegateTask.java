/*
 * Marks notification delegation as initialized and then calls w_2.g or r_2.j on the platform
 * NotificationManager depending on delegationEnabled. It completes the given TaskCompletionSource
 * with null whether or not the body throws. NotificationDelegation passes in the flag it reads
 * from manifest metadata.
 */
package firebase.messaging;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class NotificationDelegateTask implements Runnable {
    public final Context context;
    public final boolean delegationEnabled;
    public final TaskCompletionSource completionSource;

    public NotificationDelegateTask(Context context, boolean delegationEnabled, TaskCompletionSource completionSource) {
        this.context = context;
        this.delegationEnabled = delegationEnabled;
        this.completionSource = completionSource;
    }

    @Override
    public final void run() {
        Context context = this.context;
        TaskCompletionSource completionSource = this.completionSource;
        try {
            // Binder.getCallingUid returns this process's own uid when no binder call is in
            // progress. The body therefore proceeds only when the app itself is the caller;
            // otherwise it logs and goes straight to completion.
            if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
            } else {
                // The flag is written before the manager is touched, so NotificationDelegation
                // skips later calls even if the step below throws.
                SharedPreferences.Editor edit = PrefsProvider.getPrefs(context).edit();
                edit.putBoolean("proxy_notification_initialized", true);
                edit.apply();
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                if (this.delegationEnabled) {
                    androidx.appcompat.widget.w_2.g(notificationManager);
                } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                    androidx.appcompat.widget.r_2.j(notificationManager);
                }
            }
        } catch (Throwable th) {
            // Completing before rethrowing keeps anything waiting on the task from hanging when
            // the body throws.
            completionSource.setResult(null);
            throw th;
        }
        completionSource.setResult(null);
    }
}
