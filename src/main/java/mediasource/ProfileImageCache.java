package mediasource;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener for the events of a MediaSource and its periods: periods created and released, loads
 * started, completed, canceled and failed, upstream discards and downstream format changes. The
 * index is the window index the event belongs to.
 */
public interface ProfileImageCache {

    void onMediaPeriodCreated(int index, MediaSource.MediaPeriodId mediaPeriodId);

    void onMediaPeriodReleased(int index, MediaSource.MediaPeriodId mediaPeriodId);

    void onLoadStarted(int index, MediaSource.MediaPeriodId mediaPeriodId, LoadInfo loadInfo, LoadData loadData);

    void onLoadCompleted(int index, MediaSource.MediaPeriodId mediaPeriodId, LoadInfo loadInfo, LoadData loadData);

    void onLoadCanceled(int index, MediaSource.MediaPeriodId mediaPeriodId, LoadInfo loadInfo, LoadData loadData);

    void onLoadError(int index, MediaSource.MediaPeriodId mediaPeriodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled);

    void onUpstreamDiscarded(int index, MediaSource.MediaPeriodId mediaPeriodId, LoadData loadData);

    void onDownstreamFormatChanged(int index, MediaSource.MediaPeriodId mediaPeriodId, LoadData loadData);

    /** A load: what was loaded, when, for how long and how many bytes. */
    final class LoadInfo {
        public final Uri uri;
        public final long elapsedRealtimeMs;
        public final long loadDurationMs;
        public final long bytesLoaded;

        public LoadInfo(Uri uri, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
            this.uri = uri;
            this.elapsedRealtimeMs = elapsedRealtimeMs;
            this.loadDurationMs = loadDurationMs;
            this.bytesLoaded = bytesLoaded;
        }
    }

    /** The media a load is for: data and track type and the media time range, -1 when unknown. */
    final class LoadData {
        public final int dataType;
        public final int trackType;
        public final long mediaStartTimeMs;
        public final long mediaEndTimeMs;

        public LoadData(int dataType, int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {
            this.dataType = dataType;
            this.trackType = trackType;
            this.mediaStartTimeMs = mediaStartTimeMs;
            this.mediaEndTimeMs = mediaEndTimeMs;
        }
    }

    /** A listener with the handler its events are posted on. */
    final class ListenerAndHandler {
        public final Handler handler;
        public final ProfileImageCache listener;

        public ListenerAndHandler(Handler handler, ProfileImageCache listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }

    /**
     * Sends the events of one window and period to all listeners, each on its own handler. The
     * list is shared with the source, so listeners added later also get the events.
     */
    final class Request {
        public final CopyOnWriteArrayList<ListenerAndHandler> listeners;
        public final int index;
        public final MediaSource.MediaPeriodId mediaPeriodId;
        public final long mediaTimeOffsetMs;

        public Request(CopyOnWriteArrayList<ListenerAndHandler> listeners, int index, MediaSource.MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
            this.listeners = listeners;
            this.index = index;
            this.mediaPeriodId = mediaPeriodId;
            this.mediaTimeOffsetMs = mediaTimeOffsetMs;
        }

        public final void mediaPeriodCreated() {
            for (ListenerAndHandler entry : listeners) {
                post(entry.handler, new DialogRunnable(0, this, entry.listener, mediaPeriodId));
            }
        }

        public final void mediaPeriodReleased() {
            for (ListenerAndHandler entry : listeners) {
                final ProfileImageCache listener = entry.listener;
                post(entry.handler, () -> listener.onMediaPeriodReleased(index, mediaPeriodId));
            }
        }

        /** Runs at once when the handler is on this thread, else posts. */
        private static void post(Handler handler, Runnable runnable) {
            if (handler.getLooper().getThread() == Thread.currentThread()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }
}
