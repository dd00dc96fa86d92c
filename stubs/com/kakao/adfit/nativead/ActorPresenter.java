// Stand-in for the ad SDK's request condition of an ad unit (com.kakao.adfit.nativead.ActorPresenter,
// as the project's files name it), whose class the first commit lacks: how often the unit's ad is
// refreshed and how long its first load may take. A request's answer can set them: the ad server's
// url may carry refresh_interval and load_timeout (ms).
package com.kakao.adfit.nativead;

import android.content.Context;
import android.net.Uri;

import com.kakao.adfit.core.AdRequestInfo;

public final class ActorPresenter {
    public static final long DEFAULT_REFRESH_INTERVAL = 60000L;
    public static final long DEFAULT_LOAD_TIMEOUT = 10000L;

    private final String adUnitId;
    private long refreshInterval = DEFAULT_REFRESH_INTERVAL;
    private long loadTimeout = DEFAULT_LOAD_TIMEOUT;

    public ActorPresenter(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public long getLoadTimeout() {
        return loadTimeout;
    }

    public void applyRequestInfo(AdRequestInfo requestInfo) {
        if (requestInfo == null || requestInfo.getUrl() == null) {
            return;
        }
        Uri uri = Uri.parse(requestInfo.getUrl());
        refreshInterval = longParameter(uri, "refresh_interval", refreshInterval);
        loadTimeout = longParameter(uri, "load_timeout", loadTimeout);
    }

    private static long longParameter(Uri uri, String name, long fallback) {
        try {
            String value = uri.getQueryParameter(name);
            return value != null ? Long.parseLong(value) : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }
}
