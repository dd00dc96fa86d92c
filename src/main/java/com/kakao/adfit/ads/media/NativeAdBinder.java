/*
 * Holds one native ad, with the fields read from it at construction, a click handler and a media
 * image loader, and attaches it to at most one layout at a time. bind first tears down any earlier
 * pairing on either side, checks the weakly held lifecycle, then links the layout back to this
 * binder and creates the NativeAdLayoutBinder that does the per-layout work; unbind reverses that.
 * isBound and getLayout both derive from that inner binder, so they change together.
 */
package com.kakao.adfit.ads.media;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.kakao.adfit.core.NativeAdClickHandler;
import com.kakao.adfit.core.AdRequestInfo;
import com.kakao.adfit.ads.OnPrivateAdEventListener;
import com.kakao.adfit.nativead.NativeAd;
import com.kakao.adfit.nativead.NativeAdLayoutBinder;
import com.kakao.adfit.nativead.MediaImageLoader;
import com.kakao.adfit.util.AdLogger;
import com.kakao.adfit.util.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONObject;

public final class NativeAdBinder {

    private final String logTag;
    private final String adUnitId;
    private final NativeAd nativeAd;
    private final AdRequestInfo adInfo;
    private final NativeAdVideoPlayPolicy videoPlayPolicy;
    private final boolean testAd;
    private final int mediaType;
    private final String title;
    private final String textContent;
    private final String adInfoIconUrl;
    private final String profileIconUrl;
    private final String mediaAdUrl;
    /**
     * A weak reference does not keep the lifecycle reachable; bind stops once it has been
     * collected or reaches DESTROYED.
     */
    private final WeakReference<Lifecycle> lifecycleOwnerRef;
    private final MediaImageLoader mediaImageLoader;
    private final NativeAdClickHandler clickHandler;
    @Nullable
    private OnPrivateAdEventListener privateAdEventListener;
    @Nullable
    private NativeAdLayoutBinder mediaBinder;

    public NativeAdBinder(@NonNull Context context,
                          @NonNull Lifecycle lifecycleOwner,
                          @NonNull String adUnitId,
                          @NonNull NativeAd nativeAd,
                          @Nullable AdRequestInfo adInfo,
                          boolean testAd) {
        this.adUnitId = adUnitId;
        this.nativeAd = nativeAd;
        this.adInfo = adInfo;
        this.testAd = testAd;
        logTag = "NativeAdBinder(\"" + adUnitId + "\")@" + hashCode();

        mediaType = nativeAd.getMediaType();
        // only media type 2 gets a video play policy
        videoPlayPolicy = mediaType == 2 ? new NativeAdVideoPlayPolicy() : null;
        title = nativeAd.getTitle();
        JSONObject descriptor = nativeAd.getTextJson();
        // Only the "text" member of the text JSON is kept; without that JSON the content is null.
        textContent = descriptor != null ? JsonUtil.optString(descriptor, "text") : null;
        adInfoIconUrl = nativeAd.getAdInfoIconUrl();
        profileIconUrl = nativeAd.getProfileIconUrl();
        mediaAdUrl = nativeAd.getMediaAdUrl();

        // the third handler argument is left to its default value
        clickHandler = new NativeAdClickHandler(context, nativeAd, null, 4, null);
        mediaImageLoader = new MediaImageLoader(context, nativeAd);
        lifecycleOwnerRef = new WeakReference<>(lifecycleOwner);

        AdLogger.debug(logTag + " is created.");
    }

    public final int getMediaType() {
        return mediaType;
    }

    @Nullable
    public final NativeAdVideoPlayPolicy getVideoPlayPolicy() {
        return videoPlayPolicy;
    }

    @Nullable
    public final OnPrivateAdEventListener getPrivateAdEventListener() {
        return privateAdEventListener;
    }

    public final void setPrivateAdEventListener(@Nullable OnPrivateAdEventListener listener) {
        privateAdEventListener = listener;
    }

    @Nullable
    public final AdClickListener getAdClickListener() {
        return null;
    }

    public final boolean isTestAd$library_kakaoRelease() {
        return testAd;
    }

    @Nullable
    public final NativeAdLayout getLayout() {
        return mediaBinder != null ? mediaBinder.getLayout() : null;
    }

    public final boolean isBound() {
        return mediaBinder != null;
    }

    public final boolean isMediaImagePrepared$library_kakaoRelease() {
        return mediaImageLoader.isPrepared();
    }

    /**
     * Uses the same loader that is later handed to each inner binder, so images can be prepared
     * before any bind.
     */
    public final void prepareImage$library_kakaoRelease(@NonNull MediaImageLoader.ImageCallback callback) {
        mediaImageLoader.prepare(callback);
    }

    /**
     * The same click-handler instance is passed to every inner binder this object creates, so
     * blocking acts through the handler those binders share.
     */
    public final void block() {
        clickHandler.getBlocker().block();
        AdLogger.debug(logTag + " is blocked.");
    }

    public final void bind(@NonNull NativeAdLayout layout) {
        // Rebinding to the same layout does nothing only when both sides still point at each
        // other; Objects.equals copes with getLayout() returning null while unbound.
        if (isBound() && Objects.equals(getLayout(), layout) && Objects.equals(layout.getBinder(), this)) {
            AdLogger.verbose(logTag + " is already bound. [layout = " + layout.getName$library_kakaoRelease() + "]");
            return;
        }

        // This binder's old layout and the layout's old binder are both released first; if the
        // layout's binder is this one, the second unbind returns at once because mediaBinder is
        // already null.
        unbind();
        NativeAdBinder binder = layout.getBinder();
        if (binder != null) {
            binder.unbind();
        }

        Lifecycle lifecycleOwner = lifecycleOwnerRef.get();
        // The teardown above has already run, so a collected or destroyed lifecycle leaves both
        // this binder and the layout unbound.
        if (lifecycleOwner == null || lifecycleOwner.getCurrentState() == Lifecycle.State.DESTROYED) {
            AdLogger.warning(logTag + " lifecycle owner is destroyed.");
            return;
        }

        // The layout gets its binder and ad unit before the inner binder is created around it.
        layout.setBinder$library_kakaoRelease(this);
        layout.setAdUnitId$library_kakaoRelease(adUnitId);
        mediaBinder = new NativeAdLayoutBinder(this, layout, lifecycleOwner, nativeAd, adInfo, clickHandler, mediaImageLoader);
        AdLogger.debug(logTag + " is bound. [layout = " + layout.getName$library_kakaoRelease() + "]");
    }

    public final void unbind() {
        NativeAdLayoutBinder binder = mediaBinder;
        if (binder == null) {
            return;
        }
        // Cleared before release runs, so isBound() already reports false during release and a
        // repeated unbind returns early.
        mediaBinder = null;
        binder.getLayout().setBinder$library_kakaoRelease(null);
        binder.release();
        AdLogger.debug(logTag + " is unbound. [layout = " + binder.getLayout().getName$library_kakaoRelease() + "]");
    }

    public interface AdClickListener {
    }
}
