/*
 * Connects a set of native ad assets to the views of an ad layout, and later undoes that
 * connection. The outer constructor checks which views the layout provides and builds a list of
 * small one-shot bindings, each owning one concern: viewability timing, click handling, text, an
 * image load or main media. bind() unbinds whatever binder the layout held, attaches this one,
 * binds each entry in list order, fires the bind event once and watches the lifecycle so that
 * destruction unbinds the binder. unbind() clears the layout's binder, unbinds every entry and
 * disposes the lifecycle observer.
 */
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.kakao.adfit.ads.AdViewability;
import com.kakao.adfit.ads.OnPrivateAdEventListener;
import com.kakao.adfit.ads.R;
import com.kakao.adfit.ads.media.MediaAdView;
import com.kakao.adfit.ads.media.NativeAdVideoPlayPolicy;
import com.kakao.adfit.ads.talk.TalkMediaAdView;
import com.kakao.adfit.ads.talk.TalkNativeAdBinder;
import com.kakao.adfit.ads.talk.TalkNativeAdLayout;
import com.kakao.adfit.common.error.AdError2;
import com.kakao.adfit.common.inappbrowser.activity.IABActivity;
import com.kakao.adfit.common.json.Options;
import com.kakao.adfit.common.util.AdLinkOpener;
import com.kakao.adfit.common.util.DestroyEventObserver;
import com.kakao.adfit.common.util.DestroyEventObserverFactory;
import com.kakao.adfit.common.util.DisposableHolder;
import com.kakao.adfit.common.util.LifecycleEventObserver;
import com.kakao.adfit.common.util.RootingCheck;
import com.kakao.adfit.common.util.RootingCheckFactory;
import com.kakao.adfit.common.util.ViewableSubject;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Owns the list of bindings and the shared state they read: the assets, the event tracker, the
 * binder and the viewability subject built on the layout's container view.
 */
public final class TalkNativeAdBinding {

    /**
     * Two flags make each binding one-shot: onBind runs at most once and only if unbind has not
     * come first, and onUnbind runs at most once. Once unbound, a binding never binds again, so a
     * fresh bind needs fresh instances.
     */
    static abstract class Binding {

        private boolean bound;

        private boolean unbound;

        public Binding() {
        }

        /**
         * True only between a bind and an unbind. Late callbacks such as clicks, video errors or
         * error-view taps test this so they do nothing after unbind.
         */
        public final boolean isBinding() {
            return bound && !unbound;
        }

        private void setBound(boolean bound) {
            this.bound = bound;
        }

        public final boolean isBound() {
            return bound;
        }

        private void setUnbound(boolean unbound) {
            this.unbound = unbound;
        }

        public final boolean isUnbound() {
            return unbound;
        }

        protected abstract void onBind();

        protected abstract void onUnbind();

        /**
         * bound is set even when unbind already happened, so a bind after unbind only marks the
         * flag and skips onBind.
         */
        public final void bind() {
            if (bound) return;
            bound = true;
            if (unbound) return;

            onBind();
        }

        /**
         * onUnbind runs even if bind was never called, so subclasses must cope with fields still
         * unset, as their null checks on disposers and the player do.
         */
        public final void unbind() {
            if (unbound) return;
            unbound = true;

            onUnbind();
        }

    }

    /**
     * Fires the viewable event once the subject has reported the container visible for at least
     * minExposedTime, measured on the elapsed-realtime clock.
     */
    static final class ViewableEventTrackerBinding extends Binding {

        private final AdViewability eventTracker;

        private DisposableHolder viewableDisposer;

        /**
         * Defaults to 1000 ms. When options carry a viewable section, options.viewable.time
         * replaces it and is compared against elapsedRealtime differences, which are in
         * milliseconds.
         */
        private long minExposedTime;

        /**
         * Zero means no visible run is being timed. A report that the container is not visible
         * resets it to zero.
         */
        private long exposedStartTime;

        private ViewableSubject viewableSubject;

        public ViewableEventTrackerBinding(ViewableSubject viewableSubject,
                                           AdViewability eventTracker,
                                           Options options) {
            super();

            this.viewableSubject = viewableSubject;
            this.eventTracker = eventTracker;
            this.minExposedTime = 1000L;

            if ((options != null ? options.viewable : null) != null) {
                this.minExposedTime = options.viewable.time;
            }

        }

