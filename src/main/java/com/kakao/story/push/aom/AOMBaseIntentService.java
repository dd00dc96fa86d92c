/*
 * Dispatches broadcasts from the AOM push client to abstract hooks that a subclass implements.
 * `onHandleIntent` runs on the `IntentService` worker thread. It matches the action string, reads
 * that action's extras (token bytes, error, unregistered flag, reason or status) and calls at most
 * one hook per intent; unknown actions are only logged. `startServiceWithWakeLock` is the entry
 * point for the receiver. It takes a shared, time-limited partial wake lock, points the incoming
 * intent at the named service class and starts it, so the device stays awake while the work is
 * queued.
 */
package com.kakao.story.push.aom;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.format.DateUtils;

import com.kakao.base.log.Logger;

import java.io.IOException;

public abstract class AOMBaseIntentService extends IntentService {
    /**
     * One wake lock is shared by every call and created lazily on the first call; each acquire is
     * bounded by its own timeout.
     */
    private static PowerManager.WakeLock wakeLock;

    public AOMBaseIntentService (String name) {
        super(name);
    }

    protected abstract void onServiceAvailable(Context context);

    protected abstract void onMessage(Intent intent);

    public abstract void onRegistrationError();

    protected abstract void onServiceOn();
    protected abstract void onServiceOff();

    protected abstract void onServiceDisabled();
    protected abstract void onMyPushError();

    protected abstract void onMyPushOn();

    protected abstract void onServiceReady();

    protected abstract void onServiceUnavailable();
    protected abstract void onReRegister();

    public void onUnregistered() {
    }

