package app.api;

import km.k_2;

import md.h_2;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Passes every log line on unchanged; nothing is filtered here.
 */
public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public final void log(String message) {
        k_2.f("message", message);
        h_2.d.getClass();
        h_2.b_2.b(message);
    }
}
