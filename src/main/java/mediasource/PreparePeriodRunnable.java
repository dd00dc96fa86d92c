/*
 * Delivers an upstream-discarded event to one ProfileImageCache listener. It passes the listener
 * index from the Request together with the captured media period id and load data. The period id
 * comes from its own field, not from the Request.
 */
package mediasource;

public final class PreparePeriodRunnable implements Runnable {
    public final /* synthetic */ ProfileImageCache.Request request;
    public final /* synthetic */ ProfileImageCache listener;
    public final /* synthetic */ MediaSource.MediaPeriodId mediaPeriodId;
    public final /* synthetic */ ProfileImageCache.LoadData loadData;

    public PreparePeriodRunnable(ProfileImageCache.Request request, ProfileImageCache listener, MediaSource.MediaPeriodId mediaPeriodId, ProfileImageCache.LoadData loadData) {
        this.request = request;
        this.listener = listener;
        this.mediaPeriodId = mediaPeriodId;
        this.loadData = loadData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.onUpstreamDiscarded(this.request.index, this.mediaPeriodId, this.loadData);
    }
}