        @Override protected void onBind() {
            // Skips subscribing when the event has already fired, for example during an earlier
            // bind with the same tracker.
            if (eventTracker.getViewableEvent().isFired()) return;

            viewableDisposer = viewableSubject.subscribe((Function1) new Function1() {
                @Override
                public Object invoke(Object o) {
                    invoke(((Boolean) o).booleanValue());
                    return Unit.INSTANCE;
                }

                // Timing needs at least two visible reports. With minExposedTime 1000, a visible
                // report at 5000 starts the clock, one at 5600 is too early (600) and one at 6100
                // passes (1100) and fires. A hidden report in between restarts the count.
                public void invoke(boolean visible) {
                    if (!visible) {
                        exposedStartTime = 0L;
                        return;
                    }

                    long now = SystemClock.elapsedRealtime();
                    if (exposedStartTime <= 0L) {
                        exposedStartTime = now;
                        return;
                    }

                    if (now - exposedStartTime < minExposedTime) {
                        return;
                    }

                    // The subscription is disposed before firing, so later reports cannot fire the
                    // event again.
                    DisposableHolder disposer = viewableDisposer;
                    if (disposer != null) {
                        disposer.dispose();
                    }
                    eventTracker.getViewableEvent().fire();
                }
            });

        }

        /**
         * Stops any timing in progress. If onBind skipped subscribing, the holder is null and
         * nothing happens.
         */
        @Override protected void onUnbind() {
            DisposableHolder disposer = viewableDisposer;
            if (disposer != null) {
                disposer.dispose();
            }
        }

    }

    /**
     * An inner, non-static class because it reads the outer assets, binder and event tracker. A
     * click opens url. Tracking parameters are appended and the click event fired only when url
     * equals the assets' landing URL.
     */
    final class ClickableViewBinding extends Binding {

        private final View targetView;

        private final String url;

        /**
         * Decided once, at construction. A url that differs from the landing URL, such as the
         * ad-info URL, opens without click tracking.
         */
        private final boolean isLandingUrl;

        private View.OnClickListener clickListener;

