// Stand-in for the ad SDK's DeviceState (com.kakao.adfit.util), whose class the first commit lacks:
// reads, at each call, whether the device has no connected network and whether it is in power
// saving mode, through the application context that ContextInitializer keeps (none yet: neither).
package com.kakao.adfit.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

public final class DeviceState {
    public static final DeviceState INSTANCE = new DeviceState();

    private DeviceState() {
    }

    /** True when no network is connected. */
    public boolean isOffline() {
        Context context = ContextInitializer.INSTANCE.getApplicationContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /** True in power saving mode. */
    public boolean isLowPower() {
        Context context = ContextInitializer.INSTANCE.getApplicationContext();
        if (context == null) {
            return false;
        }
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return manager != null && manager.isPowerSaveMode();
    }
}
