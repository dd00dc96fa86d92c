/*
 * Receives AOM push broadcasts and hands each intent, unchanged apart from its target class, to
 * `AOMIntentService` through the wake-lock starter in `AOMBaseIntentService`. The application's
 * initialized flag is logged, and whatever its value, the intent goes to the same service.
 */
package com.kakao.story.push.aom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kakao.base.log.Logger;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.android.service.AOMIntentService;

public class AOMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        Logger.warn("isInitalizeApplication : %s, intent: %s", GlobalApplication.getInstance().initialized, intent.toString());

        if (true == GlobalApplication.getInstance().initialized) {
            AOMBaseIntentService.startServiceWithWakeLock(context, intent, AOMIntentService.class.getCanonicalName());
        } else {
            AOMBaseIntentService.startServiceWithWakeLock(context, intent, AOMIntentService.class.getCanonicalName());
        }
    }

}
