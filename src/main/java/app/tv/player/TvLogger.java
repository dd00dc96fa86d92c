/*
 * Sends a logging request to a URL without waiting for it. The request carries Logger-Type and
 * Logger-Prefix params and runs as a coroutine launched on this provider's scope.
 */
package app.tv.player;

import java.util.HashMap;

import app.brand.HttpRequest;
import http.ExecuteCoroutine;
import http.HttpProvider;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TvLogger extends HttpProvider {
    public final void sendLog(String prefix, String type, String url) {
        // An empty url sends nothing.
        if (url.length() == 0) {
            return;
        }
        // Any url starting with https also starts with http, so only urls that do not begin with
        // http are dropped.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            return;
        }
        HashMap hashMap = new HashMap<>();
        hashMap.put("Logger-Type", type);
        hashMap.put("Logger-Prefix", prefix);
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.addParams(hashMap);

        HttpRequest request = new HttpRequest(builder);
        // The request is launched with default start and nothing waits for its result.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExecuteCoroutine(request, null));
    }
}
