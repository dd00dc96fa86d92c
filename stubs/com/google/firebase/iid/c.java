// Stand-in for the old Firebase instance-ID library's stored token (com.google.firebase:firebase-iid,
// not served by Maven Central): the token and the app version and time it was made under.
package com.google.firebase.iid;

public class c {
    /** Tokens older than a week count as stale. */
    static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    public final String a;
    final String appVersion;
    final long timestamp;

    c(String token, String appVersion, long timestamp) {
        this.a = token;
        this.appVersion = appVersion;
        this.timestamp = timestamp;
    }

    /** Whether the token must be refreshed for the given app version. */
    public boolean b(String currentAppVersion) {
        return System.currentTimeMillis() > timestamp + MAX_AGE_MS
                || (currentAppVersion != null && !currentAppVersion.equals(appVersion));
    }
}
