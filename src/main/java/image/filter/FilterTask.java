/*
 * Applies an image filter to a bitmap on one shared background thread and delivers the result to a
 * callback. Callers set filterPath, sourceBitmap, strength and callbackTag, then call
 * submitFilter, which captures a Handler for the calling thread when it can and queues the task.
 * run falls back to the source bitmap when the filter is missing or gives no usable output, and it
 * reports null after an exception. Results are posted through the handler when one exists, and are
 * otherwise delivered directly on the filter thread.
 */
package image.filter;

import android.graphics.Bitmap;
import android.os.Handler;

import com.kakao.story.util.StringUtils;

import ad.util.AdTimeUtilsKt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.daum.mf.imagefilter.MobileImageFilterLibrary;
import net.daum.mf.imagefilter.loader.MTFilter;

import lib.app.common.thread.NamedThreadFactory;

public final class FilterTask implements Runnable {
    /**
     * A single-thread executor, so filter tasks run one at a time in submission order.
     */
    public static final ExecutorService FILTER_EXECUTOR =
        Executors.newSingleThreadExecutor(new NamedThreadFactory("BaseFilterThreads"));

    public String callbackTag;

    public String filterPath;
    public Bitmap sourceBitmap;
    public float strength;

    public ResultCallback callback;
    public Handler handler;

    public final Future<?> submitFilter(ResultCallback callback) {
        try {
            // new Handler() throws RuntimeException on a thread without a Looper; the handler then
            // stays null, and results are delivered on the filter thread instead.
            handler = new Handler();
        } catch (RuntimeException e) {
            handler = null;
        }

        this.callback = callback;

        return FILTER_EXECUTOR.submit(this);
    }

    @Override
    public final void run() {
        try {
            MTFilter filter = AdTimeUtilsKt.findFilter(filterPath);
            Bitmap resultBitmap;
            // An empty path, or one with no matching filter, skips filtering and returns the
            // source unchanged; findFilter is still called before the empty check.
            if (!StringUtils.isEmpty(filterPath) && filter != null) {
                resultBitmap = MobileImageFilterLibrary.getInstance().applyFilter(sourceBitmap, filter, strength);
                // A null or recycled output is replaced by the source, so the callback is never
                // handed a null or recycled filter result.
                if (resultBitmap == null || resultBitmap.isRecycled()) {
                    resultBitmap = sourceBitmap;
                }
            } else {
                resultBitmap = sourceBitmap;
            }

            // With no callback set, the result is dropped.
            if (callback != null && handler != null) {
                handler.post(new FilterResultDelivery(this, resultBitmap, null));
            } else if (callback != null) {
                callback.onFilterResult(resultBitmap, callbackTag);
            }
        } catch (Exception e) {
            // On failure the callback still runs, with a null bitmap and the same tag, on the same
            // thread choice as on success.
            if (callback != null && handler != null) {
                handler.post(new FilterResultDelivery(this, null, e));
            } else if (callback != null) {
                callback.onFilterResult(null, callbackTag);
            }
        }

        // Clears the source reference on both the success and failure paths. A posted
        // FilterResultDelivery holds its own bitmap reference, so clearing does not affect it, but
        // sourceBitmap must be set again before the task is resubmitted.
        sourceBitmap = null;
    }

    public interface ResultCallback {
        /**
         * bitmap is null after an exception; tag is the task's callbackTag.
         */
        void onFilterResult(android.graphics.Bitmap bitmap, String tag);
    }
}
