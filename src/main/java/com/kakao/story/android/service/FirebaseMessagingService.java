/*
 * Handles incoming FCM data messages by checking that each push is meant for the signed-in
 * account. The data map is parsed into a PushMessageModel to read its user id, which is compared
 * with the local account id. A mismatch is reported and not delivered; a match goes to
 * PushNotifier. Any exception during parsing or delivery is reported and the message is dropped.
 */
package com.kakao.story.android.service;

import com.google.firebase.messaging.RemoteMessage;
import com.kakao.base.compatibility.ErrorReporter;
import app.prefs.AccountPreference;
import app.push.PushNotifier;
import com.kakao.story.data.model.PushMessageModel;
import com.kakao.story.push.PushManager;

import java.util.Map;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public final void a(RemoteMessage remoteMessage) {

        if (remoteMessage.a().size() > 0) {
            new StringBuilder("FCM Message data payload: ").append(remoteMessage.a());

            try {
                PushManager pushManager = PushManager.getInstance();
                Map<String, String> data = remoteMessage.a();

                if (data != null) {
                    PushMessageModel pmm = PushMessageModel.create(data);
                    int myId = AccountPreference.Companion.getInstance().getAccount().getId();
                    int targetId = pmm.getUserId();

                    Object[] payloads = {data, myId, targetId};

                    // A push user id of -1 is accepted for any account
                    if (myId != targetId && targetId != -1) {
                        ErrorReporter.report(new RuntimeException("Account ID doesn't match: Local - " + myId + ", Push - " + targetId));
                    } else {
                        PushNotifier.getInstance().onPushReceived(data);
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }
}
