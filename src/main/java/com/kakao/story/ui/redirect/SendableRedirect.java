/*
 * Declines every intent: each check in resolveIntent returns null, for SEND, for SENDTO, for the
 * app scheme and for the fall-through, so this redirect never yields a target.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.redirect.Redirect;

/**
 * 다른 앱으로부터 보내 받는 경우
 */
public class SendableRedirect implements Redirect {

    @Override
    public final Intent resolveIntent(Context context, Intent intent, boolean withMainTab) {
        Uri data = intent.getData();
        if ("android.intent.action.SEND".equals(intent.getAction())) {
            return null;

        }

        if ("android.intent.action.SENDTO".equals(intent.getAction())) {
            return null;
        }

        if (data != null && "kakaostory".equals(data.getScheme())) {
            return null;
        }
        return null;
    }
}
