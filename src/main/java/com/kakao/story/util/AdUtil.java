/*
 * Posts an ad click log through PostKstraAdClickApi and drops a repeat click whose URL already has
 * a request in flight.
 */
package com.kakao.story.util;

import android.text.TextUtils;

import com.kakao.base.compatibility.ErrorReporter;
import com.kakao.base.log.Logger;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.PostKstraAdClickApi;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AdUtil {

    public static class AdException extends Exception {
        public AdException(String msg, Throwable cause) {
            super(msg, cause);
        }
    }

    /**
     * A URL is added before its request starts and removed once a result arrives or the start
     * fails, so repeat clicks during that window are ignored.
     */
    private static Set<String> clickingUrls = Collections.synchronizedSet(new HashSet<String>());

    public static void sendAdClickLog(final int index, String uId, final String clickUrl, String eventTrackingId, String metaData, AdClickHelper.AdClickCallback callback) {
        if (clickingUrls.contains(clickUrl)) {
            return;
        }
        // An empty or null uId sends nothing and leaves the URL unmarked.
        if (!TextUtils.isEmpty(uId)) {
            try {
                clickingUrls.add(clickUrl);
                new PostKstraAdClickApi(uId, clickUrl, eventTrackingId, metaData, callback).setListener(new ApiListener() {
                    @Override
                    public final void onApiSuccess(Object response) {
                    }

                    @Override
                    public final void afterApiResult(int statusCode, Object errorResult) {
                        // Frees the URL once the API reports a result, so the next click on it is
                        // sent again.
                        clickingUrls.remove(clickUrl);
                    }
                }).execute();
            } catch (Exception e) {
                Logger.logException(e);
                ErrorReporter.report(new AdException("click log error:[" + index + "]", e));
                // Frees the URL so a failed start does not block later clicks; the reported
                // message carries the click index.
                clickingUrls.remove(clickUrl);
            }
        }
    }
}
