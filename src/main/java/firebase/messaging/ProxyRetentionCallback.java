/*
 * Success callback that stores the retention flag given at construction under "proxy_retention" in
 * the shared messaging preferences. The task's result value is ignored; only success triggers the
 * write.
 */
package firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ProxyRetentionCallback implements OnSuccessListener {
    public final Context context;
    public final boolean retention;

    public ProxyRetentionCallback(Context context, boolean retention) {
        this.context = context;
        this.retention = retention;
    }

    @Override
    public final void onSuccess(Object obj) {
        SharedPreferences.Editor edit = PrefsProvider.getPrefs(this.context).edit();
        edit.putBoolean("proxy_retention", this.retention);
        edit.apply();
    }
}
