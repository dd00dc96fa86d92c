// Stand-in for the old Firebase instance-ID service (com.google.firebase:firebase-iid), which Maven
// Central does not serve. The host starts it when the token changes; a() is the token-refresh hook.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when the instance-ID token has been refreshed. */
    public void a() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        a();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
