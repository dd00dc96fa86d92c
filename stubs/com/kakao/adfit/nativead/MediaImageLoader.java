// Stand-in for the ad SDK's media image loader (com.kakao.adfit.nativead.MediaImageLoader), whose
// class the first commit lacks: downloads an ad's media image before the ad is handed to the app.
// An ad without a media image counts as prepared.
package com.kakao.adfit.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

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

    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Bitmap bitmap;
    private volatile boolean prepared;

    public MediaImageLoader(Context context, NativeAd nativeAd) {
        this.url = nativeAd.getMediaAdUrl();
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
}
