/*
 * Queues thumbnail requests for media positions and serves them one at a time on the main thread.
 * load drops older work for the same view and enqueues a request. processQueue then moves the head
 * into currentRequest, shows a cached bitmap, waits for the view's layout, or posts background
 * work. While currentRequest is set, no other request starts. Subclasses supply decodeFrame,
 * getDuration and release.
 */
package com.kakao.story.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.bizinfo.UiActionRunnable;
import com.kakao.story.ui.widget.MediaThumbnailIndicatorView;

import java.util.ArrayList;

/**
 * Loads thumbnails into image views one request at a time, caching decoded bitmaps in a BitmapLruCache.
 * Subclasses implement decodeFrame() for a specific source.
 */
public abstract class ImageLoader implements MediaThumbnailIndicatorView.ThumbnailSource {
    /**
     * A main-looper handler, used only for the layout retry, so processQueue reruns on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            processQueue();
        }
    };

    /**
     * Because sizeOf counts bytes, this holds 10 MB of bitmaps. Entries are keyed by position, so
     * any view that asks for a cached position reuses that frame.
     */
    public final BitmapLruCache bitmapCache = new BitmapLruCache(10 * 1024 * 1024); // 10MB
    public final ArrayList<ImageRequest> pendingRequests = new ArrayList<ImageRequest>();

    /**
     * This is final and true, so the layout check in processQueue is always active.
     */
    public final boolean waitForLayout = true;
    public boolean useCache = true;

    public ImageRequest currentRequest;
    /**
     * Every bitmap that showBitmap displays is also set on each view in this list.
     */
    public final ArrayList<ImageView> secondaryViews = new ArrayList<ImageView>();

    /**
     * Decodes a bitmap frame at the given position (ms).
     */
    public abstract Bitmap decodeFrame(long position);

    /**
     * Releases underlying loader/retriever and pending requests.
     */
    public abstract void release();

    /**
     * Length of the media in milliseconds, the range that load positions fall in.
     */
    public abstract long getDuration();

    /**
     * A null view clears all pending requests but leaves currentRequest untouched.
     */
    public final void cancelLoad(ImageView imageView) {
        if (imageView == null) {
            pendingRequests.clear();
            return;
        }

        if (currentRequest != null && currentRequest.target == imageView) {
            // The running request is only flagged and stays in currentRequest.
            currentRequest.cancelled = true;
        }

        // Only the first pending match is removed. The break exits the for-each loop right after
        // remove, so the loop never advances over the changed list, which would throw
        // ConcurrentModificationException.
        for (ImageRequest request : pendingRequests) {
            if (request.target == imageView) {
                pendingRequests.remove(request);
                break;
            }
        }
    }

    public final void processQueue() {
        if (currentRequest != null)
            return;
        if (pendingRequests.isEmpty())
            return;

        // From here currentRequest is set, so any nested or later call returns early until it is
        // cleared.
        currentRequest = pendingRequests.remove(0);

        if (useCache) {
            final Bitmap cachedBitmap = bitmapCache.get(Long.valueOf(currentRequest.position));
            if (cachedBitmap != null) {
                showBitmap(cachedBitmap);
                currentRequest = null;
                // The recursion drains consecutive cache hits in one call, and a run of n hits
                // nests n calls.
                processQueue();
                return;
            }
        }

        // Views that are not laid out yet are retried shortly
        if (waitForLayout && currentRequest.target != null && currentRequest.target.getWidth() == 0) {
            // The request goes back at the head to keep its turn. Removing earlier callbacks keeps
            // at most one retry queued, and it fires 50 ms later.
            pendingRequests.add(0, currentRequest);
            currentRequest = null;
            handler.removeCallbacks(retryRunnable);
            handler.postDelayed(retryRunnable, 50);
            return;
        }

        // currentRequest is still set at this point, so the queue does not advance until it is
        // cleared.
        MainThreadDispatcher.postBackground(new UiActionRunnable(8, this));
    }

    public final void load(long targetPositionMs, ImageView target) {
        // Any pending request for this view is dropped first, so load leaves at most one queued
        // request per view.
        cancelLoad(target);

        final ImageRequest request = new ImageRequest();
        request.cancelled = false;
        request.position = targetPositionMs;
        request.target = target;
        pendingRequests.add(request);
        // A queued layout retry is cancelled because processQueue runs right away.
        handler.removeCallbacks(retryRunnable);
        processQueue();
    }

    /**
     * Shows bitmap on the primary target and attached views.
     */
    public final void showBitmap(final Bitmap bitmap) {
        if (currentRequest.target != null) {
            currentRequest.target.setImageBitmap(bitmap);
        }
        if (!secondaryViews.isEmpty()) {
            for (ImageView view : secondaryViews) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    public static final class ImageRequest {
        /**
         * Position is in milliseconds, the same unit load and decodeFrame use.
         */
        public long position;
        public ImageView target;
        public boolean cancelled;
    }

}
