package app.push;

import android.graphics.Bitmap;
import android.util.Pair;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import com.kakao.story.R;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.PushMessageModel;
import com.kakao.story.util.DateFormatter;

import f0.m_2;
import f0.o_2;

import java.util.Date;

/**
 * Shows the push notification once the content image and the profile image (or the app icon) are loaded.
 */
public final class PushImageCallback implements io.reactivex.functions.Consumer {
    /**
     * Posting waits until the image loads have finished, so this class holds what it needs to
     * post later.
     */
    public final PushNotifier notifier;
    public final o_2 builder;
    public final PushMessageModel model;
    public final String title;
    public final int notificationId;

    public PushImageCallback(PushNotifier notifier, o_2 builder, PushMessageModel model, String title, int notificationId) {
        this.notifier = notifier;
        this.builder = builder;
        this.model = model;
        this.title = title;
        this.notificationId = notificationId;
    }

    @Override
    public final void accept(Object params) {
        // The pair arrives as (content image, profile image or app icon), the order in which
        // PushNotifier zips or pairs its loads.
        Pair<Bitmap, Bitmap> bitmaps = (Pair<Bitmap, Bitmap>) params;
        // dispose() clears notificationManager, so a load that finishes after disposal posts
        // nothing.
        if (notifier.notificationManager == null || builder == null) {
            return;
        }
        builder.e(bitmaps.second);
        // Dark mode and Xiaomi hardware get only the m_2 style. Every other device gets the same
        // style plus the custom half-image layout, which is assigned to both builder.s and
        // builder.r.
        if (Hardware.INSTANCE.isDarkMode(notifier.context) || Hardware.INSTANCE.isHardwareXiaomi()) {
            m_2 bigPictureStyle = new m_2();
            IconCompat icon = null;
            // With no content bitmap the icon stays null instead of wrapping a null bitmap.
            if (bitmaps.first != null) {
                icon = IconCompat.createWithBitmap(bitmaps.first);
            }
            bigPictureStyle.e = icon;
            bigPictureStyle.c = o_2.b(model.getMessage());
            bigPictureStyle.d = true;
            bigPictureStyle.b = o_2.b(title);
            builder.f(bigPictureStyle);
        } else {
            RemoteViews remoteViews = new RemoteViews(notifier.context.getPackageName(), R.layout.notification_custom_half_image_type);
            remoteViews.setImageViewBitmap(R.id.ivImageContent, bitmaps.first);
            remoteViews.setTextViewText(R.id.tvMessage, model.getMessage());
            remoteViews.setTextViewText(R.id.tvTime, DateFormatter.Companion.getDefaultDateFormatter("a h:mm", null).format(new Date(System.currentTimeMillis())));
            m_2 bigPictureStyle = new m_2();
            IconCompat icon = null;
            if (bitmaps.first != null) {
                icon = IconCompat.createWithBitmap(bitmaps.first);
            }
            bigPictureStyle.e = icon;
            bigPictureStyle.c = o_2.b(model.getMessage());
            bigPictureStyle.d = true;
            bigPictureStyle.b = o_2.b(title);
            builder.f(bigPictureStyle);

            builder.s = remoteViews;
            builder.r = remoteViews;
        }
        // notificationId is also the request code of this notification's PendingIntents and the id
        // in its NOTIFY broadcasts; posting under it keeps them matched.
        notifier.notificationManager.notify(notificationId, builder.a());
    }

}
