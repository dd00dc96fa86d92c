/*
 * Handles GCM callbacks: a new token starts a PushRegistrar registration with a
 * GcmRegistrationCallback built from this service and context, and unregistration and incoming
 * messages go to the shared GcmHolder.
 */
package com.kakao.story.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kakao.base.log.Logger;
import com.kakao.story.request.PushRegistrar;
import com.kakao.story.messaging.GcmHolder;
import com.kakao.story.push.gcm.GCMBaseIntentService;
import com.kakao.story.push.gcm.GcmUtils;

public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected final void onRegistered(Context context, String presentationToken) {
        Logger.verbose(presentationToken);
        PushRegistrar pushRegisterUtils = new PushRegistrar();
        pushRegisterUtils.register(new GcmRegistrationCallback(this, context));
    }

    @Override
    protected final void onUnregistered() {
        GcmHolder.getInstance().handleUnregistered();
    }

    @Override
    protected final void onMessage(Context context, Intent data) {
        // A message reaches GcmHolder only when the intent is non-null and GcmUtils returns a
        // non-empty registration id for this context; otherwise it is dropped.
        if (data != null && !TextUtils.isEmpty(GcmUtils.getRegistrationId(context))) {
            GcmHolder.getInstance().handleMessage(data);
        }
    }
}
