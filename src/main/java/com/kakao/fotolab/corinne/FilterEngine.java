package com.kakao.fotolab.corinne;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageView;

import support.app.filter.engine.ShutdownTask;

import com.kakao.fotolab.corinne.core.Adjustment;
import com.kakao.fotolab.corinne.core.FilterFactory;
import com.kakao.fotolab.corinne.core.FilterInfo;
import com.kakao.fotolab.corinne.core.FilterInfoChain;
import com.kakao.fotolab.corinne.filters.FilterFactoryImpl;
import com.kakao.fotolab.corinne.gl.GLCallable;
import com.kakao.fotolab.corinne.gl.GLContext;
import com.kakao.fotolab.corinne.gl.GLTexture;
import com.kakao.fotolab.corinne.gl.GLThread;
import com.kakao.fotolab.corinne.io.BitmapInput;
import com.kakao.fotolab.corinne.io.BitmapOutput;
import com.kakao.fotolab.corinne.io.FilterInput;
import com.kakao.fotolab.corinne.utils.L;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Execute pre-defined filter on provided images on a dedicated GL thread.
 * Filtering can be done synchronously or asynchronously.
 * For each {@link ImageView} provided, a pending task for the same view
 * is cancelled and the result is set on the view when done.
 */
public class FilterEngine {
    private static final String TAG = "FilterEngine";
    /**
     * Pool size for async tasks. The GL work itself still runs one call at a time on glThread,
     * because every task goes through filterSyncWithImage.
     */
    public static final int ASYNC_FILTERING_THREAD_COUNT = 5;

    /**
     * Created lazily by instance() and cleared by destroy(). The next instance() call after
     * destroy builds a fresh engine with a new GL thread.
     */
    public static FilterEngine instance;

    public final GLContext glContext;
    public final FilterFactory filterFactory;
    public final GLThread glThread;
    public final ExecutorService executor;
    public final SparseArray<ViewFilterTask> viewTasks;

    public FilterEngine() {
        this.glContext = new GLContext();
        this.filterFactory = new FilterFactoryImpl(glContext);
        this.viewTasks = new SparseArray<>();
        this.executor = Executors.newFixedThreadPool(ASYNC_FILTERING_THREAD_COUNT);
        this.glThread = new GLThread(glContext);
        // The GL thread starts as soon as the engine is constructed.
        this.glThread.start();        
    }

    /**
     * Synchronized together with instance(), so creation and teardown cannot interleave.
     */
    public synchronized static void destroy() {
        if (instance == null)
            return;

        instance.shutdown();
        instance = null;
    }

    public synchronized static FilterEngine instance() {
        if (instance == null)
            instance = new FilterEngine();

        return instance;
    }

    private void shutdown() {
        Log.d(TAG, "Shutdown FilterEngine");
        // ShutdownTask is queued and awaited before the exit request, so it runs while the GL
        // thread is still alive.
        glThread.queueTaskAndWait(new ShutdownTask(this));
        glThread.requestExitAndWait();
        // shutdown() stops new submissions; tasks already queued are not interrupted.
        executor.shutdown();
        viewTasks.clear();
    }    

    public GLContext getContext() {
        return glContext;
    }

    /**
     * Asynchronously filter created bitmap
     *
     * @param filterInfo filter information
     * @param bitmap     source image
     * @param callback   callback when filtering is finished
     * @return filter task which is executed in another thread
     */
    public Future<Bitmap> filterAsyncWithImage(FilterInfo filterInfo, Bitmap bitmap, FilterCallback callback) {
        // Defaults: scale 1, no view, no adjustment, no parameters.
        return filterAsyncWithImage(filterInfo, bitmap, null, 1f, null, null, callback);
    }

    /**
     * Synchronously filter created bitmap
     *
     * @param filterInfo filter information
     * @param bitmap     source image
     * @return bitmap after applying the filter
     */
    public Bitmap filterSyncWithImage(FilterInfo filterInfo, Bitmap bitmap, Map<String, Object> parameters) {
        return filterSyncWithImage(filterInfo, bitmap, parameters, 1f, null);
    }

    /**
     * apply a filter with parameters on a bitmap
     *
     * @param filterInfo filter information
     * @param bitmap     source image
     * @param parameters parameter for a filter
     * @param listener   callback when filtering is finished
     * @return filter task which is executed in another thread
     */
    public Future<Bitmap> filterAsyncWithImage(FilterInfo filterInfo, Bitmap bitmap, Map<String, Object> parameters, FilterCallback listener) {
        return filterAsyncWithImage(filterInfo, bitmap, parameters, 1f, null, null, listener);
    }

    /**
     * asynchronously filter created bitmap
     *
     * @param filterInfo filter information
     * @param bitmap     source image
     * @param parameters parameter for a filter
     * @param imageView  a preview image view
     * @return filter task which is executed in another thread
     */
    public Future<Bitmap> filterAsyncWithImage(FilterInfo filterInfo, Bitmap bitmap, Map<String, Object> parameters, ImageView imageView) {
        return filterAsyncWithImage(filterInfo, bitmap, parameters, 1f, imageView, null, null);
    }

