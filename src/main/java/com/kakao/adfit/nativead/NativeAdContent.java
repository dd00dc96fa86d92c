package com.kakao.adfit.nativead;

import android.graphics.Bitmap;

import com.kakao.adfit.request.AdEventTracker;

/**
 * Model holding a native ad's main image, the loader of that image and the loaded bitmap.
 */
public final class NativeAdContent extends AdModel {

    /**
     * A mutable holder: loader and bitmap are set after construction. getBitmap returns null until
     * setBitmap stores one.
     */
    private NativeAd.MainImage mainImage;
    private NativeAd.Extra extra;
    private AdEventTracker eventTracker;
    private MediaImageLoader loader;
    private Bitmap bitmap;

    @Override
    public AdEventTracker getEventTracker() {
        return this.eventTracker;
    }

    public final void setLoader(MediaImageLoader loader) {
        this.loader = loader;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final NativeAd.Extra getExtra() {
        return this.extra;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    /** The call-to-action button that the extra brings, or null. */
    public final NativeAd.CallToAction getCallToAction() {
        return this.extra != null ? this.extra.getCallToAction() : null;
    }

    public final NativeAd.MainImage getMainImage() {
        return this.mainImage;
    }

    public final MediaImageLoader getLoader() {
        return this.loader;
    }
}
