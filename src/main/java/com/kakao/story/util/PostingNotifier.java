/*
 * Holds what a posting upload's notification needs. The title and message strings and the icon are
 * loaded once from resources at construction, and the id is taken from the upload task.
 * cancelNotification tears the notification down by stopping the progress service and cancelling
 * that id.
 */
package com.kakao.story.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.android.service.ProgressNotificationService;

import notification.NotificationHelper;

public final class PostingNotifier {

    public final String titleText;
    public final String uploadingMessage;
    public final String failMessage;
    public final Context context;
    public final Bitmap icon;
    public final int notificationId;
    public final UploadTask uploadTask;

    public PostingNotifier(GlobalApplication context, UploadTask uploadTask) {
        this.context = context;
        this.uploadTask = uploadTask;
        // The long task id is narrowed to int, which keeps its low 32 bits, e.g. 4294967297
        // becomes 1; this same value is the id that cancelNotification cancels.
        this.notificationId = (int) uploadTask.getId();

        Resources resources = context.getResources();
        titleText = resources.getString(R.string.title_for_posting_notification);
        this.uploadingMessage = resources.getString(R.string.message_for_notification_posting_uploading);
        this.failMessage = resources.getString(R.string.message_for_notification_posting_fail);
        this.icon = BitmapFactory.decodeResource(resources, R.drawable.icon_push);
    }

    public void cancelNotification() {
        context.stopService(new Intent(context, ProgressNotificationService.class));

        try {
            // Posting Notification
            NotificationHelper compatNoti;
            compatNoti = new NotificationHelper(context);
            // Cancels with a null tag, so only a notification posted under this id without a tag
            // is removed; any exception here is swallowed.
            compatNoti.notificationManager.cancel(null, notificationId);
        } catch (Exception e) {
            // Suppress message
        }

    }

    public interface UploadTask {
        long getId();

        String consumeStateMessage();

        String getRepresentativeThumbnailPath();
    }
}
