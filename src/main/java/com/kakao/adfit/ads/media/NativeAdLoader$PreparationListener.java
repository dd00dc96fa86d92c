/*
 * Gathers the image-preparation callbacks for one batch of ad binders and decides the batch
 * outcome exactly once. NativeAdLoader.prepareAds creates a single instance and hands it to every
 * binder, together with a finished flag, a remaining counter and a disposer list. When the last
 * binder reports, it keeps the binders whose media image is prepared; if there is at least one, it
 * ends loading and delivers the whole binder list, otherwise it reports NO_AD. Cancellation sets
 * the flag so later callbacks are ignored.
 */
package com.kakao.adfit.ads.media;

import androidx.lifecycle.Lifecycle;

import com.kakao.adfit.ads.AdError;
import com.kakao.adfit.nativead.MediaImageLoader;
import com.kakao.adfit.util.Disposer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Ref;

public final class NativeAdLoader$PreparationListener implements MediaImageLoader.ImageCallback {

    final Ref.BooleanRef finished;
    final ArrayList<Disposer> loadedMedia;
    final Ref.IntRef remaining;
    final List<NativeAdBinder> binders;
    final NativeAdLoader loader;
    final NativeAdLoader.AdLoadListener listener;

    public NativeAdLoader$PreparationListener(Ref.BooleanRef finished, ArrayList<Disposer> loadedMedia, Ref.IntRef remaining, List<NativeAdBinder> binders, NativeAdLoader nativeAdLoader, NativeAdLoader.AdLoadListener adLoadListener) {
        this.finished = finished;
        this.loadedMedia = loadedMedia;
        this.remaining = remaining;
        this.binders = binders;
        loader = nativeAdLoader;
        listener = adLoadListener;
    }

    /**
     * Decrements the shared counter and acts only when it reaches zero. For example, with 3
     * binders the third finish or fail call brings it to 0 and sets finished, so any later call is
     * a no-op.
     */
    private final void notifyResult() {
        if (!this.finished.element) {
            Ref.IntRef r = this.remaining;
            int i = r.element - 1;
            r.element = i;
            if (i == 0) {
                this.finished.element = true;
                Iterable<NativeAdBinder> iterable = this.binders;
                Collection arrayList = new ArrayList();
                for (Object obj : iterable) {
                    if (((NativeAdBinder) obj).isMediaImagePrepared$library_kakaoRelease()) {
                        arrayList.add(obj);
                    }
                }
                // The filtered list is used only for the emptiness test and the logged count;
                // onAdLoaded still receives every binder, prepared or not.
                if (!((List) arrayList).isEmpty()) {
                    loader.onLoadFinished("Native ad is prepared. [count=" + ((List) arrayList).size() + "]");
                    // onLoadFinished runs before this check, so the loader's state is reset even
                    // when the owner is already destroyed and the listener is skipped.
                    if (this.loader.lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                        this.listener.onAdLoaded(this.loader, this.binders);
                        return;
                    }
                    return;
                }
                loader.onLoadFinished("Preparing failed.");
                if (this.loader.lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                    this.listener.onAdLoadError(this.loader, AdError.NO_AD.getErrorCode());
                }
            }
        }
    }

    @Override
    public void onPreparationCanceled() {
        // Marks the batch finished without counting down, so this listener will not end loading or
        // call the listener afterwards.
        this.finished.element = true;
    }

    @Override
    public void onPreparationFailed() {
        notifyResult();
    }

    @Override
    public void onPreparingDisposer(Disposer disposer) {

        // Disposers are recorded only while the batch is still open.
        if (!this.finished.element) {
            this.loadedMedia.add(disposer);
        }
    }

    @Override
    public void onPreparationFinished() {
        notifyResult();
    }
}
