// Stand-in for the ad SDK's ClickTrackerHelper (com.kakao.adfit.a), whose class the first commit
// lacks: tells the ad's tracking urls of a click or a view, one GET each, in the background.
package com.kakao.adfit.a;

import android.content.Context;

import com.kakao.adfit.util.AdLogger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ClickTrackerHelper {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static ClickTrackerHelper instance;

    private ClickTrackerHelper() {
    }

    public static synchronized ClickTrackerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ClickTrackerHelper();
        }
        return instance;
    }

    public void send(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        List<String> copy = new ArrayList<>(urls);
        EXECUTOR.execute(() -> {
            for (String url : copy) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try {
                        AdLogger.verbose("Tracker sent. [url = " + url + ", status = " + connection.getResponseCode() + "]");
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    AdLogger.warning("Tracker failed. [url = " + url + ", error = " + e + "]");
                }
            }
        });
    }
}
