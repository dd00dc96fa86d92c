/*
 * Handles the push service callbacks for registration, incoming messages, unregistration and
 * errors. onMessage first checks that a registration id exists and starts registration once if it
 * does not. Otherwise it turns the message into a PushMessageModel and routes it as an app check,
 * a notification or an error report. For a notification it relays the content to launchers,
 * updates the stored badge counts, tells in-app listeners, and builds a system notification whose
 * id is a hash of the target URI. The registering and syncing flags live on the PushManager
 * singleton, and these callbacks set or clear them.
 */
package com.kakao.story.android.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.kakao.base.compatibility.CrashReporter;
import com.kakao.base.log.ErrorLogger;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.constants.ApiJsonKeys;
import com.kakao.story.constants.ImageDefaults;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.GetNotificationsNewCountApi;
import com.kakao.story.data.api.GetUpdatePushTokenApi;
import com.kakao.story.data.check.CheckAppHandler;
import com.kakao.story.data.model.PushMessageModel;
import com.kakao.story.data.store.AppPreferences;
import com.kakao.story.data.store.DataManager;
import com.kakao.story.data.store.NotificationSettings;
import com.kakao.story.external.launcher.LauncherNotifier;
import com.kakao.story.push.PushManager;
import com.kakao.story.push.PushManager$1;
import com.kakao.story.push.gcm.GCMBaseIntentService;
import com.kakao.story.push.gcm.GcmRegistrar;
import com.kakao.story.ui.event.MessageBadgeEvent;
import com.kakao.story.ui.event.ProfileEvent;
import com.kakao.story.ui.event.PushEvent;
import com.kakao.story.ui.layout.MainTabLayout;
import com.kakao.story.util.TextUtil;
import com.kakao.story.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Hands the base service the same sender string that onMessage passes when it has to register
     * again.
     */
    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected final void onRegistered(final Context context) {
        // Sends the push token to the server. Only the success callback marks the device
        // registered and clears the registering flag, and nothing else in this method resets that
        // flag.
        GetUpdatePushTokenApi api = new GetUpdatePushTokenApi(new ApiListener<Object>() {
            @Override
            public final void onApiSuccess(Object result) {
                GcmRegistrar.setRegistered(context, true);
                PushManager.getInstance().registering = false;
            }
        });
        api.execute();
    }

    @Override
    protected final void onMessage(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // When no registration id is stored, the message is dropped and one registration is
        // started. The registering flag stops a second register call while one is pending, so
        // messages that arrive during that time fall through and are handled normally.
        if (TextUtils.isEmpty(GcmRegistrar.getRegistrationId(context)) && !PushManager.getInstance().registering) {
            PushManager.getInstance().registering = true;
            GcmRegistrar.register(context, new String[]{"YOUR_GCM_SENDER_ID"});
        } else {
            try {
                PushManager pushManager = PushManager.getInstance();
                if (intent != null) {
                    PushMessageModel model;
                    if (intent instanceof Intent) {
                        model = PushMessageModel.create(intent);
                    } else if ((Object) intent instanceof JSONObject) {
                        model = PushMessageModel.create((JSONObject) (Object) intent);
                    } else {
                        model = null;
                    }
                    // Compares the local account id with the push's user id. A push user id of -1
                    // skips this check, and any other mismatch is reported and the message goes no
                    // further.
                    int id = DataManager.getInstance().getAccountModel().getId();
                    int userId = model.getUserId();
                    Object[] logArgs = {intent, id, userId};
                    if (id != userId && userId != -1) {
                        CrashReporter.report(new RuntimeException("Account ID doesn't match: Local - "
                                + id + ", Push - " + userId), false);
                    } else if (model != null
                            && model.getPushMessageType() == PushMessageModel.PushMessageType.CHECKAPP) {
                        // An app-check push passes its puid to CheckAppHandler and shows no
                        // notification.
                        long puid = model.getPuid();
                        String.format("AppToken - %d", Long.valueOf(puid));
                        CheckAppHandler.checkApp(puid);
                    } else if (model != null && !TextUtils.isEmpty(model.getMessage())
                            && !TextUtils.isEmpty(DataManager.getInstance().getAuthToken())) {
                        new StringBuilder("++ message : ").append(model);
                        // When the model asks for it, the push content is rebroadcast to launcher
                        // apps that hold the RECEIVE_FEED permission. The photo URL is sent when
                        // present, and the activity text otherwise.
                        if (model.shouldRelayToHome()) {
                            Intent relayIntent = new Intent("com.kakao.story.intent.action.PUSH_MESSAGE");
                            relayIntent.putExtra(ApiJsonKeys.SENDER_NAME, model.getSenderName());
                            relayIntent.putExtra(ApiJsonKeys.SENDER_ID, model.getSenderId());
                            relayIntent.putExtra(ApiJsonKeys.MESSAGE, model.getMessage());
                            relayIntent.putExtra(ApiJsonKeys.SENT_AT, model.getSentAt());
                            if (!TextUtils.isEmpty(model.getProfileImageUrl())) {
                                relayIntent.putExtra(ApiJsonKeys.PROFILE_IMAGE_URL, model.getProfileImageUrl());
                            }
                            if (!TextUtils.isEmpty(model.getPhotoUrl())) {
                                relayIntent.putExtra(ApiJsonKeys.PHOTO_URL, model.getPhotoUrl());
                            } else {
                                relayIntent.putExtra(ApiJsonKeys.ACTIVITY_TEXT, model.getActivityText());
                            }
                            relayIntent.putExtra(ApiJsonKeys.SCHEME, model.getScheme());
                            LauncherNotifier.sendBroadcast(relayIntent,
                                    "com.kakao.story.permission.RECEIVE_FEED");
                        }
                        try {
                            // The view intent and the host checks below both use the URI that
                            // PushManager builds from the model, while the notification id is
                            // computed separately from the raw scheme.
                            Uri uri = PushManager.buildSchemeUri(model);
                            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                            viewIntent.setFlags(335609856);
                            Uri schemeUri = PushManager.buildSchemeUri(model);
                            // Notification id derived from the target scheme of the push
                            int hashCode = (TextUtils.isEmpty(model.getScheme())
                                    ? new Uri.Builder().scheme("kakaostory").authority("notifications").build()
                                    : Uri.parse(model.getScheme()).buildUpon()
                                    .appendQueryParameter(ApiJsonKeys.SOURCE, ApiJsonKeys.SOURCE_PUSH)
                                    .appendQueryParameter(ApiJsonKeys.PUSH_TYPE, model.getPushMessageType().getType())
                                    .appendQueryParameter(ApiJsonKeys.RAW_PUSH_TYPE, model.getRawMessageType())
                                    .build()).hashCode();
                            String host = schemeUri.getHost();
                            List<String> pathSegments = schemeUri.getPathSegments();
                            // A profiles push zeroes the stored profile update time and hands a
                            // ProfileEvent to the default EventBus. Every other host requests the
                            // new-notification count instead.
                            if ("profiles".equals(host)) {
                                AppPreferences.getInstance().putLong(ApiJsonKeys.PROFILE_UPDATE_TIME, 0L);
                                EventBus.getDefault().c(new ProfileEvent());
                            } else {
                                // A friendship push whose first path segment is invited puts the
                                // Discovery tab index into the view intent as KEY_CURRENT_INDEX.
                                if ("friendship".equals(host) && pathSegments != null && pathSegments.size() > 0
                                        && "invited".equals(pathSegments.get(0))) {
                                    viewIntent.putExtra("KEY_CURRENT_INDEX", MainTabLayout.Tab.DISCOVERY.index);
                                }
                                new GetNotificationsNewCountApi(false).execute();
                            }
                            // Stored badge counts change only when the push carries a positive
                            // badge.
                            if (model != null && model.getBadge() > 0) {
                                // Each message push adds one to the stored message count, and the
                                // launcher badge is set to notifications plus messages.
                                if ("messages".equals(host)) {
                                    AppPreferences preferences = AppPreferences.getInstance();
                                    Context appContext = pushManager.context;
                                    int messageCount = preferences.getMessageBadgeCount() + 1;
                                    preferences.setMessageBadgeCount(messageCount);
                                    PushManager.getInstance().updateBadge(
                                            preferences.getNotificationBadgeCount() + messageCount);
                                    appContext.sendBroadcast(new Intent("com.kakao.story.action.NOTIFY"));
                                    EventBus.getDefault().c(new MessageBadgeEvent());
                                } else {
                                    AppPreferences preferences = AppPreferences.getInstance();
                                    Context appContext = pushManager.context;
                                    int badge = model.getBadge();
                                    int messageCount = preferences.getMessageBadgeCount();
                                    int notificationCount = preferences.getNotificationBadgeCount();
                                    // The notification count grows by one only when the server
                                    // badge exceeds the local total. With badge 5, 2 messages and
                                    // 2 notifications, 5 > 4, so notifications become 3 and the
                                    // launcher badge becomes 5. With badge 4 nothing changes.
                                    if (badge > messageCount + notificationCount) {
                                        int newNotificationCount = notificationCount + 1;
                                        preferences.setNotificationBadgeCount(newNotificationCount);
                                        PushManager.getInstance().updateBadge(newNotificationCount + messageCount);
                                        appContext.sendBroadcast(new Intent("com.kakao.story.action.NOTIFY"));
                                    }
                                }
                            }
                            int isMessages = "messages".equals(host) ? 1 : 0;
                            // The PushEvent carries the same id as the system notification, so
                            // listeners can match the two.
                            EventBus.getDefault().c(new PushEvent(model, hashCode));
                            // While the app is in the foreground, a local NOTIFY broadcast reports
                            // the new id with add=true and is flagged as messages for the messages
                            // host. The delete intent below sends the same id with add=false.
                            if (GlobalApplication.getInstance().foreground) {
                                Intent notifyIntent = new Intent("com.kakao.story.action.NOTIFY")
                                        .putExtra("notification_id", hashCode).putExtra("add", true);
                                if (isMessages != 0) {
                                    notifyIntent.putExtra("messages", true);
                                }
                                LocalBroadcastManager.getInstance(GlobalApplication.getInstance()).a(notifyIntent);
                            }
                            NotificationSettings settings = NotificationSettings.getInstance();
                            // When push is disabled in settings, nothing reaches the status bar,
                            // although the badges and events above have already been updated.
                            if (settings.isPushEnabled()) {
                                // Using the id as the request code with FLAG_UPDATE_CURRENT makes
                                // pushes with the same id share one pending intent and refresh it.
                                PendingIntent activity = PendingIntent.getActivity(pushManager.context, hashCode,
                                        viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                new StringBuilder("intent => ").append(activity);
                                Intent deleteIntent = new Intent("com.kakao.story.action.NOTIFY")
                                        .putExtra("notification_id", hashCode).putExtra("add", false);
                                PendingIntent broadcast = PendingIntent.getBroadcast(pushManager.context, hashCode,
                                        deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                if (activity != null) {
                                    // Quiet time counts only when it is enabled and the current
                                    // time lies between its start and end.
                                    int inQuietTime = settings.isQuietTimeEnabled()
                                            && TimeUtil.isNowBetween(settings.getQuietTimeStart(),
                                            settings.getQuietTimeEnd()) ? 1 : 0;
                                    NotificationSettings.AlertMode alertMode = NotificationSettings.getInstance()
                                            .getAlertMode();
                                    // A push marked to be ignored, or one that arrives during
                                    // quiet time, uses the SILENT mode. Otherwise the user's alert
                                    // mode supplies the notification defaults.
                                    NotificationSettings.AlertMode mode = model.shouldIgnore() || inQuietTime != 0
                                            ? NotificationSettings.AlertMode.SILENT : alertMode;
                                    NotificationCompat.Builder builder = new NotificationCompat.Builder(
                                            pushManager.context)
                                            .setStyle(new NotificationCompat.BigTextStyle().bigText(model.getMessage()))
                                            .setSmallIcon(R.drawable.icon_s)
                                            .setContentTitle(pushManager.context.getString(R.string.app_title))
                                            .setContentText(model.getMessage());
                                    builder.setContentIntent(activity);
                                    builder.setDeleteIntent(broadcast);
                                    NotificationCompat.Builder notificationBuilder = builder
                                            .setWhen(System.currentTimeMillis()).setDefaults(mode.defaults);
                                    notificationBuilder.setAutoCancel(true);
                                    notificationBuilder.setCategory("social");
                                    notificationBuilder.setLargeIcon(pushManager.loadLargeIcon(
                                            model.getProfileImageUrl()));
                                    int ledColor = PushManager.ledColor;
                                    // The LED blinks in the shared PushManager color, 500 ms on
                                    // and 3000 ms off.
                                    notificationBuilder.setLights(ledColor, 500, 3000);
                                    // The accent color is set only on Lollipop and later; older
                                    // devices skip it.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        notificationBuilder.setColor(pushManager.context.getResources()
                                                .getColor(R.color.kakao_yellow));
                                    }
                                    // With an image URL, the image is loaded through ImageLoader
                                    // and the builder, model and id are handed to a PushManager$1
                                    // object rather than posted here. Without an image URL, the
                                    // notification is posted at once under the id and replaces any
                                    // earlier one with that id.
                                    if (!TextUtil.isBlank(model.getImageUrl())) {
                                        ImageLoader.getInstance().a(model.getImageUrl(),
                                                ImageDefaults.PUSH_IMAGE_OPTIONS,
                                                new PushManager$1(pushManager, notificationBuilder, model, hashCode));
                                    } else {
                                        pushManager.notificationManager.notify(hashCode, notificationBuilder.build());
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Failures while building the notification are logged and reported,
                            // and control then leaves the method without reaching the outer
                            // handler.
                            ErrorLogger.log(ex);
                            CrashReporter.report(ex, false);
                        }
                    } else {
                        // Reached when the model is null, its message is empty, or no auth token
                        // is stored.
                        CrashReporter.report(new RuntimeException("Message is empty: " + model), false);
                    }
                }
            } catch (Exception e) {
                // Any other exception thrown while handling the message is reported and swallowed,
                // so the callback does not throw.
                CrashReporter.report(e, false);
            }
        }
    }

    @Override
    protected final void onUnregistered() {
        // Clears the syncing flag and the cached registration id, and marks the device
        // unregistered using the PushManager's stored context.
        PushManager.getInstance().syncing = false;
        PushManager pushManager = PushManager.getInstance();
        pushManager.registrationId = null;
        GcmRegistrar.setRegistered(pushManager.context, false);
    }

    @Override
    protected final void onError(String errorId) {
        // Clearing both flags lets a later message start registration again. The report passes
        // true, where the reports in onMessage pass false.
        PushManager.getInstance().registering = false;
        PushManager.getInstance().syncing = false;
        CrashReporter.report(new RuntimeException("GCMIntentService onError : " + errorId), true);
    }

    @Override
    protected final boolean onRecoverableError(Context context, String errorId) {
        PushManager.getInstance().registering = false;
        PushManager.getInstance().syncing = false;
        CrashReporter.report(new RuntimeException("GCMIntentService onRecoverableError errorId : " + errorId), true);
        // This method only resets the flags and reports the error; whether to retry is left to the
        // base class.
        return super.onRecoverableError(context, errorId);
    }
}
