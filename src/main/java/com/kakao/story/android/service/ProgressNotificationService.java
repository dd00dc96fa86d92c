package com.kakao.story.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.IBinder;

import androidx.appcompat.widget.r_2;
import androidx.core.app.ServiceCompat;

import app.util2.DiagnosticsReporter;

import com.kakao.story.R;
import com.kakao.story.data.model.Hardware;

import f0.o_2;
import f0.s_2;

/**
 * Starts itself in the foreground with a notification passed in the intent, and keeps running
 * while the foreground start succeeds. If there is no notification, or the start fails, it stops.
 * After a failure, and only when the caller asks for it, the notification is posted as an ordinary
 * one.
 */
public class ProgressNotificationService extends Service {
    /**
     * On platforms that pass isOverThanUpsideDownCake the start goes through r_2.o; otherwise the
     * plain startForeground is used. Any exception is reported and turned into false, so callers
     * branch on the result instead of crashing.
     */
    public final boolean startForegroundSafely(int i, Notification notification) {
        try {
            if (Hardware.INSTANCE.isOverThanUpsideDownCake()) {
                r_2.o(this, i, notification);
                return true;
            }
            startForeground(i, notification);
            return true;
        } catch (Exception e) {
            DiagnosticsReporter.logException(e);
            return false;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart a service with a null intent. Here that only stops it, and
        // returning 2 (START_NOT_STICKY) avoids another restart.
        if (intent == null) {
            stopSelf();
            return 2;
        }
        Notification notification = (Notification) intent.getParcelableExtra("EXTRA_NOTIFICATION_KEY");
        if (notification == null) {
            // With no notification supplied, a placeholder on the progress channel is used only to
            // satisfy the foreground start. ServiceCompat.stopForeground runs only if that start succeeded.
            o_2 builder = new o_2(this, "CHANNEL_PROGRESS_ID");
            builder.v.icon = R.drawable.icon_s;
            if (startForegroundSafely(Integer.MAX_VALUE, builder.a())) {
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
            }
            stopSelf();
            return 2;
        }
        int intExtra = intent.getIntExtra("notificationId", 0);
        // A missing id falls back to a fixed id for the foreground call only
        if (!startForegroundSafely(intExtra != 0 ? intExtra : 2147483646, notification)) {
            if (intent.getBooleanExtra("notifyOnFgsFailure", false)) {
                // Clearing bit 2 (Notification.FLAG_ONGOING_EVENT) lets the user dismiss a
                // notification that is no longer tied to a foreground service.
                notification.flags &= -3;
                try {
                    s_2 managerCompat = new s_2(this);
                    BaseBundle bundle = notification.extras;
                    NotificationManager notificationManager = managerCompat.a;
                    // Notifications marked for the side channel are queued to a shared handler and
                    // cancelled at the system manager. The handler is created once, lazily, under
                    // the s_2.e lock, and all others are posted directly under intExtra.
                    if (bundle != null && bundle.getBoolean("android.support.useSideChannel")) {
                        s_2.b_2 task = new s_2.b_2(getPackageName(), intExtra, notification);
                        synchronized (s_2.e) {
                            if (s_2.f == null) {
                                s_2.f = new s_2.d_2(getApplicationContext());
                            }
                            s_2.f.c_5.obtainMessage(0, task).sendToTarget();
                        }
                        notificationManager.cancel(null, intExtra);
                    } else {
                        notificationManager.notify(null, intExtra, notification);
                    }
                } catch (Exception ignored) {
                }
            }
            stopSelf();
            return 2;
        }
        // On success the service stays started in the foreground with the superclass's return
        // value.
        return super.onStartCommand(intent, flags, startId);
    }
}