        public ClickableViewBinding(View targetView, String url) {
            super();

            this.targetView = targetView;
            this.url = url;
            this.isLandingUrl = Intrinsics.areEqual(url, getAssets().getLandingUrl());
            this.clickListener = (View.OnClickListener) new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    String url = ClickableViewBinding.this.url;
                    // Clicks after unbind, or with a null or blank url, are ignored.
                    if (!isBinding() || url == null || StringsKt.isBlank((CharSequence) url)) {
                        return;
                    }

                    if (!isLandingUrl) {
                        openUrl(it.getContext(), url);
                        return;
                    }

                    String landingUrl = appendTrackingParams(it, url);
                    openUrl(it.getContext(), landingUrl);

                    // 랜딩 클릭 이벤트 전송
                    getEventTracker().getClickEvent().fire();
                }
            };
        }

        /**
         * Only a URL that passes the check against the given host string gets two extra query
         * parameters; any other URL is returned unchanged. For example, a matching URL clicked on
         * a shown view of an unrooted device gains b=F and r=N.
         */
        private String appendTrackingParams(View view, String url) {
            if (kotlin.h.h.a((CharSequence) url, (CharSequence) "analytics.adserver.example")) {
                Uri.Builder builder = Uri.parse(url)
                        .buildUpon();

                // for analytics
                builder.appendQueryParameter("b", view.isShown() ? "F" : "B");
                // The rooting check runs on every landing click that passes the host check.
                RootingCheck rootingCheck = RootingCheckFactory.checkItOut();
                builder.appendQueryParameter("r", rootingCheck.isRooted() ? "R" : "N");

                return builder.build().toString();
            }

            return url;
        }

        /**
         * Tries AdLinkOpener first. If that returns false and a private event listener is
         * registered on the binder, the listener receives the URL. Otherwise the in-app browser
         * activity starts with the event tracker's browser tracker.
         */
        private void openUrl(Context context, String url) {
            if (AdLinkOpener.INSTANCE.tryOpen(context, url)) {
                return;
            }

            OnPrivateAdEventListener privateEventListener = getBinder().getPrivateAdEventListener();
            if (privateEventListener != null) {
                privateEventListener.onPrivateAdEvent(url);
            } else {
                Intent intent = IABActivity.Companion.newIntent(context, url, getEventTracker().getBrowserTracker());
                context.startActivity(intent);
            }
        }

        /**
         * Bit 2 of i selects the default URL. Every caller here passes 2, so 2 & 2 = 2 and the url
         * argument is replaced by the assets' landing URL.
         */
        public ClickableViewBinding(View targetView, String url, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this(targetView, (i & 2) != 0 ? getAssets().getLandingUrl() : url);
        }

        @Override protected void onBind() {
            // Forces clickability so that views such as text views also deliver clicks.
            targetView.setClickable(true);
            targetView.setOnClickListener(clickListener);
        }

        @Override protected void onUnbind() {
            // The listener is dropped and detached, so the view stops responding after unbind.
            clickListener = null;
            targetView.setOnClickListener(null);
        }

    }

    /**
     * Sets the text once, on bind; unbind leaves the text in place.
     */
    static final class TextViewBinding extends Binding {

        private final TextView textView;

        private final String text;

        public TextViewBinding(TextView targetView, String text) {
            super();

            this.textView = targetView;
            this.text = text;
        }

        @Override protected void onBind() {
            textView.setText((CharSequence) text);
        }

        @Override protected void onUnbind() {
        }

    }

    /**
     * Shows an image asset in an ImageView through the loader, falling back to the layout's
     * resource IDs. The default image shows while loading or when the asset is null, and the error
     * image on failure.
     */
    static final class ImageViewBinding extends Binding {

        private final ImageView imageView;

        private final TalkNativeAdLayout.ImageResIds imageResIds;

        private final NativeAdAssets.ImageAsset imageAsset;

        private final TalkNativeAdImageLoader imageLoader;

        private DisposableHolder imageLoadingDisposer;

        public ImageViewBinding(ImageView targetView,
                                TalkNativeAdLayout.ImageResIds imageResIds,
                                NativeAdAssets.ImageAsset imageAsset,
                                TalkNativeAdImageLoader imageLoader) {
            super();

            this.imageView = targetView;
            this.imageResIds = imageResIds;
            this.imageAsset = imageAsset;
            this.imageLoader = imageLoader;
        }

        @Override protected void onBind() {
            // With no asset, nothing is loaded and the default resource stays.
            if (imageAsset == null) {
                imageView.setImageResource(imageResIds.getDefaultResId());
                return;
            }

            imageLoader.load(imageAsset.getUrl(), (TalkNativeAdImageLoader.LoadCallback) new TalkNativeAdImageLoader.LoadCallback() {
                @Override public void onStarted(String url, DisposableHolder loadingDisposer) {
                    // The disposer is kept only while a load is running, so onUnbind can cancel
                    // it; completion or failure clears it.
                    imageLoadingDisposer = loadingDisposer;

                    imageView.setImageResource(imageResIds.getDefaultResId());
                }

                @Override public void onCompleted(String url, Bitmap image) {
                    imageLoadingDisposer = null;

                    imageView.setImageBitmap(image);
                }

                @Override public void onFailed(String url, AdError2 error) {
                    imageLoadingDisposer = null;

                    // An error ID of zero means none is set, so the default image set in onStarted
                    // stays visible.
                    if (imageResIds.getErrorResId() != 0) {
                        imageView.setImageResource(imageResIds.getErrorResId());
                    }
                }

                @Override public void onCanceled(String url) {
                }

            });
        }

        /**
         * Cancels a load still running, so a late bitmap is not applied after unbind.
         */
        @Override protected void onUnbind() {
            DisposableHolder disposer = imageLoadingDisposer;
            if (disposer != null) {
                disposer.dispose();
            }
            imageLoadingDisposer = null;
        }
    }

    /**
     * Uses the same loading scheme as ImageViewBinding, but for the media view's main image. The
     * asset must be non-null, which the outer constructor enforces.
     */
    static final class ImageMediaAdViewBinding extends Binding {

        private final TalkMediaAdView mediaAdView;

        private final String altText;

        private final TalkNativeAdLayout.ImageResIds imageResIds;

        private final NativeAdAssets.ImageAsset imageAsset;

        private final TalkNativeAdImageLoader imageLoader;

        private DisposableHolder imageLoadingDisposer;

        public ImageMediaAdViewBinding(TalkMediaAdView mediaAdView,
                                       String altText,
                                       TalkNativeAdLayout.ImageResIds imageResIds,
                                       NativeAdAssets.ImageAsset imageAsset,
                                       TalkNativeAdImageLoader imageLoader) {
            super();

            this.mediaAdView = mediaAdView;
            this.altText = altText;
            this.imageResIds = imageResIds;
            this.imageAsset = imageAsset;
            this.imageLoader = imageLoader;
        }

        @Override protected void onBind() {
            mediaAdView.setContentDescription((CharSequence) altText);
            // The media view's size follows the asset's own width and height.
            mediaAdView.setMediaSize(imageAsset.getWidth(), imageAsset.getHeight());

            ImageView imageView = mediaAdView.getMainImageView();
            // The main image view is made visible before loading so the default placeholder shows
            // at once.
            imageView.setVisibility(View.VISIBLE);

            imageLoader.load(imageAsset.getUrl(), (TalkNativeAdImageLoader.LoadCallback) new TalkNativeAdImageLoader.LoadCallback() {
                @Override public void onStarted(String url, DisposableHolder loadingDisposer) {
                    imageLoadingDisposer = loadingDisposer;

                    imageView.setImageResource(imageResIds.getDefaultResId());
                }

                @Override public void onCompleted(String url, Bitmap image) {
                    imageLoadingDisposer = null;

                    imageView.setImageBitmap(image);
                }

                @Override public void onFailed(String url, AdError2 error) {
                    imageLoadingDisposer = null;

                    if (imageResIds.getErrorResId() != 0) {
                        imageView.setImageResource(imageResIds.getErrorResId());
                    }
                }

                @Override public void onCanceled(String url) {
                }

            });
        }

        @Override protected void onUnbind() {
            DisposableHolder disposer = imageLoadingDisposer;
            if (disposer != null) {
                disposer.dispose();
            }
            imageLoadingDisposer = null;
        }

    }

    /**
     * Plays a video asset in a MediaAdView through a NativeAdVideoPlayer. It adds an optional
     * thumbnail image and an error view that restarts playback when tapped.
     */
    static final class VideoMediaAdViewBinding extends Binding {

        private final MediaAdView mediaAdView;

        private final NativeAdAssets.VideoAsset videoAsset;

        private final NativeAdVideoPlayPolicy videoPlayPolicy;

        private final ViewableSubject viewableSubject;

        private final AdViewability.ViewableEvent viewableEvent;

        private final TalkNativeAdLayout.ImageResIds imageResIds;

        private final NativeAdAssets.ImageAsset imageAsset;

        private final TalkNativeAdImageLoader imageLoader;

        private NativeAdVideoPlayer player;

        private View errorView;

        private DisposableHolder imageLoadingDisposer;

        public VideoMediaAdViewBinding(MediaAdView mediaAdView,
                                       NativeAdAssets.VideoAsset videoAsset,
                                       NativeAdVideoPlayPolicy videoPlayPolicy,
                                       ViewableSubject viewableSubject,
                                       AdViewability.ViewableEvent viewableEvent,
                                       TalkNativeAdLayout.ImageResIds imageResIds,
                                       NativeAdAssets.ImageAsset imageAsset,
                                       TalkNativeAdImageLoader imageLoader) {
            super();

            this.mediaAdView = mediaAdView;
            this.videoAsset = videoAsset;
            this.videoPlayPolicy = videoPlayPolicy;
            this.viewableSubject = viewableSubject;
            this.viewableEvent = viewableEvent;
            this.imageResIds = imageResIds;
            this.imageAsset = imageAsset;
            this.imageLoader = imageLoader;
        }

        @Override protected void onBind() {
            mediaAdView.setMediaType(2);
            mediaAdView.setContentDescription(null);
            // Unlike the image case, the size is fixed at 16 by 9 rather than read from an asset.
            mediaAdView.setMediaSize(16, 9);

            loadVideo();
        }

        /**
         * Runs again each time the error view is tapped. Each run builds a new player and reloads
         * the thumbnail.
         */
        private void loadVideo() {
            // A retry releases the earlier player first, as unbind does before a new bind.
            if (player != null) {
                player.release();
            }
            if (mediaAdView.getPlayerState() != -1) {
                mediaAdView.resetMedia();
            }

            setupVideoView(mediaAdView);

            // The callback passed to the player is the path by which playback errors reach
            // showErrorView.
            player = new NativeAdVideoPlayer(mediaAdView, videoAsset, videoPlayPolicy, viewableSubject, viewableEvent, new Function0() {
                @Override
                public Object invoke() {
                    onVideoError();
                    return Unit.INSTANCE;
                }

                public void onVideoError() {
                    showErrorView(mediaAdView);
                }
            });
        }

        private void setupVideoView(MediaAdView mediaAdView) {
            mediaAdView.showVideo();
            mediaAdView.showAllPanel();
            mediaAdView.showPlayButton(true);
            mediaAdView.showSoundButton(true);
            mediaAdView.showTimeText(true);

            // The thumbnail is optional. Without an image asset no load starts, and the main image
            // view keeps whatever it showed.
            if (imageAsset != null) {
                imageLoader.load(imageAsset.getUrl(), (TalkNativeAdImageLoader.LoadCallback) new TalkNativeAdImageLoader.LoadCallback() {
                    @Override public void onStarted(String url, DisposableHolder loadingDisposer) {
                        imageLoadingDisposer = loadingDisposer;

                        mediaAdView.getMainImageView().setImageResource(imageResIds.getDefaultResId());
                    }

                    @Override public void onCompleted(String url, Bitmap image) {
                        imageLoadingDisposer = null;

                        mediaAdView.getMainImageView().setImageBitmap(image);
                    }

                    @Override public void onFailed(String url, AdError2 error) {
                        imageLoadingDisposer = null;

                        if (imageResIds.getErrorResId() != 0) {
                            mediaAdView.getMainImageView().setImageResource(imageResIds.getErrorResId());
                        }
                    }

                    @Override public void onCanceled(String url) {
                    }

                });
            }

        }

        /**
         * Reverses setupVideoView: it removes the error view, hides the panels and video, and
         * cancels any thumbnail load.
         */
        private void hideMedia(MediaAdView mediaAdView) {
            removeErrorView(mediaAdView);

            mediaAdView.hideAllPanel();
            mediaAdView.hideVideo();

            DisposableHolder disposer = imageLoadingDisposer;
            if (disposer != null) {
                disposer.dispose();
            }
            imageLoadingDisposer = null;
        }

        private void showErrorView(MediaAdView mediaAdView) {
            // Errors reported after unbind leave the view untouched.
            if (!isBinding()) return;

            // Any pending thumbnail load is cancelled so it cannot overwrite the error image.
            DisposableHolder disposer = imageLoadingDisposer;
            if (disposer != null) {
                disposer.dispose();
            }
            imageLoadingDisposer = null;

            // Uses the layout's error resource when it is non-zero, otherwise the library's own
            // error background.
            mediaAdView.getMainImageView()
                    .setImageResource(imageResIds.getErrorResId() != 0
                            ? imageResIds.getErrorResId()
                            : R.drawable.adfit_error_bg);

            // The error view is inflated once and reused. Its click listener, while still bound,
            // removes the view and calls loadVideo again.
            if (errorView == null) {
                LayoutInflater inflater = LayoutInflater.from(mediaAdView.getContext());
                errorView = inflater.inflate(R.layout.adfit_error_text, (ViewGroup) mediaAdView, false);
                if (errorView == null) {
                    Intrinsics.throwNpe();
                }
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (!isBinding()) return;

                        removeErrorView(mediaAdView);
                        loadVideo();
                    }
                });
            }

            View errorView = this.errorView;
            if (errorView == null) {
                Intrinsics.throwNpe();
            }
            // Adding the view only when it has no parent stops repeated errors from adding it
            // twice.
            if (errorView.getParent() == null) {
                errorView = this.errorView;
                if (errorView == null) {
                    Intrinsics.throwNpe();
                }
                mediaAdView.addView(errorView);
            }
        }

        /**
         * Does nothing if no error has ever been shown, because the error view is created lazily.
         */
        private void removeErrorView(MediaAdView mediaAdView) {
            View errorView = this.errorView;

            if (errorView == null) {
                return;
            }

            mediaAdView.removeView(errorView);
        }

        /**
         * The player is released after the view is hidden. The player is null if onBind never ran.
         */
        @Override protected void onUnbind() {
            hideMedia(mediaAdView);

            NativeAdVideoPlayer player = this.player;
            if (player != null) {
                player.release();
            }
        }

    }

    private final Lifecycle lifecycle;

    private final TalkNativeAdBinder binder;

    private final TalkNativeAdLayout layout;

    private final NativeAdAssets assets;

    private final AdViewability eventTracker;

    private final Options options;

    private final ViewableSubject viewableSubject;

    /**
     * Set by bind. It is disposed by unbind, or when a later bind replaces it.
     */
    private DestroyEventObserver lifecycleObserver;

    /**
     * Built once in the constructor and never changed afterwards. bind and unbind walk it in
     * insertion order.
     */
    private final ArrayList<Binding> bindings;

    public TalkNativeAdBinding(Lifecycle lifecycle,
                               TalkNativeAdBinder binder,
                               TalkNativeAdLayout layout,
                               NativeAdAssets assets,
                               AdViewability eventTracker,
                               Options options,
                               TalkNativeAdImageLoader imageLoader) {
        super();

        this.lifecycle = lifecycle;
        this.binder = binder;
        this.layout = layout;
        this.assets = assets;
        this.eventTracker = eventTracker;
        this.options = options;

        // With viewable options, area is a percentage turned into a fraction, so area 50 becomes
        // 0.5F. Without viewable options, other fixed arguments are passed.
        viewableSubject = (options != null ? options.viewable : null) != null
                ? new ViewableSubject(lifecycle, (View) this.layout.getContainerView(), 0, 0, (float) this.options.viewable.area / 100.0F, 0.0F, 0L, 108, (DefaultConstructorMarker) null)
                : new ViewableSubject(lifecycle, (View) this.layout.getContainerView(), 0, 0, 0.0F, 0.0F, 0L, 124, (DefaultConstructorMarker) null);

        bindings = new ArrayList();

        // The viewability tracker binding is always added, whatever views the layout has.
        bindings.add(new ViewableEventTrackerBinding(viewableSubject, eventTracker, this.options));

        if (this.layout.getContainerViewClickable()) {
            // The container click is optional and, like the other plain views, uses the landing
            // URL through the flag value 2.
            bindings.add(new ClickableViewBinding((View) this.layout.getContainerView(), null, 2, null));
        }

        if (this.layout.getTitleView() != null) {
            bindings.add(new TextViewBinding(this.layout.getTitleView(), assets.getTitleText()));
            bindings.add(new ClickableViewBinding((View) this.layout.getTitleView(), null, 2, null));
        }

        if (this.layout.getBodyView() != null) {
            bindings.add(new TextViewBinding(this.layout.getBodyView(), assets.getBodyText()));
            bindings.add(new ClickableViewBinding((View) this.layout.getBodyView(), null, 2, null));
        }

        if (this.layout.getCallToActionButton() != null) {
            bindings.add(new TextViewBinding((TextView) this.layout.getCallToActionButton(), assets.getCallToActionText()));
            bindings.add(new ClickableViewBinding((View) this.layout.getCallToActionButton(), null, 2, null));
        }

        // Throws NullPointerException if the resource IDs are missing, so a layout that provides
        // this icon view must also provide its IDs.
        if (this.layout.getAdInfoIconView() != null) {
            TalkNativeAdLayout.ImageResIds adInfoIconResIds = this.layout.getAdInfoIconResIds();
            if (adInfoIconResIds == null) {
                Intrinsics.throwNpe();
            }
            bindings.add(new ImageViewBinding(this.layout.getAdInfoIconView(), adInfoIconResIds, assets.getAdInfoIcon(), imageLoader));
            // The ad-info icon is the only view here that opens the ad-info URL, and it does so
            // without landing tracking.
            bindings.add(new ClickableViewBinding((View) this.layout.getAdInfoIconView(), assets.getAdInfoUrl()));
        }

        if (this.layout.getProfileIconView() != null) {
            TalkNativeAdLayout.ImageResIds profileIconResIds = this.layout.getProfileIconResIds();
            if (profileIconResIds == null) {
                Intrinsics.throwNpe();
            }
            bindings.add(new ImageViewBinding(this.layout.getProfileIconView(), profileIconResIds, assets.getProfileIcon(), imageLoader));
            bindings.add(new ClickableViewBinding((View) this.layout.getProfileIconView(), null, 2, null));
        }

        if (this.layout.getProfileNameView() != null) {
            bindings.add(new TextViewBinding(this.layout.getProfileNameView(), assets.getProfileName()));
            bindings.add(new ClickableViewBinding((View) this.layout.getProfileNameView(), null, 2, null));
        }

        TalkMediaAdView mediaAdView = this.layout.getMediaAdView();
        // The media binding is created only when the layout has a media view and the assets' media
        // type is 1. A missing main image then throws NullPointerException.
        if (mediaAdView != null && assets.getMediaType() == 1) {
            String altText = assets.getAltText();
            TalkNativeAdLayout.ImageResIds mediaAdImageResIds = this.layout.getMediaAdImageResIds();
            if (mediaAdImageResIds == null) {
                Intrinsics.throwNpe();
            }
            NativeAdAssets.ImageAsset mainImage = assets.getMainImage();
            if (mainImage == null) {
                Intrinsics.throwNpe();
            }
            bindings.add(new ImageMediaAdViewBinding(
                    mediaAdView,
                    altText,
                    mediaAdImageResIds,
                    mainImage,
                    imageLoader
            ));
            bindings.add(new ClickableViewBinding((View) this.layout.getMediaAdView(), null, 2, null));
        }
    }

    public final Lifecycle getLifecycle() {
        return lifecycle;
    }

    public final TalkNativeAdBinder getBinder() {
        return binder;
    }

    public final TalkNativeAdLayout getLayout() {
        return layout;
    }

    public final NativeAdAssets getAssets() {
        return assets;
    }

    public final AdViewability getEventTracker() {
        return eventTracker;
    }

    public final Options getOptions() {
        return options;
    }

    public final ViewableSubject getViewableSubject() {
        return viewableSubject;
    }

    /**
     * Disposes the previous observer so repeated binds keep at most one.
     */
    private void replaceLifecycleObserver(DestroyEventObserver observer) {
        DestroyEventObserver replaced = lifecycleObserver;
        if (replaced != null) {
            replaced.dispose();
        }
        lifecycleObserver = observer;
    }

    /**
     * Binding is exclusive per layout. Any binder already attached is unbound first, then this
     * binder is recorded on the layout before any view is touched.
     */
    public final void bind() {
        TalkNativeAdBinder previousBinder = layout.getBinder();
        if (previousBinder != null) {
            previousBinder.unbind();
        }

        layout.setBinder$library_kakaoRelease(this.binder);

        for (Binding binding : bindings) {
            binding.bind();
        }

        // The bind event fires only the first time; later binds with the same tracker skip it.
        AdViewability.ViewableEvent viewableEvent = eventTracker.getBindEvent();
        if (!viewableEvent.isFired()) {
            viewableEvent.fire();
        }

        replaceLifecycleObserver(
                DestroyEventObserverFactory.create(lifecycle, new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        invoke((LifecycleEventObserver) o);
                        return Unit.INSTANCE;
                    }

                    // When the lifecycle is destroyed, the binder's unbind is called, so the ad
                    // detaches without the caller doing it.
                    public void invoke(LifecycleEventObserver observer) {
                        getBinder().unbind();
                    }

                })
        );
    }

    /**
     * Clearing the layout's binder first means a later bind on the same layout finds nothing to
     * unbind. After this, each binding ignores any further bind call.
     */
    public final void unbind() {
        layout.setBinder$library_kakaoRelease(null);

        for (Binding binding : bindings) {
            binding.unbind();
        }

        // The observer is disposed last, so a lifecycle destruction after unbind does not trigger
        // unbind again.
        DestroyEventObserver lifecycleObserver = this.lifecycleObserver;
        if (lifecycleObserver != null) {
            lifecycleObserver.dispose();
        }
    }

}
