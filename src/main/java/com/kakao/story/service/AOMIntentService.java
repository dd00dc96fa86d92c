package com.kakao.story.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kakao.base.log.Logger;
import com.kakao.story.messaging.GcmHolder;
import com.kakao.story.messaging.PushClient;
import com.kakao.story.push.aom.AOMBaseIntentService;

import org.json.JSONObject;

public class AOMIntentService extends AOMBaseIntentService {
    public AOMIntentService() {
        super("AOMIntentService");
    }

    @Override
    protected final void onServiceCreated(Context context) {
        PushClient.getInstance().handleServiceCreated(context);
    }

    @Override
    public final void onRegistrationError() {
        PushClient.getInstance().clearRegistration();
    }

    @Override
    public final void onRegistered(String presentationToken) {
        Logger.debug("AOMIntentService-onRegistered %s", presentationToken);
        PushClient.getInstance().saveRegistrationId(presentationToken);
    }

    @Override
    public final void onUnregistered() {
        Logger.info("AOMIntentService-onUnregistered");
        PushClient.getInstance().clearRegistration();
    }

    @Override
    protected final void onServiceError() {
        PushClient.getInstance().clearRegistration();
    }

    @Override
    protected final void onServiceConnected() {
        PushClient.getInstance().markConnected();
    }

    @Override
    protected final void onServiceDisconnected() {
        PushClient.getInstance().markDisconnected();
    }

    @Override
    protected final void onServicePaused() {
        PushClient.getInstance().markPaused();
    }

    @Override
    protected final void onServiceResumed() {
        PushClient.getInstance().markResumed();
    }

    @Override
    protected final void onServiceStopped() {
        PushClient.getInstance().markStopped();
    }

    @Override
    protected final void onNetworkConnected() {
        PushClient.getInstance().markConnected();
    }

    @Override
    protected final void onNetworkDisconnected() {
        PushClient.getInstance().markDisconnected();
    }

    @Override
    protected final void onMessage(Intent intent) {
        Logger.info(">> onMessage()");

        if (intent == null) {
            return;
        }
        char type = intent.getCharExtra("type", (char)0xffff);
        boolean ackRequest = intent.getBooleanExtra("needAck", false);
        int transactionID = intent.getIntExtra("transactionId", 0);

        byte[] messageByte = intent.getByteArrayExtra("message");

        String message = PushClient.getInstance().decodeMessage(messageByte);

        if (type == '\u0001') {
            if(!TextUtils.isEmpty(message)) {
                try {
                    JSONObject json = new JSONObject(message);
                    GcmHolder.getInstance().handleMessage(json);
                 } catch(Exception e) {
                     Logger.info(e);
                 }
            }
        }

        if (ackRequest && transactionID > 0) {
            Intent ack = new Intent("com.skt.aom.intent.send.ACK");
            ack.putExtra("transactionId", transactionID);
            Logger.verbose("%s", new Object[]{ack.toString()});
            startService(ack);
        }
    }
}