    /**
     * synchronously filter created bitmap
     *
     * @param filterInfo filter information
     * @param bitmap     source image
     * @param parameters parameter for a filter
     * @param scaleRatio a scale ratio of a created bitmap
     * @param adjustment an additional filter
     * @return bitmap after applying the filter
     */
    public Bitmap filterSyncWithImage(final FilterInfo filterInfo, final Bitmap bitmap, final Map<String, Object> parameters, final double scaleRatio, final Adjustment<GLTexture> adjustment) {
        // Runs on the GL thread, and the caller receives the bitmap the GL thread returns.
        return glThread.callTask(new GLCallable<Bitmap>() {
            @Override
            public Bitmap call(GLContext context) {
                FilterInput in = new BitmapInput(bitmap);
                in.initialize();

                FilterInfoChain filterInfoChain = new FilterInfoChain(glContext, filterInfo, filterFactory);

                if (parameters != null) {
                    filterInfoChain.updateParameters(parameters);
                }

                BitmapOutput out = new BitmapOutput(glContext);
                out.initialize();
                out.setScale(scaleRatio);

                GLTexture texture = filterInfoChain.execute(in.get(), 0);

                // Each texture is released exactly once. The original is released once the
                // adjusted one exists, and the final one after rendering.
                if (adjustment != null) {
                    GLTexture adjusted = adjustment.execute(texture, 0);
                    glContext.releaseTexture(texture);
                    texture = adjusted;
                }

                out.render(texture, 0);
                glContext.releaseTexture(texture);

                // Captured before out is released, since out holds the rendered result.
                Bitmap bitmap = out.capture();
                in.release();
                out.release();

                filterInfoChain.release();

                return bitmap;
            }
        });
    }

    /**
     * asynchronously filter with parameters on a source image
     *
     * @param filterInfo filter information
     * @param bitmap     source image
     * @param parameters parameter for a filter
     * @param scale      a scale ratio of a created bitmap
     * @param imageView  a preview image view which receives the result
     * @param adjustment an additional filter
     * @param listener   callback when filtering is finished
     * @return filter task which is executed in another thread
     */
    public Future<Bitmap> filterAsyncWithImage(final FilterInfo filterInfo, final Bitmap bitmap, final Map<String, Object> parameters, final double scale, final ImageView imageView, final Adjustment<GLTexture> adjustment, final FilterCallback listener) {
        // Any pending task for the same view is removed and cancelled, so only the latest request
        // can reach that view. Entries are keyed by the view's hashCode.
        if (imageView != null) {
            int hashcode = imageView.hashCode();

            ViewFilterTask previousTask = viewTasks.get(hashcode, null);
            if (previousTask != null) {
                viewTasks.remove(hashcode);
                previousTask.cancel(true);
            }
        }

        ViewFilterTask task = new ViewFilterTask(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return filterSyncWithImage(filterInfo, bitmap, parameters, scale, adjustment);
            }
        }, listener, imageView);

        executor.submit(task);

        if (imageView != null) {
            // Registered after submit. done() reads this entry only on the main thread, after a
            // post.
            viewTasks.put(imageView.hashCode(), task);
        }

        return task;
    }

    /**
     * FutureTask calls done() on normal completion, exception or cancellation. The view is held
     * weakly so a pending task does not keep it alive.
     */
    public class ViewFilterTask extends FutureTask<Bitmap> {
        public WeakReference<ImageView> viewRef;
        public FilterCallback callback;

        public ViewFilterTask(Callable<Bitmap> callable, FilterCallback callback, ImageView view) {
            super(callable);

            this.viewRef = new WeakReference<>(view);
            this.callback = callback;
        }

        final FilterEngine getEngine() {
            return FilterEngine.this;
        }

        @Override
        public void done() {
            boolean error = false;
            Bitmap tempBitmap = null;

            // Skipped for cancelled tasks, where get() would throw CancellationException.
            if (isCancelled() == false) {
                try {
                    tempBitmap = get();
                } catch (Exception exception) {
                    L.e(exception);
                    error = true;
                }
            }

            // True when get() threw, meaning filtering failed; cancellation is handled separately
            // below.
            final boolean canceled = error;
            final Bitmap bitmap = tempBitmap;

            // The view and the callback are touched only on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ImageView view = viewRef.get();

                    if (view != null) {
                        int hashcode = view.hashCode();

                        ViewFilterTask taskInPool = viewTasks.get(hashcode);

                        // A newer task for this view replaced this one, so the result is dropped
                        // without a callback.
                        if (taskInPool != ViewFilterTask.this)
                            return;

                        getEngine().viewTasks.remove(hashcode);
                    }

                    // A cancelled task delivers neither a callback nor a bitmap.
                    if (isCancelled())
                        return;

                    FilterCallback listener = callback;

                    if (canceled) {
                        if (listener != null)
                            listener.onError(new FilterException());
                    } else {
                        // On success the callback runs before the view receives the bitmap.
                        if (listener != null)
                            listener.onFiltered(bitmap);

                        if (view != null)
                            view.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
