// Stand-in for the ad SDK's native ad requester (com.kakao.adfit.nativead.FriendshipButton, as the
// project's files name it), whose class the first commit lacks. It asks the ad server that the
// settings name (on this machine) for ads: GET <server>?client_id=..&count=..[&app_id=..], answered
// with {"ads":[...]} (see NativeAd.fromJson). No server set, a failed call or no ads: the error
// callback gets the code, and the app leaves the slot empty.
package com.kakao.adfit.nativead;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.kakao.adfit.ads.AdError;
import com.kakao.adfit.request.AdRequest;
import com.kakao.adfit.request.AdRequestInfo;
import com.kakao.adfit.request.AdResponse;
import com.kakao.adfit.util.AdLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class FriendshipButton {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void request(FilterPageHolder config, int count,
                        Function1<? super AdRequest<NativeAd>, Unit> onRequest,
                        Function1<? super AdResponse<NativeAd>, Unit> onResponse,
                        Function3<? super Integer, ? super String, ? super AdRequestInfo, Unit> onError) {
        if (config.isSkipped()) {
            AdRequestInfo info = new AdRequestInfo(config.getClientId(), null);
            mainHandler.post(() -> onError.invoke(AdError.HTTP_FAILED.getErrorCode(), "Loading is skipped (offline or low power).", info));
            return;
        }
        String server = config.getServerUrl();
        if (server == null) {
            AdRequestInfo info = new AdRequestInfo(config.getClientId(), null);
            mainHandler.post(() -> onError.invoke(AdError.NO_AD.getErrorCode(), "No ad server is set.", info));
            return;
        }
        Uri.Builder builder = Uri.parse(server).buildUpon()
                .appendQueryParameter("client_id", config.getClientId())
                .appendQueryParameter("count", String.valueOf(count));
        String appId = config.getAppId();
        if (appId != null) {
            builder.appendQueryParameter("app_id", appId);
        }
        String url = builder.build().toString();
        AdRequest<NativeAd> request = new AdRequest<>(url);
        AdRequestInfo info = new AdRequestInfo(config.getClientId(), url);
        onRequest.invoke(request);
        EXECUTOR.execute(() -> {
            int code = AdError.HTTP_FAILED.getErrorCode();
            String message;
            List<NativeAd> ads = new ArrayList<>();
            String[] answer = new String[2];
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try {
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        message = "HTTP " + status;
                    } else {
                        answer[1] = read(connection.getInputStream());
                        JSONObject body = new JSONObject(answer[1]);
                        answer[0] = body.optString("id", null);
                        JSONArray array = body.optJSONArray("ads");
                        for (int i = 0; array != null && i < array.length() && ads.size() < count; i++) {
                            NativeAd ad = NativeAd.fromJson(array.getJSONObject(i));
                            if (ad != null) {
                                ads.add(ad);
                            }
                        }
                        boolean none = array == null || array.length() == 0;
                        code = none ? AdError.NO_AD.getErrorCode() : AdError.INVALID_AD.getErrorCode();
                        message = none ? "No ad." : "Invalid ad.";
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                AdLogger.warning("Ad request failed: " + e);
                message = String.valueOf(e.getMessage());
            }
            final int errorCode = code;
            final String errorMessage = message;
            mainHandler.post(() -> {
                if (request.isCanceled()) {
                    return;
                }
                if (!ads.isEmpty()) {
                    onResponse.invoke(new AdResponse<>(ads, info, answer[0], answer[1]));
                } else {
                    onError.invoke(errorCode, errorMessage, info);
                }
            });
        });
    }

    static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
