/*
 * Builds request queues that share one disk cache in the application's cache directory. The two
 * public overloads only pick the HTTP stack: a DefaultHttpStack when no config is given, or a
 * ConfiguredHttpStack built from the config. Both then go to the private builder, which puts the
 * cache and the stack into a RequestQueue and calls b() on it before returning.
 */
package com.kakao.adfit.request;

import android.content.Context;

import com.kakao.adfit.common.volley.RequestQueue;
import com.kakao.adfit.network.HttpStack;

import java.io.File;

public class RequestQueueFactory {
    public static RequestQueue newRequestQueue(final Context context) {
        return newRequestQueue(context, (HttpConfig) null);
    }

    public static RequestQueue newRequestQueue(Context context, HttpConfig httpConfig) {
        if(httpConfig == null) {
            return newRequestQueue(context, new DefaultHttpStack());
        } else {
            ConfiguredHttpStack httpStack = new ConfiguredHttpStack(context, httpConfig);
            return newRequestQueue(context, httpStack);
        }
    }

    private static RequestQueue newRequestQueue(final Context context, HttpStack httpStack) {
        // The supplier keeps the application context rather than the caller's, so a queue that
        // outlives an activity does not hold on to that activity.
        final Context appContext = context.getApplicationContext();
        DiskBasedCache.FileSupplier fileSupplier = new DiskBasedCache.FileSupplier() {

            private File cacheFile = null;

            @Override
            public File get() {
                // The cache directory is looked up on the first get() only, and the same File is
                // returned after that.
                if(cacheFile == null) {
                    cacheFile = new File(appContext.getCacheDir(), "com.kakao.adfit.cache");
                }
                return cacheFile;
            }
        };
        DiskBasedCache diskBasedCache = new DiskBasedCache(fileSupplier);
        RequestQueue requestQueue = new RequestQueue(diskBasedCache, httpStack);
        // The queue is handed back only after b() has been called on it.
        requestQueue.b();
        return requestQueue;
    }
}
