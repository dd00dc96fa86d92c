package app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.PushMessageModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.log.StoryLogger;
import com.kakao.story.util.StringUtils;

import app.api2.StoryApi;

import app.di.VoidApiCallback;

import de.greenrobot.event.EventBus;
import event.NewMessageEvent;
import event.PushMessageEvent;
import event.RelationEvent;

import f0.n_2;
import f0.o_2;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.rx.operators.FutureFlowable;
import io.reactivex.internal.operators.single.SingleFromPublisher;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleZipArray;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

import ob.Disposable;

import app.logging.AppLog;

import com.kakao.story.ui.layout.MainTabFragmentLayout;

import app.prefs.AccountPreference;
import app.prefs.RequestParamPreference;

import app.util2.DiagnosticsReporter;

import app.api3.NewCountRequester;
import app.api3.PushTokenService;

@SuppressWarnings("unchecked")
public final class PushNotifier implements Disposable {

    /**
     * Both values are read from the application context when the class loads, so that context must
     * already exist.
     */
    public static final int ledColor = GlobalApplication.Companion.getAppContext().getResources().getColor(R.color.purple);
    public static final Bitmap largeIcon = BitmapFactory.decodeResource(GlobalApplication.Companion.getAppContext().getResources(), R.drawable.icon_push);

    public static PushNotifier instance = null;

    public String senderKey;
    public GlobalApplication context = null;
    public String notificationTag = "";
    public CompositeDisposable disposables = null;
    public NotificationManager notificationManager;

