/*
 * Delivers a load-canceled event to one ProfileImageCache listener. It uses the index and media
 * period id stored on the Request and the captured load info and data. Holding them in fields lets
 * the call be posted and run later.
 */
package mediasource;

public final class ReleasePeriodRunnable implements Runnable {
    public final /* synthetic */ ProfileImageCache.Request request;
    public final /* synthetic */ ProfileImageCache listener;
    public final /* synthetic */ ProfileImageCache.LoadInfo loadInfo;
    public final /* synthetic */ ProfileImageCache.LoadData loadData;

    public ReleasePeriodRunnable(ProfileImageCache.Request request, ProfileImageCache listener, ProfileImageCache.LoadInfo loadInfo, ProfileImageCache.LoadData loadData) {
        this.request = request;
        this.listener = listener;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.onLoadCanceled(this.request.index, this.request.mediaPeriodId, this.loadInfo, this.loadData);
    }
}
