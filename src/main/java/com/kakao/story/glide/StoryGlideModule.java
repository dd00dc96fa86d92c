/*
 * Installs an OkHttp client with a network-level ProgressInterceptor as Glide's loader for URL
 * streams, so each download body is wrapped to report progress. ProgressResponseBody passes byte
 * counts to GlideProgressTracker, which finds the per-URL listener in a static map that views fill
 * and clear, keeps only whole-percent changes, and posts the update to the main thread. Both
 * static maps are guarded by synchronizing on progressListeners.
 */
package com.kakao.story.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import okio.BufferedSource;

import app.glide.transform.ProgressRunnable;

import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okio.Okio;

public final class StoryGlideModule extends AppGlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // No custom options.
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new ProgressInterceptor()).build();
        // replace swaps out Glide's default GlideUrl-to-InputStream loader, so every URL load made
        // through Glide uses this client.
        registry.replace(com.bumptech.glide.load.model.GlideUrl.class, java.io.InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(client));
    }

    public static final class GlideProgressTracker
    implements NetworkProgressListener {
        /**
         * Static, so all trackers created by ProgressInterceptor share one listener map keyed by
         * URL string.
         */
        public static final HashMap<String, ProgressListener> progressListeners = new HashMap<>();
        /**
         * Last forwarded percent per URL, used to drop repeats; ListenerCleaner clears it together
         * with the listener.
         */
        public static final HashMap<String, Long> lastPercents = new HashMap<>();
        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public final void onProgress(HttpUrl url, long bytesRead, long contentLength) {
            String key = url.toString();
            ProgressListener listener;
            synchronized (progressListeners) {
                listener = progressListeners.get(key);
                if (listener == null) {
                    return;
                }
                // A finished download drops its map entry, but the local listener reference still
                // receives this final update.
                if (contentLength <= bytesRead) {
                    ListenerCleaner.removeListeners(key);
                }
                // Only forward progress when the whole percentage changes.
                if (bytesRead != 0L && contentLength != bytesRead) {
                    // 1500 of 10000 bytes gives 15; a later callback still at 15 returns without
                    // posting, while zero-byte and final callbacks skip this check and always
                    // post.
                    long percent = (long) (bytesRead * 100.0F / contentLength / 1.0F);
                    HashMap<String, Long> percents = lastPercents;
                    Long lastPercent = percents.get(key);
                    if (lastPercent != null && percent == lastPercent.longValue()) {
                        return;
                    }
                    percents.put(key, percent);
                }
            }
            // Posted outside the lock to a Handler on the main looper, so the view's listener runs
            // on the main thread.
            mainHandler.post(new ProgressRunnable(listener, bytesRead, contentLength));
        }

        public static final class ListenerCleaner {
            public static void removeListeners(String url) {
                synchronized (GlideProgressTracker.progressListeners) {
                    GlideProgressTracker.progressListeners.remove(url);
                    GlideProgressTracker.lastPercents.remove(url);
                }
            }
        }
    }

    public static final class ProgressResponseBody
    extends ResponseBody {
        public BufferedSource bufferedSource;
        public final HttpUrl url;
        public final ResponseBody body;
        public final NetworkProgressListener listener;

        public ProgressResponseBody(HttpUrl url, ResponseBody body, GlideProgressTracker listener) {
            super();
            this.url = url;
            this.body = body;
            this.listener = listener;
        }

        @Override
        public final long contentLength() {
            // A null body reports length 0 and content type null.
            ResponseBody responseBody = this.body;
            return responseBody != null ? responseBody.contentLength() : 0L;
        }

        @Override
        public final MediaType contentType() {
            ResponseBody responseBody = this.body;
            return responseBody != null ? responseBody.contentType() : null;
        }

        @Override
        public final BufferedSource source() {
            // Wrapped once and cached, so later calls return the same buffered stream and bytes
            // pass through one ProgressForwardingSource; a null body yields null.
            if (this.bufferedSource == null) {
                ResponseBody responseBody = this.body;
                if (responseBody != null) {
                    BufferedSource source = responseBody.source();
                    this.bufferedSource = Okio.buffer(new ProgressForwardingSource(source, this));
                }
            }
            BufferedSource result = this.bufferedSource;
            return result;
        }
    }

    public interface NetworkProgressListener {
        void onProgress(HttpUrl url, long bytesRead, long contentLength);
    }

    public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength);
    }
}
