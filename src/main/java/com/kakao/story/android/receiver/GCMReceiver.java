/*
 * A push broadcast receiver whose only addition is to name GCMIntentService as the service class
 * that its base class should start.
 */
package com.kakao.story.android.receiver;

import android.content.Context;

import com.kakao.story.android.service.GCMIntentService;
import com.kakao.story.push.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {

	@Override
	protected final String getServiceClassName(Context context) {
		return GCMIntentService.class.getCanonicalName();
	}

}
