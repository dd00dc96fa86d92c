// Stand-in for the old Firebase instance-ID API (com.google.firebase:firebase-iid), which Maven
// Central does not serve. No server is reached: the token is the one the FirebaseMessaging stand-in
// keeps on this device, recorded here with the app version and time it was read.
package com.google.firebase.iid;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    /** Reads the app's version, against which stored tokens are checked. */
    public static final class Metadata {
        private final Context context;

        Metadata(Context context) {
            this.context = context;
        }

        /** The app's version name, or null when it can't be read. */
        public String b() {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionName;
            } catch (Exception e) {
                return null;
            }
        }
    }

    public final Metadata c;
    private c stored;

    private FirebaseInstanceId(FirebaseApp app) {
        this.c = new Metadata(app.getApplicationContext());
    }

    public static synchronized FirebaseInstanceId a() {
        if (instance == null) {
            instance = new FirebaseInstanceId(FirebaseApp.getInstance());
        }
        return instance;
    }

    /** The stored token, or null before the first refresh. */
    public synchronized c d() {
        return stored;
    }

    /** Refreshes the stored token. */
    public synchronized void b() {
        stored = new c(FirebaseMessaging.getInstance().a(), c.b(), System.currentTimeMillis());
    }

    /** Runs an instance-ID operation; "delete" removes the token. */
    public synchronized void a(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (extras != null && "delete".equals(extras.getString("iid-operation"))) {
            FirebaseMessaging.getInstance().b();
            stored = null;
        }
    }

    /** Forgets this instance's state; the next request starts afresh. */
    public synchronized void g() {
        stored = null;
    }
}
