/*
 * Keeps a static flag for whether the screen is on and turns the system screen-off, screen-on and
 * user-present broadcasts into app-local broadcasts through LocalBroadcastManager. Each broadcast
 * first takes a partial wake lock with a timeout. Screen-off may send a backgrounded notice first,
 * then calls the application's onScreenOff, clears the flag and sends the screen-off notice.
 * User-present sends a screen-on notice first if the flag still reads off, then the user-present
 * notice, then the application's onUserPresent, and a foregrounded notice if the app is in the
 * foreground.
 */
package com.kakao.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kakao.base.activity.ActivityStatusManager;
import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.base.log.Logger;
import com.kakao.base.compatibility.PlatformCompatibility;

public class ScreenReceiver extends BroadcastReceiver {

    /**
     * Starts true, so isScreenOn reports on before any screen broadcast arrives; only onReceive
     * and notifyScreenOn change it.
     */
    private static boolean screenOn = true;

    public static boolean isScreenOn() {
        return screenOn;
    }
    
    /**
     * Passes the application instance to PlatformCompatibility and returns its answer; the
     * receiver itself does not read it.
     */
    public static boolean canRunBackground() {
    	return PlatformCompatibility.getInstance().canRunBackground(BaseGlobalApplication.getInstance());
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // wakelock 획득
        PowerManager powerManager = (PowerManager) context.getSystemService( Context.POWER_SERVICE );
        // 1 * 60 * 1000 = 60000 ms; acquire(timeout) lets the lock lapse on its own after one
        // minute.
        final int wakeLockTimeOut = 1 * 60 * 1000;
        PowerManager.WakeLock wl = powerManager.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getSimpleName() );
        wl.acquire(wakeLockTimeOut );
        Logger.debug("acquire wake lock with timeout(%s)", wakeLockTimeOut );

        if( intent.getAction().equals( Intent.ACTION_SCREEN_OFF ))
        {
            // The backgrounded notice goes out before onScreenOff and before the flag is cleared.
            if(ActivityStatusManager.getInstance().isForeground()){
            	LocalBroadcastManager.getInstance(context).sendBroadcast( new Intent( "ActivityStatusManager.NOTIFICATION_BACKGROUNDED_APPLICATION" ) );
            }
            BaseGlobalApplication.getInstance().onScreenOff();
            // The flag is cleared before the screen-off notice is sent, so its receivers read
            // isScreenOn as false.
            screenOn = false;
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ScreenReceiver.NOTIFICATION_SCREEN_OFF"));
        }
        else if( intent.getAction().equals( Intent.ACTION_SCREEN_ON ))
        {
            notifyScreenOn(context);
        }
        else if( intent.getAction().equals( Intent.ACTION_USER_PRESENT ))
        {
            // Simulate the screen-on event...
            if( !screenOn )
            {
                notifyScreenOn(context);
            }

            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ScreenReceiver.NOTIFICATION_USER_PRESENT"));
            BaseGlobalApplication.getInstance().onUserPresent();
            if(ActivityStatusManager.getInstance().isForeground()){
            	LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ActivityStatusManager.NOTIFICATION_FOREGROUNDED_APPLICATION"));
            }
        }
    }

    /**
     * Shared by the screen-on and user-present paths; the flag is set before the broadcast, so
     * receivers read true.
     */
    private static void notifyScreenOn(Context context) {
        screenOn = true;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ScreenReceiver.NOTIFICATION_SCREEN_ON"));
    }
}
