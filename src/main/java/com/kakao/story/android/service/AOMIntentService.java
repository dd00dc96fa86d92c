/*
 * Receives callbacks from the push base service and forwards each one to the PushManager
 * singleton. Several callbacks share a handler: registration failure and expiry are handled like
 * unregistration, connect like service available, and disconnect like service unavailable.
 * onMessage reads the type, ack flag, transaction id and byte payload from the intent and decodes
 * the payload through PushManager. It passes type-1 messages as JSON to PushMessageHandler, then,
 * if an ack was asked for, starts the ack intent with the transaction id.
 */
package com.kakao.story.android.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.b.a.d;
import com.kakao.base.log.Logger;
import com.kakao.story.push.PushManager;
import com.kakao.story.push.PushMessageHandler;
import com.kakao.story.push.aom.AOMBaseIntentService;

import org.json.JSONObject;

public class AOMIntentService extends AOMBaseIntentService {
	
	public AOMIntentService() {
		super("AOMIntentService");
	}

	@Override
	public final void onRegistered(String token) {
		Logger.info("AOMIntentService-onRegistered %s", token);
		PushManager.getInstance().handleRegistered(token);
	}

	@Override
	public final void onUnregistered() {
		Logger.debug("AOMIntentService-onUnregistered");
		PushManager.getInstance().handleUnregistered();
	}

	/**
	 * Failure goes to the same handler as unregistration, so PushManager sees it as having no
	 * registration.
	 */
	@Override
	public final void onRegistrationFailed() {
		PushManager.getInstance().handleUnregistered();
	}

	@Override
	protected final void onServiceAvailable() {
		PushManager.getInstance().handleServiceAvailable();
	}

	@Override
	protected final void onServiceUnavailable() {
		PushManager.getInstance().handleServiceUnavailable();
	}

	@Override
	protected final void onUpdateRequired(Context context) {
		PushManager.getInstance().handleUpdateRequired(context);
	}

	/**
	 * Expiry is handled like unregistration as well.
	 */
	@Override
	protected final void onRegistrationExpired() {
		PushManager.getInstance().handleUnregistered();
	}

	@Override
	protected final void onServiceDisabled() {
		PushManager.getInstance().handleServiceDisabled();
	}

	@Override
	protected final void onServiceNotInstalled() {
		PushManager.getInstance().handleServiceNotInstalled();
	}

	/**
	 * A connect is reported like the service becoming available.
	 */
	@Override
	protected final void onConnected() {
		PushManager.getInstance().handleServiceAvailable();
	}

	/**
	 * A disconnect is reported like the service becoming unavailable.
	 */
	@Override
	protected final void onDisconnected() {
		PushManager.getInstance().handleServiceUnavailable();
	}

	@Override
	protected final void onStatusChanged() {
		PushManager.getInstance().handleStatusChanged();
	}
	
	@Override
	protected final void onMessage( final Intent intent ) {
		Logger.debug(">> onMessage()");

    	if (intent != null) {
	        String message = null;
	        // The default 0xFFFF never equals 1, so a message with no type extra is never handled.
	        char type = intent.getCharExtra("type", (char)0xFFFF);
	        boolean needAck = intent.getBooleanExtra("needAck", false);
	        // The default 0 fails the transactionId > 0 test below, so without an id no ack is
	        // sent.
	        int transactionId = intent.getIntExtra("transactionId", 0);
	        byte[] payload = intent.getByteArrayExtra("message");
	        // The payload is decoded whatever the type, before the type check.
	        message = PushManager.getInstance().decodeMessage(payload);
	        
	        // TextUtils.isEmpty treats null as empty, so a payload that decodes to null or "" is
	        // skipped.
	        if (type == 1 && !TextUtils.isEmpty(message)) {
	        	try {
		            JSONObject json = new JSONObject(message);
		            PushMessageHandler.getInstance().handleMessage(json);
		        } catch (Exception e) {
		        	d.a(e);
		        	Logger.debug(e);
		        }
	        }

	        // The ack depends only on needAck and the id, not on whether the message was handled.
	        if (needAck && transactionId > 0 ) {
	        	Intent Intent = new Intent("com.skt.aom.intent.send.ACK");
		    	Intent.putExtra("transactionId", transactionId);
		    	Logger.verbose("%s", Intent.toString());
		    	startService(Intent);
	        }
    	}
    }
}
