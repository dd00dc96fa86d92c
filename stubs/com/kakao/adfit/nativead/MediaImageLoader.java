// Stand-in for the ad SDK's media image loader (com.kakao.adfit.nativead.MediaImageLoader), whose
// class the first commit lacks: downloads an ad's media image before the ad is handed to the app.
// An ad without a media image counts as prepared.
package com.kakao.adfit.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.kakao.adfit.util.AdLogger;
import com.kakao.adfit.util.Disposable;
import com.kakao.adfit.util.Disposer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MediaImageLoader {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface ImageCallback {
        void onPreparingDisposer(Disposer disposer);

        void onPreparationFinished();

        void onPreparationFailed();

        void onPreparationCanceled();
    }

    /** Told how loading one image goes: start, the handle that cancels it, then success or failure. */
    public interface Callback {
        void onLoadStart(String url);

        void onLoadStarted(String url, Disposable disposable);

        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFailed(String url, Exception e);

        final class DefaultImpls {
            public static void onLoadStart(Callback callback, String url) {
                AdLogger.verbose("Image loading is started. [url = " + url + "]");
            }

            public static void onLoadStarted(Callback callback, String url, Disposable disposable) {
            }
        }
    }

    /** Told how loading an image into a target goes; cancelLoading stops a load under way. */
    public interface ImageLoadCallback {
        void onLoadStart(String url);

        void onLoadStarted(String url, Disposer disposer);

        void onLoadSuccess(String url, Bitmap bitmap);

        void onLoadFailed(String url, Exception e);

        void cancelLoading();
    }

    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Bitmap bitmap;
    private volatile boolean prepared;

    public MediaImageLoader(Context context, NativeAd nativeAd) {
        this.url = nativeAd != null ? nativeAd.getMediaAdUrl() : null;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** The downloaded image, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void prepare(ImageCallback callback) {
        if (prepared || url == null) {
            prepared = true;
            callback.onPreparationFinished();
            return;
        }
        final boolean[] disposed = new boolean[1];
        callback.onPreparingDisposer(new Disposer() {
            @Override
            public void dispose() {
                synchronized (disposed) {
                    disposed[0] = true;
                }
            }

            @Override
            public boolean isDisposed() {
                synchronized (disposed) {
                    return disposed[0];
                }
            }
        });
        EXECUTOR.execute(() -> {
            Bitmap loaded = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    loaded = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                loaded = null;
            }
            final Bitmap result = loaded;
            mainHandler.post(() -> {
                synchronized (disposed) {
                    if (disposed[0]) {
                        callback.onPreparationCanceled();
                        return;
                    }
                }
                if (result == null) {
                    callback.onPreparationFailed();
                } else {
                    bitmap = result;
                    prepared = true;
                    callback.onPreparationFinished();
                }
            });
        });
    }

    /** Downloads the image at url; the outcome reaches callback on the main thread unless disposed. */
    public void load(String url, Callback callback) {
        final boolean[] disposed = new boolean[1];
        Disposable disposable = new Disposable() {
            @Override
            public void dispose() {
                synchronized (disposed) {
                    disposed[0] = true;
                }
            }

            @Override
            public boolean isDisposed() {
                synchronized (disposed) {
                    return disposed[0];
                }
            }
        };
        callback.onLoadStart(url);
        callback.onLoadStarted(url, disposable);
        EXECUTOR.execute(() -> {
            Bitmap loaded = null;
            Exception error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    loaded = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
                if (loaded == null) {
                    error = new java.io.IOException("Not an image: " + url);
                }
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = loaded;
            final Exception failure = error;
            mainHandler.post(() -> {
                if (disposable.isDisposed()) {
                    return;
                }
                if (result == null) {
                    callback.onLoadFailed(url, failure);
                } else {
                    bitmap = result;
                    callback.onLoadSuccess(url, result);
                }
            });
        });
    }

    /** load(url, ...) for an image target. */
    public void loadBitmap(String url, ImageLoadCallback callback) {
        load(url, new Callback() {
            @Override
            public void onLoadStart(String url) {
                callback.onLoadStart(url);
            }

            @Override
            public void onLoadStarted(String url, Disposable disposable) {
                callback.onLoadStarted(url, disposable);
            }

            @Override
            public void onLoadSuccess(String url, Bitmap bitmap) {
                callback.onLoadSuccess(url, bitmap);
            }

            @Override
            public void onLoadFailed(String url, Exception e) {
                callback.onLoadFailed(url, e);
            }
        });
    }
}