    public PushNotifier() {
        context = GlobalApplication.Companion.getAppContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The first call creates the instance and registers it with the application, whose disposal
     * clears it. The next call after dispose() builds a fresh one.
     */
    public static PushNotifier getInstance() {
        if (instance == null) {
            synchronized (PushNotifier.class) {
                if (instance != null) {
                    return instance;
                }
                instance = new PushNotifier();
                GlobalApplication.Companion.getAppContext().addDisposable(instance);
            }
        }
        return instance;
    }

    /**
     * The package must have at least one launcher activity; an empty query result makes get(0)
     * throw IndexOutOfBoundsException.
     */
    public static Intent createLaunchIntent(Context context, String targetPackageName) {
        PackageManager pm = context.getPackageManager();
        Intent queryIntent = new Intent(Intent.ACTION_MAIN, null);
        queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        queryIntent.setPackage(targetPackageName);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(queryIntent, 0);
        ResolveInfo resolved = resolveInfos.get(0); // first launcher activity of the package
        ComponentName componentName = new ComponentName(targetPackageName, resolved.activityInfo.name);
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setComponent(componentName);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return launchIntent;
    }

    public static int getNotificationId(String scheme, String rawMessageType) {
        Uri uri;
        if (StringUtils.isEmpty(scheme)) {
            uri = new Uri.Builder().scheme("kakaostory").authority("notifications").build();
        } else {
            String[] schemes = scheme.split("from");
            scheme = schemes != null && schemes.length > 0 ? schemes[0] : scheme;
            Uri originalUri = Uri.parse(scheme);

            uri = originalUri.buildUpon()
                    .appendQueryParameter("from", "push")
                    .appendQueryParameter("raw_message_type", rawMessageType)
                    .build();
            uri.toString();
            uri.hashCode();
        }
        return uri.hashCode();
    }

    /**
     * This URI is the one the notification opens. It carries pushType and puid, which
     * getNotificationId does not hash.
     */
    public static Uri buildSchemeUri(PushMessageModel model) {
        Uri uri;
        if (StringUtils.isEmpty(model.getScheme())) {
            uri = new Uri.Builder().scheme("kakaostory").authority("notifications").build();
        } else {
            uri = Uri.parse(model.getScheme()).buildUpon()
                    .appendQueryParameter("from", "push")
                    .appendQueryParameter("pushType", model.getPushMessageType().getType())
                    .appendQueryParameter("raw_message_type", model.getRawMessageType())
                    .appendQueryParameter("puid", String.valueOf(model.getPuid()))
                    .build();
        }
        return uri;
    }

    public final void cancelActivityNotification(String puid) {
        Uri uri = new Uri.Builder().scheme("kakaostory")
                .authority("activities")
                .appendPath(puid)
                .build();
        int notificationId = uri.hashCode();
        notificationManager.cancel(notificationId);
        Intent intent = new Intent("com.kakao.story.action.NOTIFY")
                .putExtra("notification_id", notificationId)
                .putExtra("add", false);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(GlobalApplication.Companion.getAppContext()).sendBroadcast(intent);
    }

    public final void cancelMessageNotification(String puid) {
        if (StringUtils.isEmpty(puid)) {
            puid = "";
        }
        Uri uri = new Uri.Builder().scheme("kakaostory")
                .authority("messages")
                .appendPath(puid)
                .appendQueryParameter("from", "push")
                .appendQueryParameter("raw_message_type", "message_received")
                .build();
        int notificationId = uri.hashCode();
        notificationManager.cancel(notificationId);
        Intent intent = new Intent("com.kakao.story.action.NOTIFY")
                .putExtra("notification_id", notificationId)
                .putExtra("messages", true)
                .putExtra("add", false);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(GlobalApplication.Companion.getAppContext()).sendBroadcast(intent);
    }

    @Override
    public final void dispose() {
        // Disposing cancels pending image loads. Callbacks that still run see a null
        // notificationManager and post nothing.
        if (disposables != null) {
            disposables.dispose();
        }
        context = null;
        notificationManager = null;
        instance = null;
    }

    /**
     * Returns true only for the messages host. Profiles resets last_friend_update_time to 0 and
     * posts a RelationEvent. Every other host triggers a new-count fetch, and friendship/invited
     * also opens the discovery tab.
     */
    public final boolean handleSpecialPush(Uri uri, Intent intent, PushMessageModel model) {
        String host = uri.getHost();
        List<String> pathSegments = uri.getPathSegments();
        if ("profiles".equals(host)) {
            RequestParamPreference.getInstance().putLong("last_friend_update_time", 0L);
            EventBus.getDefault().post(new RelationEvent());
        } else {
            if ("friendship".equals(host) && pathSegments != null && pathSegments.size() > 0) {
                String action = pathSegments.get(0);
                if ("invited".equals(action)) {
                    intent.putExtra("KEY_CURRENT_INDEX", MainTabFragmentLayout.MainTab.DISCOVERY.INDEX);
                }
            }
            NewCountRequester.fetchNewCount(null);
        }
        // The launcher badge is set from local counters, never from the pushed badge value.
        if (model.getBadge() > 0) {
            if ("messages".equals(host)) {
                RequestParamPreference requestParamPreference = RequestParamPreference.getInstance();
                Context context = this.context;
                // Each message push adds one. For example, 2 stored messages and 3 stored
                // notifications give a message count of 3 and a badge of 6.
                int count = requestParamPreference.getLastMessageCount() + 1;
                requestParamPreference.putInt("last_message_count", count);
                int total = requestParamPreference.getLastNotificationCount() + count;
                getInstance().setBadgeCount(total);
                context.sendBroadcast(new Intent("com.kakao.story.action.NOTIFY"));
                EventBus.getDefault().post(new NewMessageEvent());
            } else {
                RequestParamPreference requestParamPreference = RequestParamPreference.getInstance();
                Context context = this.context;
                int badge = model.getBadge();
                int lastMessageCount = requestParamPreference.getLastMessageCount();
                int lastNotificationCount = requestParamPreference.getLastNotificationCount();
                // The notification count rises only when the pushed badge exceeds the local total.
                // With badge 5, 1 message and 3 notifications, the count becomes 4 and the badge
                // 5; badge 4 changes nothing.
                if (badge > lastMessageCount + lastNotificationCount) {
                    int count = lastNotificationCount + 1;
                    requestParamPreference.putInt("last_notification_count", count);
                    int total = lastMessageCount + count;
                    getInstance().setBadgeCount(total);
                    context.sendBroadcast(new Intent("com.kakao.story.action.NOTIFY"));
                }
            }
        }
        boolean messagePush = "messages".equals(host);
        return messagePush;
    }

    public final void showNotification(
            final int notificationId,
            Intent intent,
            PushMessageModel model,
            boolean messagePush) {
        // The add broadcast goes out even when push is disabled below, but only once the
        // application is ready.
        if (GlobalApplication.Companion.getAppContext().initialized) {
            Intent notifyIntent = new Intent("com.kakao.story.action.NOTIFY")
                    .putExtra("notification_id", notificationId)
                    .putExtra("add", true);
            if (messagePush) notifyIntent.putExtra("messages", true);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(GlobalApplication.Companion.getAppContext()).sendBroadcast(notifyIntent);
        }

        UserSettingPreference userSettingPreference = UserSettingPreference.getInstance2();
        if (!userSettingPreference.isPushEnabled()) {
            return;
        }

        // notificationId as request code with FLAG_UPDATE_CURRENT means a repeat push with the
        // same id updates the extras of the existing PendingIntent.
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Objects.toString(pendingIntent);
        // Dismissal sends add=false, mirroring the cancel methods.
        Intent deleteIntent = new Intent("com.kakao.story.action.NOTIFY")
                .putExtra("notification_id", notificationId)
                .putExtra("add", false);
        final PendingIntent deletePendingIntent = PendingIntent.getBroadcast(
                context, notificationId, deleteIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent == null) {
            return;
        }
        boolean isPushProhibited = false;
        // Only hour and minute of the stored start and end are used, projected onto today's date.
        // Example: quiet time 23:00 to 07:00. End (07:00) is before start (23:00), so end moves to
        // tomorrow. At 02:00 now is AM and before today's start, so it moves to tomorrow 02:00,
        // inside the range. At 12:00 now stays put and falls outside; at 23:30 it falls inside.
        // Both bounds are inclusive.
        if (userSettingPreference.isPushProhibited(context)) {
            long startTime = userSettingPreference.getPushProhibitionStartTime();
            long endTime = userSettingPreference.getPushProhibitionEndTime();

            long currentTime = System.currentTimeMillis();

            Calendar currentCalendar = new GregorianCalendar();
            currentCalendar.setTimeInMillis(currentTime);

            Calendar endCalendar = new GregorianCalendar();
            endCalendar.setTimeInMillis(endTime);
            Calendar startCalendar = new GregorianCalendar();
            startCalendar.setTimeInMillis(startTime);

            int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
            int endMin = endCalendar.get(Calendar.MINUTE);
            endCalendar.setTimeInMillis(currentTime);
            endCalendar.set(Calendar.HOUR_OF_DAY, endHour);
            endCalendar.set(Calendar.MINUTE, endMin);
            long endCalendarToday = endCalendar.getTimeInMillis();

            int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
            int startMin = startCalendar.get(Calendar.MINUTE);
            startCalendar.setTimeInMillis(currentTime);
            startCalendar.set(Calendar.HOUR_OF_DAY, startHour);
            startCalendar.set(Calendar.MINUTE, startMin);
            long startCalendarToday = startCalendar.getTimeInMillis();

            // the quiet period may run past midnight into the next day
            if ((endCalendar.get(Calendar.AM_PM) == Calendar.AM && startCalendar.get(Calendar.AM_PM) == Calendar.PM)
                    || endCalendarToday < startCalendarToday) {
                endCalendar.set(Calendar.DAY_OF_YEAR, endCalendar.get(Calendar.DAY_OF_YEAR) + 1);
                endCalendarToday = endCalendar.getTimeInMillis();
                if (currentCalendar.get(Calendar.AM_PM) == Calendar.AM
                        && startCalendarToday > currentTime) {
                    currentCalendar.set(Calendar.DAY_OF_YEAR, currentCalendar.get(Calendar.DAY_OF_YEAR) + 1);
                    currentTime = currentCalendar.getTimeInMillis();
                }
            }
            isPushProhibited = startCalendarToday <= currentTime && endCalendarToday >= currentTime;
        }
        UserSettingPreference preference = UserSettingPreference.getInstance2();
        UserSettingPreference.NotificationMode notificationMode = preference.getNotificationMode();
        // Quiet time also switches the channel below; shouldIgnore only silences the push.
        if (model.shouldIgnore() || isPushProhibited) {
            notificationMode = UserSettingPreference.NotificationMode.SILENT;
        }
        o_2 notificationBuilder =
                new o_2(context,
                        isPushProhibited ? "CHANNEL_TIME_DISABLE_ID" : "story_channel_id");
        // Icon, delete intent, time and LED fields are set directly on this object instead of
        // through the builder.
        Notification notification = notificationBuilder.v;

        n_2 bigText = new n_2();
        bigText.e = o_2.b(model.getMessage());
        notificationBuilder.f(bigText);
        notification.icon = R.drawable.icon_s;
        notificationBuilder.e = o_2.b(context.getString(R.string.app_title));
        notificationBuilder.f = o_2.b(model.getMessage());
        notificationBuilder.g = pendingIntent;
        notification.deleteIntent = deletePendingIntent;
        notification.when = System.currentTimeMillis();
        notificationBuilder.i = 1;

        notificationBuilder.c(notificationMode.value());
        notificationBuilder.d(Notification.FLAG_AUTO_CANCEL, true);
        notificationBuilder.n = "social";

        notificationBuilder.e(largeIcon);
        notification.ledARGB = ledColor;
        notification.ledOnMS = 500;
        notification.ledOffMS = 3000;
        // Clearing and then setting FLAG_SHOW_LIGHTS leaves it set, with the LED blinking 500 ms
        // on and 3000 ms off.
        notification.flags = notification.flags & ~Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_SHOW_LIGHTS;
        notificationBuilder.p = context.getResources().getColor(R.color.purple);

        final String title = context != null ? context.getString(R.string.app_title) : "";
        SingleFromPublisher imageBitmap = null;
        SingleFromPublisher circleBitmap;
        if (!StringUtils.isEmpty(model.getProfileImageUrl())) {
            // The profile image is requested as a square of the larger of the platform's
            // large-icon width and height.
            int maxSize = Math.max(
                    context.getResources().getDimensionPixelOffset(android.R.dimen.notification_large_icon_width),
                    context.getResources().getDimensionPixelOffset(android.R.dimen.notification_large_icon_height));
            BaseRequestOptions circleOptions = new RequestOptions()
                    .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(maxSize, maxSize)
                    .autoClone()
                    .downsample(DownsampleStrategy.CENTER_INSIDE).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop());
            RequestOptions imageOptions = (RequestOptions) circleOptions;
            FutureTarget profileFuture = ImageLoader.preloadBitmap(context, model.getProfileImageUrl(), imageOptions);
            TimeUnit unit = TimeUnit.SECONDS;
            Objects.requireNonNull(unit, "unit is null");
            FutureFlowable profileSource = new FutureFlowable<>(profileFuture, unit);
            circleBitmap = new SingleFromPublisher<>(profileSource);
        } else {
            circleBitmap = null;
        }
        if (!StringUtils.isEmpty(model.getImageUrl())) {
            FutureTarget imageFuture = ImageLoader.preloadBitmap(context, model.getImageUrl(), ImageOptions.thumbnailOptions);
            TimeUnit unit = TimeUnit.SECONDS;
            Objects.requireNonNull(unit, "unit is null");
            FutureFlowable imageSource = new FutureFlowable<>(imageFuture, unit);
            imageBitmap = new SingleFromPublisher<>(imageSource);
        }
        // With both URLs set, posting waits for both loads: success goes to PushImageCallback and
        // failure to PushErrorCallback, both under the same id.
        if (imageBitmap != null && circleBitmap != null) {
            // pair of (content image, profile image)
            Function zipper = Functions.toFunction((bitmap, circle) -> new Pair<>(bitmap, circle));
            Single[] sources = {imageBitmap, circleBitmap};
            SingleZipArray zipped = new SingleZipArray<>(sources, zipper);
            // Observers are added to disposables so that dispose() cancels loads still in flight.
            if (disposables == null) {
                disposables = new CompositeDisposable();
            }
            CompositeDisposable compositeDisposable = disposables;
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            Single observed = new SingleObserveOn<>(zipped, mainScheduler);
            PushImageCallback onSuccess = new PushImageCallback(this, notificationBuilder, model, title, notificationId);
            PushErrorCallback onError = new PushErrorCallback(this, notificationBuilder, notificationId);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            observed.subscribe(observer);
            compositeDisposable.add(observer);
        } else if (circleBitmap != null) {
            if (disposables == null) {
                disposables = new CompositeDisposable();
            }
            CompositeDisposable compositeDisposable = disposables;
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            Single observed = new SingleObserveOn<>(circleBitmap, mainScheduler);
            PushBitmapCallback onSuccess = new PushBitmapCallback(this, notificationBuilder, notificationId);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, throwable -> {
                throwable.printStackTrace();
                if (notificationManager != null) {
                    notificationManager.notify(notificationId, notificationBuilder.a());
                }
            });
            observed.subscribe(observer);
            compositeDisposable.add(observer);
        } else if (imageBitmap != null) {
            // A content image alone is paired with the app icon set above; success and failure go
            // to the same callbacks.
            if (disposables == null) {
                disposables = new CompositeDisposable();
            }
            Single observed = new SingleObserveOn<>(imageBitmap.map(bitmap -> new Pair<>(bitmap, largeIcon)), AndroidSchedulers.mainThread());
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                    new PushImageCallback(this, notificationBuilder, model, title, notificationId),
                    new PushErrorCallback(this, notificationBuilder, notificationId));
            observed.subscribe(observer);
            disposables.add(observer);
        } else {
            if (notificationManager != null) {
                notificationManager.notify(notificationId, notificationBuilder.a());
            }
        }
    }

    /**
     * Null data is ignored.
     */
    public final void onPushReceived(Map<String, String> data) {
        if (data == null) {
            return;
        }
        PushMessageModel model = PushMessageModel.create(data);
        int localAccountId = AccountPreference.Companion.getInstance().getAccount().getId();
        int pushMessageAccountId = model.getUserId();
        // A user id of -1 skips the account check; any other mismatch is logged and dropped.
        if (localAccountId != pushMessageAccountId && pushMessageAccountId != -1) {
            DiagnosticsReporter.logException(new RuntimeException(
                    "Account ID doesn't match: Local - " + localAccountId + ", Push - " + pushMessageAccountId));
            return;
        }
        // CHECKAPP only triggers a token check and never shows a notification.
        if (model.getPushMessageType() == PushMessageModel.PushMessageType.CHECKAPP) {
            String puid = model.getPuid();
            StoryApi.apiRetrofit
                    .create(PushTokenService.class)
                    .checkAppToken(puid)
                    .enqueue(new VoidApiCallback());
        } else if (StringUtils.isEmpty(model.getMessage())) {
            DiagnosticsReporter.logException(new RuntimeException("Push message empty/null: " + model));
        } else {
            // Pushes received while logged out are dropped without a notification.
            if (!GlobalApplication.Companion.getAppContext().getAccountManager().isLoggedIn()) {
                model.toString();
                return;
            }
            model.toString();
            if (model.shouldRelayToHome()) {
                Intent intent = new Intent("com.kakao.story.intent.action.PUSH_MESSAGE");
                intent.putExtra("senderName", model.getSenderName());
                intent.putExtra("senderId", model.getSenderId());
                intent.putExtra("message", model.getMessage());
                intent.putExtra("sentAt", model.getSentAt());
                if (!TextUtils.isEmpty(model.getProfileImageUrl())) {
                    intent.putExtra("profileImageUrl", model.getProfileImageUrl());
                }
                if (!TextUtils.isEmpty(model.getPhotoUrl())) {
                    intent.putExtra("photoUrl", model.getPhotoUrl());
                } else {
                    intent.putExtra("activityText", model.getActivityText());
                }
                intent.putExtra("scheme", model.getScheme());
                // Only receivers holding the RECEIVE_FEED permission get this broadcast. It
                // carries either photoUrl or activityText, never both.
                GlobalApplication.Companion.getAppContext().sendBroadcast(intent, "com.kakao.story.permission.RECEIVE_FEED");
            }
            // Any exception here is logged, and the push then shows no notification.
            try {
                Uri uri = buildSchemeUri(model);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                uri = buildSchemeUri(model);
                int notificationId = getNotificationId(model.getScheme(), model.getRawMessageType());
                // This must run before showNotification, because it may add KEY_CURRENT_INDEX to
                // the intent that the PendingIntent wraps.
                boolean isMessagePush = handleSpecialPush(uri, intent, model);
                EventBus.getDefault().post(new PushMessageEvent(model, notificationId));
                showNotification(notificationId, intent, model, isMessagePush);
                StoryLogger.sendInfoLog(model.getPuid2());
            } catch (Exception e) {
                AppLog.logThrowable(e);
                DiagnosticsReporter.logException(e);
            }
        }
    }

    /**
     * Both counters are stored before the badge is set to their sum; for example, 3 notifications
     * and 2 messages give 5.
     */
    public final void updateBadgeCounts(int lastNotificationCount, int lastMessageCount) {
        RequestParamPreference.getInstance()
                .putInt("last_notification_count", lastNotificationCount);
        RequestParamPreference.getInstance()
                .putInt("last_message_count", lastMessageCount);
        setBadgeCount(lastNotificationCount + lastMessageCount);
    }

    /**
     * The broadcast names the package and SplashActivity as the class that carries the badge.
     */
    public final void setBadgeCount(int count) {
        String packageName = GlobalApplication.Companion.getAppContext().getPackageName();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", packageName);
        intent.putExtra("badge_count_class_name", "com.kakao.story.ui.activity.SplashActivity");
        context.sendBroadcast(intent);
    }
}
