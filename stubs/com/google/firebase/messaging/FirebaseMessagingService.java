// Stand-in for Firebase's FirebaseMessagingService (com.google.firebase:firebase-messaging), which
// Maven Central does not serve. No push service is reached: a message comes in when a test or a run
// starts the app's subclass (the manifest names it under MESSAGING_EVENT) with an intent of action
// MESSAGING_EVENT or ACTION_RECEIVE (the data as string extras), and a new token with
// ACTION_NEW_TOKEN and the extra "token".
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                handleIntent(intent);
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /** Hands the intent's message or token to the subclass on the calling thread. */
    public void handleIntent(Intent intent) {
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            e(intent.getStringExtra(EXTRA_TOKEN));
        } else if (ACTION_RECEIVE.equals(intent.getAction()) || MESSAGING_EVENT.equals(intent.getAction())
                || intent.getAction() == null) {
            d(new RemoteMessage(intent.getExtras()));
        }
    }

    /** A message came in. */
    public void d(RemoteMessage remoteMessage) {
        a(remoteMessage);
    }

    /** A message came in (the older name of the same callback). */
    public void a(RemoteMessage remoteMessage) {
    }

    /** The token changed. */
    public void e(String token) {
    }
}
