/*
 * Answers a birthday request broadcast by fetching the birthday from the API and passing the
 * outcome to HomeMessageSender.
 */
package com.kakao.story.external.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.GetBirthdayApi;
import com.kakao.story.data.session.SessionManager;

public class HomeMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new StringBuilder("HomeMessageReceiver onReceive:").append(intent.getAction());
        // Without a non-empty session token nothing happens and no reply is sent.
        if (!TextUtils.isEmpty(SessionManager.getInstance().getAccessToken())) {
            if ("com.kakao.story.intent.action.REQUEST_BIRTHDAY".equals(intent.getAction())) {
                final GetBirthdayApi getBirthdayApi = new GetBirthdayApi(new ApiListener() {
                    @Override
                    public void onApiSuccess(Object birthday) {
                        // Expects the API result to be a String; any other type throws
                        // ClassCastException here.
                        HomeMessageSender.sendBirthday((String) birthday, true);
                    }

                    @Override
                    public void onApiNotSuccess(int resCode, Object error) {
                        // Failure still sends a reply, with a null birthday and false, so the
                        // requester gets an answer either way.
                        HomeMessageSender.sendBirthday(null, false);
                    }
                });
                getBirthdayApi.request();
            }
        }
    }
}
