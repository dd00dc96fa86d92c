/*
 * Implements AdLoader over an HttpClient. loadAdPlan copies the headers into a request with
 * five-second timeouts and parses the reply through AdPlanResponseHandler. loadPlaylist sends the
 * request the caller built and parses the reply through PlaylistResponseHandler. sendLogEvent
 * fires a request whose reply is ignored.
 */
package ad.playback;

import java.util.HashMap;

import ad.http.AdHttpClient;
import ad.network.HttpClient;
import ad.network.HttpRequest;
import kotlin.jvm.internal.Intrinsics;

public final class AdLoaderImpl implements AdLoader {
    public final HttpClient client;

    public AdLoaderImpl(AdHttpClient client2) {
        this.client = client2;
    }

    public final void sendLogEvent(String prefix, String adPlanUrl) {
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        Intrinsics.checkNotNullParameter(adPlanUrl, "url");
        HashMap headers = new HashMap<>();
        // Two fixed logging headers; the prefix argument becomes the Logger-Prefix value.
        headers.put("Logger-Type", "syrinia/ad");
        headers.put("Logger-Prefix", prefix);
        HashMap headerCopy = new HashMap<>();
        headerCopy.clear();
        headerCopy.putAll(headers);
        HttpRequest request = new HttpRequest();
        request.connectTimeout = 5000;
        request.readTimeout = 5000;
        request.headers = headerCopy;
        // No-op callback: the result and any error of the log request are discarded.
        HttpClient.NoopHttpCallback callback = HttpClient.NoopHttpCallback.INSTANCE;
        this.client.request(adPlanUrl, request, callback);
    }

    @Override
    public final void loadPlaylist(String playlistUrl, HttpRequest headers, AdController.PlaylistCallback success, AdController.ErrorCallback failed) {
        Intrinsics.checkNotNullParameter(playlistUrl, "url");
        // The handler takes the error callback first and the success callback second.
        PlaylistResponseHandler handler = new PlaylistResponseHandler(failed, success);
        this.client.request(playlistUrl, headers, handler);
    }

    @Override
    public final void loadAdPlan(String adPlanUrl, HashMap headers, String adPlanRequestId, PlaylistLoadCallback success, AdErrorCallback failed) {
        // The caller's map is copied into a new one, so later changes to it do not alter this
        // request's headers.
        HashMap headerCopy = new HashMap<>();
        headerCopy.clear();
        headerCopy.putAll(headers);
        HttpRequest request = new HttpRequest();
        request.connectTimeout = 5000;
        request.readTimeout = 5000;
        request.headers = headerCopy;
        AdPlanResponseHandler handler = new AdPlanResponseHandler(failed, success);
        this.client.requestWithId(adPlanUrl, request, adPlanRequestId, handler);
    }
}
