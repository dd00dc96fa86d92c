// Stand-in for Firebase's FirebaseMessaging (com.google.firebase:firebase-messaging), which Maven
// Central does not serve. No push service is reached: the token is made on this device (random) and
// kept in the app's preferences until deleted.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    private static final String PREFS = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;

    private final Context context;
    private final Executor executor = Executors.newSingleThreadExecutor();

    /** The token store (renamed l), made with the first instance. */
    public static a_2 l;

    /** Auto-init setting (renamed f). */
    public final AutoInit f;

    private FirebaseMessaging(FirebaseApp app) {
        this.context = app.getApplicationContext();
        this.f = new AutoInit();
        if (l == null) {
            l = new a_2(context);
        }
    }

    /** Whether the token is fetched automatically: true unless turned off in preferences. */
    public final class AutoInit {
        public boolean b() {
            return prefs().getBoolean("auto_init", true);
        }

        public void set(boolean enabled) {
            prefs().edit().putBoolean("auto_init", enabled).apply();
        }
    }

    /**
     * Handles data of a notification that came through the Play proxy (renamed h). No proxy runs in
     * this stand-in, so the delivery is only logged.
     */
    public void h() {
        android.util.Log.d("FirebaseMessaging", "Proxied notification handled");
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        if (instance == null) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public static FirebaseMessaging getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The token, made and stored on first use. */
    public synchronized String a() {
        String token = prefs().getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    /** Deletes the token; the next request makes a new one. */
    public synchronized void b() {
        prefs().edit().remove(KEY_TOKEN).apply();
    }

    /** The token, off the calling thread. */
    public Task<String> f() {
        return Tasks.call(executor, this::a);
    }

    public Task<String> getToken() {
        return f();
    }

    public Task<Void> deleteToken() {
        return Tasks.call(executor, () -> {
            b();
            return null;
        });
    }
}
