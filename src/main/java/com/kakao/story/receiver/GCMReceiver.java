/*
 * Points the GCM broadcast receiver to GCMIntentService by returning that service's canonical
 * class name from a.
 */
package com.kakao.story.receiver;

import android.content.Context;

import com.kakao.story.push.gcm.GCMBroadcastReceiver;
import com.kakao.story.service.GCMIntentService;

public class GCMReceiver extends GCMBroadcastReceiver {

    @Override
    protected final String a(Context context) {
        return GCMIntentService.class.getCanonicalName();
    }

}
