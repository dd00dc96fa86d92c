package app.push;

import android.graphics.Bitmap;

import f0.o_2;

/**
 * Shows the push notification once the profile image is loaded.
 */
public final class PushBitmapCallback implements io.reactivex.functions.Consumer {
    public final PushNotifier notifier;
    public final o_2 builder;
    public final int notificationId;

    public PushBitmapCallback(PushNotifier notifier, o_2 builder, int notificationId) {
        this.notifier = notifier;
        this.builder = builder;
        this.notificationId = notificationId;
    }

    @Override
    public final void accept(Object params) {
        // Used only when a profile image was requested without a content image. Nothing is posted
        // once dispose() has cleared notificationManager.
        Bitmap bitmap = (Bitmap) params;
        if (notifier.notificationManager != null && builder != null) {
            builder.e(bitmap);
            notifier.notificationManager.notify(notificationId, builder.a());
        }
    }
}
