package tiara;

import android.util.Log;

import java.util.Map;

import network.BaseBindingView2;

/**
 * Stand-in for the analytics SDK's tracker settings. The access token comes from
 * Account.applyAccessToken (the inherited accessToken field); prepare, validate and commit check
 * the settings and make them the ones in effect, logging them locally instead of sending anything.
 */
public class TiaraConfig extends BaseBindingView2 {
    private static final String TAG = "TiaraConfig";

    public int timeout;
    public int logLevel;
    public boolean debugMode;
    public boolean sendEnabled;
    public int flushInterval;
    public int maxRetryCount;
    public String userKey;
    public String advertisingId;
    public String userId;
    public String apiKey;
    public Map<String, String> extra;
    public Boolean limitAdTracking;

    /** Whether the settings passed validate and were committed. */
    public volatile boolean committed;

    /**
     * Fills in what the settings leave out: no negative intervals or retries, and a tracker that
     * is asked to limit ad tracking keeps no advertising id.
     */
    public synchronized void prepare() {
        if (timeout < 0) timeout = 0;
        if (flushInterval < 0) flushInterval = 0;
        if (maxRetryCount < 0) maxRetryCount = 0;
        if (Boolean.TRUE.equals(limitAdTracking)) {
            advertisingId = null;
        }
    }

    /** Throws IllegalStateException when the settings cannot be used. */
    public synchronized void validate() {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalStateException("apiKey is required");
        }
        if (timeout == 0) {
            throw new IllegalStateException("timeout must be positive");
        }
    }

    /** Makes the settings the ones in effect and logs them. */
    public synchronized void commit() {
        committed = true;
        if (Log.isLoggable(TAG, Log.DEBUG) || debugMode) {
            Log.d(TAG, "committed: timeout=" + timeout + " flushInterval=" + flushInterval
                    + " sendEnabled=" + sendEnabled + " adId=" + (advertisingId != null)
                    + " limitAdTracking=" + limitAdTracking + " token=" + (accessToken != null));
        }
    }
}
