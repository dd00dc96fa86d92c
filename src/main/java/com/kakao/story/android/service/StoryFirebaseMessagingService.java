package com.kakao.story.android.service;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.push.PushManager;

import java.util.Objects;

import app.util2.DiagnosticsReporter;

import app.push.PushNotifier;

import app.api2.StoryApi;

import messaging.NoResultCallback;
import messaging.TokenTaskListener;

import app.api3.PushTokenService;

import com.google.firebase.FirebaseApp;

public class StoryFirebaseMessagingService extends FirebaseMessagingService {
    public static final int NO_OP_FLAGS = 0;

    public interface TokenCallback {
        void onTokenReceived(String str);
    }

    /**
     * Calls are serialized on the class. The token arrives later through TokenTaskListener. If
     * setup throws, the callback is never invoked: FirebaseApp.f is called with the application and the
     * error is reported.
     */
    public static void requestToken(final TokenCallback tokenCallback) {
        synchronized (StoryFirebaseMessagingService.class) {
            try {
                FirebaseMessaging firebaseMessaging;
                synchronized (FirebaseMessaging.class) {
                    firebaseMessaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
                }
                firebaseMessaging.f().addOnCompleteListener(new TokenTaskListener(tokenCallback));
            } catch (Exception e) {
                String str = GlobalApplication.tagPrefix;
                FirebaseApp.f(GlobalApplication.Companion.getInstance());
                DiagnosticsReporter.logException(new RuntimeException("FirebaseInstanceId getToken Execption : " + e));
                e.printStackTrace();
            }
        }
    }

    /**
     * The server asked for the push token again (BaseApi.handleResponseHeaders): a fresh token is
     * fetched and kept in PushManager, whose value the device info header carries, then uploaded
     * for a logged-in account.
     */
    public static void refreshPushToken() {
        requestToken(token -> {
            PushManager.getInstance().onTokenReceived(token);
            if (!TextUtils.isEmpty(token) && GlobalApplication.Companion.getInstance().getAccountManager().isLoggedIn()) {
                StoryApi.apiRetrofit.create(PushTokenService.class).updatePushToken().enqueue(new NoResultCallback());
            }
        });
    }

    @Override
    public final void d(RemoteMessage remoteMessage) {
        if (remoteMessage.X0().size() > 0) {
            Objects.toString(remoteMessage.X0());
            try {
                // Failures are reported, not rethrown, so a bad message stays inside this
                // callback.
                PushNotifier.getInstance().onPushReceived(remoteMessage.X0());
            } catch (Exception e) {
                DiagnosticsReporter.logException(e);
            }
        }
    }

    @Override
    public final void e(String token) {
        // The token is stored before the empty check, so an empty token still replaces senderKey.
        PushNotifier.getInstance().senderKey = token;
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The upload's device info header carries PushManager's token, so the new one is kept there.
        PushManager.getInstance().onTokenReceived(token);
        String str = GlobalApplication.tagPrefix;
        // The token is uploaded only for a logged-in account. Otherwise the new value stays local
        // in PushNotifier.
        if (GlobalApplication.Companion.getInstance().getAccountManager().isLoggedIn()) {
            StoryApi.apiRetrofit.create(PushTokenService.class).updatePushToken().enqueue(new NoResultCallback());
        }
    }
}
