/*
 * Reacts to broadcasts about the result of a background posting. A completed post clears the saved
 * temporary draft and relays its permission, sharing and source flags to in-app listeners through
 * a local broadcast. A failed post builds retry and cancel actions aimed at
 * ActivityPostingService. It then shows a failure dialog when an activity is current, or a system
 * notification when none is.
 */
package app.posting;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.android.service.ActivityPostingService;
import com.kakao.story.data.model.TemporaryRepository;
import com.kakao.story.data.model.WriteEventModel;
import com.kakao.story.data.model.posting.PostingModel;
import com.kakao.story.ui.activity.ActivityPostingConfirmInitializedDialogFragment;
import com.kakao.story.ui.activity.ActivityPostingFailureDialogFragment;

import bitmap.ImageDecodeKt;

public final class PostingResultReceiver {
    public static void handleBroadcast(Context context, Intent intent) {
        if ("com.kakao.story.ACTION_ACTIVITY_POSTING_COMPLETE".equals(intent.getAction())) {
            // Only the complete branch removes the saved temporary draft; the failure branch
            // leaves it untouched.
            TemporaryRepository.Companion.getInstance().removeSaveTemporary();
            final boolean isSharingPost = intent.getBooleanExtra("is_sharing_post", false);
            final String permission = intent.getStringExtra("permission");
            final boolean isWebViewRequestFromMobileStory = intent.getBooleanExtra("from_webview", false);
            final WriteEventModel thirdPartyEvent = intent.getParcelableExtra("third_party_event_result");
            // Feed-list listeners receive the same flags, tagged with "from" set to "posting".
            final Intent broadcastIntent = new Intent("NOTIFICATION_FEED_LIST_CHANGED")
                    .putExtra("permission", permission)
                    .putExtra("is_sharing_post", isSharingPost)
                    .putExtra("from_webview", isWebViewRequestFromMobileStory)
                    .putExtra("from", "posting");
            // The third-party event result is forwarded only when the sender included one.
            if (thirdPartyEvent != null) {
                broadcastIntent.putExtra("third_party_event_result", thirdPartyEvent);
            }
            LocalBroadcastManager.getInstance(GlobalApplication.Companion.getAppContext()).sendBroadcast(broadcastIntent);
        } else if ("com.kakao.story.ACTION_ACTIVITY_POSTING_FAILURE".equals(intent.getAction())) {
            final PostingModel postingModel = intent.getParcelableExtra("model");
            final String message = intent.getStringExtra("message");
            final String failureMessage = intent.getStringExtra("failureMessage");
            final String thumbnailUrl = intent.getStringExtra("thumbnail_url");
            final Bundle bundle = new Bundle();
            // Both PendingIntents use request code 0 but differ in action, so they stay distinct.
            // FLAG_UPDATE_CURRENT refreshes their extras with this posting model on each failure,
            // and FLAG_IMMUTABLE keeps receivers from altering them.
            PendingIntent cancelButtonPendingIntent = PendingIntent.getService(context, 0,
                    new Intent(context, ActivityPostingService.class)
                            .setAction("action.Delete")
                            .putExtra("extra.PostingModel", postingModel),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent retryButtonPendingIntent = PendingIntent.getService(context, 0,
                    new Intent(context, ActivityPostingService.class)
                            .setAction("action.Post")
                            .putExtra("extra.PostingModel", postingModel),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            bundle.putBoolean("KEY_SHOULD_RETRY", postingModel.shouldSaveFailed());
            bundle.putParcelable("KEY_RETRY_INTENT", retryButtonPendingIntent);
            bundle.putParcelable("KEY_CANCEL_INTENT", cancelButtonPendingIntent);
            // The specific message wins; failureMessage is used when the message is null or empty.
            bundle.putString(Intent.EXTRA_TEXT, TextUtils.isEmpty(message) ? failureMessage : message);
            if (ActivityLockManager.getInstance().currentActivity != null) {
                // The 100 ms delay and the second read of the current activity inside run cover
                // the activity changing or disappearing in between.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = ActivityLockManager.getInstance().currentActivity;
                        if (activity == null) return;
                        Fragment dialogFragment;

                        // Before the application has finished initialising, a different confirm
                        // dialog is shown instead of the failure dialog.
                        if (!GlobalApplication.Companion.getAppContext().initialized) {
                            dialogFragment = new ActivityPostingConfirmInitializedDialogFragment();
                        } else {
                            dialogFragment = new ActivityPostingFailureDialogFragment();
                        }
                        // Container id 0 adds the fragment without placing it in a view, and
                        // commitAllowingStateLoss lets the transaction go through even after the
                        // activity has saved its state.
                        dialogFragment.setArguments(bundle);
                        ((FragmentActivity) activity).getSupportFragmentManager()
                                .beginTransaction()
                                .add(0, dialogFragment, "posting_fail")
                                .commitAllowingStateLoss();

                    }
                }, 100);
            } else {
                long when = System.currentTimeMillis();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Tapping the notification relaunches the received intent as an activity.
                PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                String title = context.getString(R.string.title_for_posting_notification);

                Bitmap art;
                try {
                    BitmapFactory.Options bounds = ImageDecodeKt.readImageBoundsFromPath(thumbnailUrl);
                    int originalWidth = bounds.outWidth;
                    int originalHeight = bounds.outHeight;
                    int maxSize = context.getResources().getDimensionPixelSize(R.dimen.write_article_thumbnail_image_max_size);
                    int decodingWidth;
                    int decodingHeight;
                    // The shorter side is set to maxSize and the longer side keeps the aspect
                    // ratio. With maxSize 200, a 1000x2000 image decodes at 200x400 and a
                    // 3000x1500 one at 400x200.
                    if (originalWidth < originalHeight) {
                        decodingWidth = maxSize;
                        decodingHeight = maxSize * originalHeight / originalWidth;
                    } else {
                        decodingHeight = maxSize;
                        decodingWidth = maxSize * originalWidth / originalHeight;
                    }

                    art = ImageDecodeKt.decodeScaledBitmap(decodingWidth, decodingHeight, thumbnailUrl);
                } catch (Exception ex) {
                    // Any failure in reading bounds or decoding, including division by a zero
                    // dimension above, falls back to the push icon.
                    art = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_push);
                }

                // Dismissing the notification fires the cancel intent, sending the same
                // action.Delete request as the dialog's cancel action.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "story_channel_id");
                builder.setSmallIcon(R.drawable.icon_s)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setLargeIcon(art)
                        .setWhen(when)
                        .setOngoing(false)
                        .setTicker(failureMessage)
                        .setContentText(failureMessage)
                        .setContentIntent(notificationPendingIntent)
                        .setDeleteIntent(cancelButtonPendingIntent);

                Notification notification = builder.build();
                // The posting id, narrowed to int, serves as the notification id, so a later
                // failure of the same posting replaces its notification.
                notificationManager.notify((int) postingModel.getId(), notification);
            }
        }
    }
}
