/*
 * Base class for view models that broadcast updates to registered OnUpdateListener observers,
 * using the Android Observable list.
 */
package app.feed;

import android.database.Observable;

public class ObservableViewModel extends Observable<ObservableViewModel.OnUpdateListener<?>> {

    public interface OnUpdateListener<T extends ObservableViewModel> {
        void onUpdated(T model, BundleBuilder extra);
    }

    @SuppressWarnings("unchecked")
    public final <T extends ObservableViewModel> void notifyUpdated(BundleBuilder extra) {
        if (extra == null) {
            extra = new NoOpBundleBuilder();
        }

        for (OnUpdateListener observer : mObservers) {
            observer.onUpdated(this, extra);
        }
    }

    /**
     * Same as notifyUpdated with no extra.
     */
    public void refresh() {
        notifyUpdated(null);
    }

}
