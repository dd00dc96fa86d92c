/*
 * Started service that handles one command per start. "action.Post" hands the PostingModel extra
 * to the PostingManager singleton for submission, and "action.Delete" clears that model's cache.
 * After either, the service stops itself.
 */
package com.kakao.story.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import app.feed.PostingManager;

import com.kakao.story.data.model.posting.PostingModel;

public class ActivityPostingService extends Service {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        // Without extras or an action there is nothing to do, so the service stops at once.
        // Returning 2 (START_NOT_STICKY) keeps the system from restarting it after it is killed.
        if (extras == null || TextUtils.isEmpty(action)) {
            stopSelf();
            return 2;
        }
        if (action.equals("action.Post")) {
            PostingModel postingModel = (PostingModel) extras.getParcelable("extra.PostingModel");
            int defaultValue = PostingManager._DEFAULT_VALUE;
            PostingManager.SingletonHolder.INSTANCE.submitPosting(postingModel);
        } else if (action.equals("action.Delete")) {
            ((PostingModel) extras.getParcelable("extra.PostingModel")).deleteCache();
        }
        // Any other action string falls through to here and does nothing except stop the service.
        stopSelf();
        return 2;
    }
}
