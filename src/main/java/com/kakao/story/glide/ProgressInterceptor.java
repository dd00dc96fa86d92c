/*
 * Wraps each network response body in a StoryGlideModule.ProgressResponseBody tagged with the
 * request URL, so byte counts reach the progress tracker. StoryGlideModule registers it as a
 * network interceptor on Glide's OkHttp client.
 */
package com.kakao.story.glide;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ProgressInterceptor
implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Response.Builder builder = response.newBuilder();
        StoryGlideModule.GlideProgressTracker glideProgressTracker = new StoryGlideModule.GlideProgressTracker();
        // A fresh tracker per response is enough because its listener and percent maps are static
        // and shared by all instances.
        return builder.body(new StoryGlideModule.ProgressResponseBody(request.url(), response.body(), glideProgressTracker)).build();
    }
}
