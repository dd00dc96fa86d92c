// Stand-in for the ad SDK's native ad request settings (com.kakao.adfit.nativead.FilterPageHolder, as
// the project's files name it), whose class the first commit lacks: the ad unit, the owner's
// "started" check and the tags the app sets (a tag holding an http(s) url points the requests at
// that ad server).
package com.kakao.adfit.nativead;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import kotlin.jvm.functions.Function0;

public final class FilterPageHolder {
    /** Ad server used when no tag names one, e.g. http://127.0.0.1:8080/adfit/native */
    public static final String SERVER_PROPERTY = "adfit.server";

    private final Context context;
    private final SparseArray<Object> tags = new SparseArray<>();
    private String clientId;
    private Function0<Boolean> startedChecker;
    private Function0<Boolean> skipCondition;
    private final Bundle extras = new Bundle();
    private int count;
    private long refreshInterval;

    public FilterPageHolder(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public Context getContext() {
        return context;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /** The ad unit is the client id the requests name. */
    public String getAdUnitId() {
        return clientId;
    }

    public void setAdUnitId(String adUnitId) {
        this.clientId = adUnitId;
    }

    /** How many loads were started with these settings. */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Milliseconds between refreshes of the ad; 0: no refresh. */
    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    /** An ad that refreshes is loaded again when it comes back into view. */
    public boolean getDisplayPolicy() {
        return refreshInterval > 0L;
    }

    /** Extra values the app hands along with its ads. */
    public Bundle getExtras() {
        return extras;
    }

    /** While the condition holds, no request is sent. */
    public void setSkipCondition(Function0<Boolean> skipCondition) {
        this.skipCondition = skipCondition;
    }

    public boolean isSkipped() {
        return skipCondition != null && Boolean.TRUE.equals(skipCondition.invoke());
    }

    public void setStartedChecker(Function0<Boolean> startedChecker) {
        this.startedChecker = startedChecker;
    }

    public boolean isStarted() {
        return startedChecker == null || Boolean.TRUE.equals(startedChecker.invoke());
    }

    public void setTag(int key, Object value) {
        tags.put(key, value);
    }

    /** Whether the ads asked for are test ads: true once the app has pointed the loader elsewhere. */
    public boolean getOptions() {
        return tagUrl() != null;
    }

    /** The ad server's url: a tag holding one, else the system property, else null (no server). */
    public String getServerUrl() {
        String url = tagUrl();
        return url != null ? url : System.getProperty(SERVER_PROPERTY);
    }

    /** Tags that are no url (for example an app id), sent along with the request. */
    public String getAppId() {
        for (int i = 0; i < tags.size(); i++) {
            Object value = tags.valueAt(i);
            if (value instanceof String && !isUrl((String) value)) {
                return (String) value;
            }
        }
        return null;
    }

    private String tagUrl() {
        for (int i = 0; i < tags.size(); i++) {
            Object value = tags.valueAt(i);
            if (value instanceof String && isUrl((String) value)) {
                return (String) value;
            }
        }
        return null;
    }

    private static boolean isUrl(String value) {
        return value.startsWith("http://") || value.startsWith("https://");
    }
}
