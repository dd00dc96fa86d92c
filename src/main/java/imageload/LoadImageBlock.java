/*
 * Downloads url on the IO dispatcher once the coroutine runs, then posts the outcome to the view's
 * UI thread. On success the bitmap is stored in the memory cache under url and set on the view. On
 * failure the view gets its failure image when it has one, and onFail runs. Nothing is returned to
 * the caller but Unit.
 */
package imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.datastore.preferences.protobuf.g1_2;

import com.kakao.tv.player.widget.image.KTVImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.imagecache.ImageMemoryCache;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * The background load of KTVImageView.loadImage on a cache miss: downloads url off the main
 * thread, keeps the bitmap in the memory cache and shows it (fading it in when fadeIn is set). A
 * failed download shows the view's failure image and calls onFail.
 */
public final class LoadImageBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Used for both connect and read, so a stalled server ends the attempt after 15 seconds in
     * either phase, which then counts as a failed download.
     */
    private static final int TIMEOUT_MS = 15000;

    public final KTVImageView view;
    public final String url;
    public final Function0<?> onFail;
    public final boolean fadeIn;

    public LoadImageBlock(KTVImageView view, String url, Function0<?> onFail, boolean fadeIn, Continuation<?> completion) {
        this.view = view;
        this.url = url;
        this.onFail = onFail;
        this.fadeIn = fadeIn;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // withContext switches to the IO dispatcher and suspends the caller until the inner block
        // returns.
        return BuildersKt.withContext(Dispatchers.getIO(), new Function2<CoroutineScope, Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(CoroutineScope ioScope, Continuation<? super Unit> ioContinuation) {
                // A blocking network call, kept on the IO thread; null stands for any failure.
                final Bitmap bitmap = download();
                // Views may only be changed on their UI thread, so the result is posted rather
                // than applied here; the block returns before the posted work runs.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            ((ImageMemoryCache) ImageMemoryCache.instance$delegate.getValue()).put(bitmap, url);
                            view.setImageBitmap(bitmap);
                            if (fadeIn) {
                                g1_2.t(view, 0L, 3);
                            }
                        } else {
                            // An id of 0 or less means no failure image is set, so the view keeps
                            // what it shows; onFail runs in both cases.
                            int failed = view.getFailedImageResource();
                            if (failed > 0) {
                                view.setImageResource(failed);
                            }
                            onFail.invoke();
                        }
                    }
                });
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    private Bitmap download() {
        HttpURLConnection connection = null;
        try {
            // An http or https URL yields an HttpURLConnection; another scheme makes this cast
            // throw, and the catch turns that into null.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null for bytes that are not an image, which is handled the
                // same as a failed download.
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            // A malformed url, a timeout or an HTTP error status, for which getInputStream throws,
            // all end here as null.
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and on failure, so no connection is left open either way.
                connection.disconnect();
            }
        }
    }
}
