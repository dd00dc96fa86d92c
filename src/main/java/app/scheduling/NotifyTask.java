/*
 * Serves two unrelated callbacks from one owner, arg and item. As a critical section it schedules
 * work for a transport context with arg + 1. As a consumer it posts a built notification under id
 * arg when it receives a non-null Throwable.
 */
package app.scheduling;

import android.app.Notification;
import android.app.NotificationManager;

import functions.Consumer2;
import notifications.NotificationBuilder;
import app.push.PushNotifier;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class NotifyTask implements SynchronizationGuard.CriticalSection, Consumer2 {
    public final int arg;
    public final Object owner;
    public final Object item;

    public final Object execute() {
        Uploader uploader = (Uploader) this.owner;
        TransportContext transportContext = (TransportContext) this.item;
        int i = this.arg;
        // Passes one more than arg, so arg 2 schedules with 3.
        uploader.workScheduler.schedule(transportContext, i + 1);
        return null;
    }

    @Override
    public final void accept(Object obj) {
        PushNotifier pushNotifier = (PushNotifier) this.owner;
        NotificationBuilder builder = (NotificationBuilder) this.item;
        Throwable th = (Throwable) obj;
        int i = PushNotifier.ledColor;
        pushNotifier.getClass();
        // A null Throwable posts nothing. With a Throwable, the stack trace is printed and the
        // notification is still shown if both the manager and the builder exist.
        if (th != null) {
            th.printStackTrace();
            NotificationManager notificationManager = pushNotifier.notificationManager;
            if (notificationManager != null && builder != null) {
                Notification notification = builder.build();
                notificationManager.notify(this.arg, notification);
            }
        }
    }

    public NotifyTask(Object owner, int i, Object item) {
        this.owner = owner;
        this.item = item;
        this.arg = i;
    }
}
