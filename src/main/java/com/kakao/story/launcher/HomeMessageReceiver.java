/*
 * Handles a broadcast by logging its action and ignoring it when the session token is null or
 * empty. For the birthday request action, it starts a BirthdayRequest whose result goes to a
 * BirthdayResponseListener holding this receiver.
 */
package com.kakao.story.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kakao.base.log.Logger;
import com.kakao.story.api.BirthdayRequest;
import com.kakao.story.session.SessionManager;

public class HomeMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("HomeMessageReceiver onReceive:" + intent.getAction());

        if (TextUtils.isEmpty(SessionManager.getInstance().getSessionToken())) {
            return;
        }

        // Calling equals on the literal keeps a null action from throwing.
        if ("com.kakao.story.intent.action.REQUEST_BIRTHDAY".equals(intent.getAction())) {
            BirthdayRequest req = new BirthdayRequest();
            req.execute(new BirthdayResponseListener(this));
        }
    }
}
