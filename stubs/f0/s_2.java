package f0;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.INotificationSideChannel;

import java.util.List;

/**
 * The renamed name of androidx.core.app.NotificationManagerCompat's pieces as the callers use them:
 * a is the system NotificationManager; b_2 is a notify task for the side channel; d_2 is the side
 * channel manager, made once under the lock e and kept in f, whose handler c_5 takes message 0 with
 * a task and delivers it to every side-channel listener service of the package (the library's
 * INotificationSideChannel).
 */
public final class s_2 {
    static final String ACTION_BIND_SIDE_CHANNEL = "android.support.BIND_NOTIFICATION_SIDE_CHANNEL";

    public static final Object e = new Object();
    public static d_2 f;

    public final NotificationManager a;

    public s_2(Context context) {
        this.a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A notification to post through the side channel. */
    public static final class b_2 {
        final String packageName;
        final int id;
        final Notification notif;

        public b_2(String packageName, int id, Notification notif) {
            this.packageName = packageName;
            this.id = id;
            this.notif = notif;
        }

        void send(INotificationSideChannel service) throws android.os.RemoteException {
            service.notify(packageName, id, null, notif);
        }
    }

    /** Delivers queued tasks, on its own thread, to the side-channel services of the app. */
    public static final class d_2 implements Handler.Callback {
        private final Context context;
        public final Handler c_5;

        public d_2(Context context) {
            this.context = context;
            HandlerThread thread = new HandlerThread("NotificationManagerCompat");
            thread.start();
            this.c_5 = new Handler(thread.getLooper(), this);
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != 0) {
                return false;
            }
            final b_2 task = (b_2) msg.obj;
            Intent intent = new Intent(ACTION_BIND_SIDE_CHANNEL).setPackage(context.getPackageName());
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
            for (ResolveInfo info : services) {
                if (info.serviceInfo == null) {
                    continue;
                }
                ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
                ServiceConnection connection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        try {
                            task.send(INotificationSideChannel.Stub.asInterface(binder));
                        } catch (Exception ignored) {
                        }
                        context.unbindService(this);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                };
                if (!context.bindService(new Intent(ACTION_BIND_SIDE_CHANNEL).setComponent(component),
                        connection, Context.BIND_AUTO_CREATE)) {
                    try {
                        context.unbindService(connection);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }
            return true;
        }
    }
}
