/*
 * Keeps the push token held by PushManager in step with the Firebase instance ID. The overriding
 * a() reads the token through getToken(), stores it on PushManager, and sends an update request
 * only when the token is non-empty. getToken() is static and callable on its own; on any exception
 * it reports the error, passes the application instance to FirebaseApp.f and returns null.
 * deleteInstanceIdAsync() starts a new thread for the deletion, because deleteInstanceId() refuses
 * to run on the main looper, and a successful delete clears the PushManager token.
 */
package com.kakao.story.android.service;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.iid.c;
import com.kakao.base.compatibility.ErrorReporter;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.GetUpdatePushTokenApi;
import com.kakao.story.push.PushManager;

import java.io.IOException;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    // Stores the current token and sends it to the server when present
    @Override
    public final void a() {
        String token = getToken();
        // The value is stored even when null or empty, so a failed lookup replaces any token held
        // before.
        PushManager.getInstance().pushToken = token;
        if (!TextUtils.isEmpty(token)) {
            // The listener's success callback is empty, so nothing here acts on the result of the
            // request.
            new GetUpdatePushTokenApi(new ApiListener<Object>() {
                @Override
                public void onApiSuccess(final Object res) {
                }
            }).execute();
        }
    }

    public static String getToken() {
        String token = null;
        try {
            FirebaseInstanceId
                    instance = FirebaseInstanceId.a();
            c result = instance.d();

            // Requests a new token when there is none or the cached one is stale
            if (result == null || result.b(instance.c.b())) {
                // The token returned below is read from result as fetched before this call, and a
                // null result still yields null.
                instance.b();
            }
            if (result != null) {
                token = result.a;
            }
        } catch (Exception e) {
            // Every exception type is wrapped and reported here, after which the method falls
            // through and returns null.
            ErrorReporter.report(new RuntimeException("FirebaseInstanceId getToken Execption : " + e));
            e.printStackTrace();
            FirebaseApp.f(GlobalApplication.getInstance());
        }

        return token;
    }

    public static void deleteInstanceIdAsync() {
        new Thread(() -> deleteInstanceId()).start();
    }

    private static void deleteInstanceId() {
        try {
            FirebaseInstanceId instance = FirebaseInstanceId.a();
            // On the main thread the thrown IOException goes straight to the catch below, so
            // nothing is deleted and the PushManager token stays set.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IOException("MAIN_THREAD");
            } else {
                Bundle e = new Bundle();
                e.putString("iid-operation", "delete");
                e.putString("delete", "1");
                // g() runs only if this call returns without throwing.
                instance.a("*", "*", e);
                instance.g();
            }
            // Skipped whenever an IOException is thrown above, so the token is cleared only after
            // both calls finish.
            PushManager.getInstance().pushToken = null;
        } catch (IOException e) {
            ErrorReporter.report(new RuntimeException("FirebaseInstanceId deleteInstanceId IOExecption : " + e));
            e.printStackTrace();
        }
    }
}
