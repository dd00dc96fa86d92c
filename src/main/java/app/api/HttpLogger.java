/*
 * Forwards each log line from OkHttp's HttpLoggingInterceptor unchanged to h_2.b_2.b, rejecting
 * null messages.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

import md.h_2;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public final void log(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        h_2.d.getClass();
        h_2.b_2.b(message);
    }
}
