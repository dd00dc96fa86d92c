package f1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The renamed name of androidx LocalBroadcastManager as the callers use it; each member hands on
 * to the library.
 */
public final class a_2 {

    private final LocalBroadcastManager manager;

    private a_2(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** LocalBroadcastManager.getInstance. */
    public static a_2 a(Context context) {
        return new a_2(LocalBroadcastManager.getInstance(context));
    }

    /** LocalBroadcastManager.registerReceiver. */
    public void b(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    /** LocalBroadcastManager.unregisterReceiver. */
    public void d(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
