/*
 * Groups a FrameLayout container, a clickability flag and a required TalkMediaAdView for showing a
 * talk native ad. The current binder is kept as a tag on the container under R.id.adfit_binder
 * rather than in a field, so any layout wrapping the same container sees the same binder. The log
 * name starts from the container's hash and is rebuilt whenever the ad unit ID changes. Builder
 * insists on a media view before build().
 */
package com.kakao.adfit.ads.talk;

import android.widget.FrameLayout;

import com.kakao.adfit.ads.R;

import kotlin.jvm.internal.Intrinsics;

public final class TalkNativeAdLayout {

    private final boolean containerViewClickable;

    private final FrameLayout containerView;
    private final TalkMediaAdView mediaAdView;
    private String adUnitId;
    private String name;

    public TalkNativeAdLayout(FrameLayout viewgroup, boolean z, TalkMediaAdView adView) {

        this.containerView = viewgroup;
        this.containerViewClickable = z;
        this.mediaAdView = adView;

        this.name = "TalkNativeAdLayout@" + viewgroup.hashCode();
    }

    /**
     * Returns null when the container has no binder tag or holds a tag of another type.
     */
    public final TalkNativeAdBinder getBinder() {
        Object tag = this.containerView.getTag(R.id.adfit_binder);
        if (tag instanceof TalkNativeAdBinder) {
            return (TalkNativeAdBinder) tag;
        }
        return null;
    }

    public final FrameLayout getContainerView() {
        return this.containerView;
    }

    public final boolean getContainerViewClickable() {
        return this.containerViewClickable;
    }

    public final TalkMediaAdView getMediaAdView() {
        return this.mediaAdView;
    }

    public final String getName$library_kakaoRelease() {
        return this.name;
    }

    /**
     * Rebuilds the name only when the ID actually changes, using a null-safe comparison; a null ID
     * is written as "unknown".
     */
    public final void setAdUnitId$library_kakaoRelease(String str) {
        if (!Intrinsics.areEqual(this.adUnitId, str)) {
            this.adUnitId = str;
            StringBuilder sb = new StringBuilder();
            sb.append("TalkNativeAdLayout(\"");
            sb.append(str != null ? str : "unknown");
            sb.append("\")@");
            sb.append(this.containerView.hashCode());
            this.name = sb.toString();
        }
    }

    /**
     * Passing null clears the tag, after which getBinder returns null.
     */
    public final void setBinder$library_kakaoRelease(TalkNativeAdBinder talkNativeAdBinder) {
        this.containerView.setTag(R.id.adfit_binder, talkNativeAdBinder);
    }

    public static final class Builder {

        private TalkMediaAdView mediaAdView;

        private final FrameLayout containerView;
        /**
         * No setter for this flag exists in Builder, so build() always passes false.
         */
        private boolean containerViewClickable;

        public Builder(FrameLayout view) {

            this.containerView = view;
        }

        /**
         * Throws IllegalArgumentException when setMediaAdView was never called or was given null.
         */
        public final TalkNativeAdLayout build() {
            TalkMediaAdView adView;
            FrameLayout container = this.containerView;
            boolean z = this.containerViewClickable;
            adView = this.mediaAdView;
            if (adView == null) {
                throw new IllegalArgumentException("TalkMediaAdView is null");
            }
            return new TalkNativeAdLayout(container, z, adView);
        }

        public final Builder setMediaAdView(TalkMediaAdView talkMediaAdView) {

            this.mediaAdView = talkMediaAdView;
            return this;
        }
    }
}