    /**
     * The default does nothing. `registrationId` is null when the intent has no "token" extra. An
     * `IOException` thrown by an override is logged at debug level and swallowed by
     * `onHandleIntent`.
     */
    public void onRegistered(String registrationId) throws IOException {

    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // A null intent is ignored, so the `getAction` calls below cannot throw.
        if (null == intent) {
            return;
        }

        Context context = getApplicationContext();
        if ("com.skt.aom.intent.receive.REGISTRATION".equals(intent.getAction())) {
            String registrationId = null;
            // The token bytes become a lowercase hex string with two characters per byte; for
            // example, bytes {0x1F, (byte) 0xA0} give "1fa0".
            byte[] token = intent.getByteArrayExtra("token");
            if (null != token) {
                StringBuffer sb = new StringBuffer();
                char[] arrayOfChar = new char[16];
                arrayOfChar[0] = '0';
                arrayOfChar[1] = '1';
                arrayOfChar[2] = '2';
                arrayOfChar[3] = '3';
                arrayOfChar[4] = '4';
                arrayOfChar[5] = '5';
                arrayOfChar[6] = '6';
                arrayOfChar[7] = '7';
                arrayOfChar[8] = '8';
                arrayOfChar[9] = '9';
                arrayOfChar[10] = 'a';
                arrayOfChar[11] = 'b';
                arrayOfChar[12] = 'c';
                arrayOfChar[13] = 'd';
                arrayOfChar[14] = 'e';
                arrayOfChar[15] = 'f';

                for (byte b : token) {
                    // Masking before shifting keeps negative bytes in range. For (byte) 0xA0,
                    // which is -96, `b & 0xf0` gives 160, and `>> 4` gives 10, which maps to 'a'.
                    // Without the mask, sign extension would give a negative index.
                    int highBit = (b & 0xf0) >> 4;
                    int lowBit = b & 0xf;
                    sb.append(arrayOfChar[highBit]).append(arrayOfChar[lowBit]);
                }
                registrationId = sb.toString();
            }

            String error = intent.getStringExtra("error");
            String isUnregistered = intent.getStringExtra("unregistered");

            Logger.info("registrationId = " + registrationId + ", error = " + error + ", unregistered = " + isUnregistered);

            // The order of checks matters: unregistered wins over error. `onRegistered` runs only
            // when neither is set, even if no token arrived, in which case it receives null.
            if ("true".equalsIgnoreCase(isUnregistered)) {
                onUnregistered();
            } else if (error != null) {
                Logger.warn("Registration error " + error);
                onRegistrationError();
            } else {
                try {
                    onRegistered(registrationId);
                } catch (IOException e) {
                    Logger.debug(e);
                }
            }

            // AOM RE_REGISTER
        } else if ("com.skt.aom.intent.receive.RE_REGISTER".equals(intent.getAction())) {
            onReRegister();

            // AOM MESSAGE
        } else if ("com.skt.aom.intent.receive.MESSAGE".equals(intent.getAction())) {
            onMessage(intent);

            // AOM SERVICE_AVAILABLE
        } else if ("com.skt.aom.intent.receive.SERVICE_AVAILABLE".equals(intent.getAction())) {
            onServiceReady();

            // AOM SERVICE_UNAVAILABLE
        } else if ("com.skt.aom.intent.receive.SERVICE_UNAVAILABLE".equals(intent.getAction())) {
            String reason = intent.getStringExtra("reason");
            Logger.warn("reason %s", reason);
            // Only these two user-side reasons go to `onServiceDisabled`. Any other reason,
            // including a missing one (null), goes to `onServiceUnavailable`.
            if("USER_ALARM_OFF".equals(reason) || "USER_MY_PUSH_OFF".equals(reason)){
                onServiceDisabled();
            } else{
                onServiceUnavailable();
            }


            // AOM SERVICE_AVAILABILITY
        }  else if ("com.skt.aom.intent.receive.SERVICE_AVAILABILITY".equals(intent.getAction())) {
            if (intent != null) {
                // A missing status extra defaults to 0, so it is treated like any value other than
                // 1 and calls `onServiceDisabled`.
                int status = intent.getIntExtra("status", 0);
                if (status == 1) {
                    Logger.info("status %s", status);
                    onServiceAvailable(context);
                } else {
                    Logger.warn("status %s", status);
                    onServiceDisabled();
                }
            }
            // AOM STATUS_OF_SERVICE
        } else if ("com.skt.aom.intent.receive.STATUS_OF_SERVICE".equals(intent.getAction())) {
            if (intent != null) {
                // As above, only status 1 counts as on; a missing extra reads as 0 and calls
                // `onServiceOff`.
                int status = intent.getIntExtra("status", 0);
                if (status == 1) {
                    Logger.info("status %s", status);
                    onServiceOn();
                } else {
                    Logger.warn("status %s", status);
                    onServiceOff();
                }
            }
            // AOM STATUS_OF_MY_PUSH
        } else if ("com.skt.aom.intent.receive.STATUS_OF_MY_PUSH".equals(intent.getAction())) {
            if (intent != null) {
                int status = intent.getIntExtra("status", 0);
                // Three outcomes: -1 is an error, 1 is on, and every other value, including a
                // missing extra read as 0, disables the service.
                if (status == -1) {
                    Logger.warn("status %s", status);
                    onMyPushError();
                } else if (status == 1) {
                    Logger.info("status %s", status);
                    onMyPushOn();
                } else {            // 0 or etc
                    Logger.warn("status %s", status);
                    onServiceDisabled();
                }
            }
        } else {
            Logger.warn("There are no defined action %s", intent);
        }
    }

    /**
     * Static and package-private so the receiver can start the service without an instance. The
     * intent passed in is modified and then sent.
     */
    static void startServiceWithWakeLock(Context context, Intent intent, String className) {
        Logger.debug("%s", intent.toString());

        // The lock is built with the context of the first caller and reused afterwards.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AOMBaseIntentService");
        }

        // The timeout is 10 * 1000 = 10000 ms, so the system drops this hold on its own after ten
        // seconds.
        wakeLock.acquire(10 * DateUtils.SECOND_IN_MILLIS);
        // Only the target component changes; the action and extras stay on the same intent, so
        // `onHandleIntent` sees the original AOM action.
        intent.setClassName(context, className);
        context.startService(intent);
    }

}
