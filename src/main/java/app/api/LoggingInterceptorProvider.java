package app.api;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorProvider extends Lambda implements Function0 {
    public static final LoggingInterceptorProvider instance = new LoggingInterceptorProvider(0);

    /**
     * Returns the result of invoking this function.
     */
    @Override
    public final Object invoke() {
        HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor(new HttpLogger());
        // HEADERS logs request and response lines with headers, but no bodies.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.HEADERS);
        // keep the app key out of the header log
        loggingInterceptor.redactHeader("Authorization");
        return loggingInterceptor;
    }

    public LoggingInterceptorProvider(int argCount) {
        super(argCount);
    }
}
