package app.push;

import android.app.Notification;
import android.app.NotificationManager;

import f0.o_2;

/**
 * Shows the push notification without images when loading them failed.
 */
public final class PushErrorCallback implements io.reactivex.functions.Consumer {
    public final PushNotifier notifier;
    public final o_2 builder;
    public final int notificationId;

    public PushErrorCallback(PushNotifier notifier, o_2 builder, int notificationId) {
        this.notifier = notifier;
        this.builder = builder;
        this.notificationId = notificationId;
    }

    @Override
    public final void accept(Object error) {
        // A null error posts nothing. Otherwise the builder is posted as set up before loading, so
        // the push still shows, just without the loaded images.
        Throwable throwable = (Throwable) error;
        if (throwable != null) {
            throwable.printStackTrace();
            NotificationManager notificationManager = notifier.notificationManager;
            // Posting is skipped after dispose() has cleared notificationManager.
            if (notificationManager != null && builder != null) {
                Notification notification = builder.a();
                notificationManager.notify(notificationId, notification);
            }
        }
    }
}
