/*
 * Binds one native ad's assets to the views of a NativeAdLayout and later undoes that binding. The
 * constructor builds a list of Binding objects: a viewability tracker first, then a content
 * binding and a click binding for each view the layout supplies, plus an image or video binding
 * for the media view. bind() detaches any earlier binder from the layout, runs every Binding in
 * list order, sends the render event once, and registers a destroy observer on the lifecycle;
 * unbind() reverses these steps. Images load through Companion.loadImage, which returns a handle
 * that cancels the request. A Binding acts at most once, so an unbound instance cannot be bound
 * again.
 */
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.kakao.adfit.ads.AdHttpContext;
import com.kakao.adfit.ads.AdViewability;
import com.kakao.adfit.ads.OnPrivateAdEventListener;
import com.kakao.adfit.ads.R;
import com.kakao.adfit.ads.media.MediaAdView;
import com.kakao.adfit.ads.media.NativeAdBinder;
import com.kakao.adfit.ads.media.NativeAdLayout;
import com.kakao.adfit.ads.media.NativeAdVideoPlayPolicy;
import com.kakao.adfit.common.inappbrowser.activity.IABActivity;
import com.kakao.adfit.common.json.Options;
import com.kakao.adfit.common.util.DestroyEventObserver;
import com.kakao.adfit.common.util.DisposableHolder;
import com.kakao.adfit.common.util.LifecycleEventObserver;
import com.kakao.adfit.common.util.LifecycleUtils;
import com.kakao.adfit.common.util.RootingCheck;
import com.kakao.adfit.common.util.RootingCheckFactory;
import com.kakao.adfit.common.util.UrlLauncher;
import com.kakao.adfit.common.util.ViewableSubject;
import com.kakao.adfit.common.volley.VolleyError;
import com.kakao.adfit.common.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class NativeAdBinding {

    /**
     * Holds only the image-loading helper shared by the image and video bindings.
     */
    public static final Companion Companion = new Companion();

    private final Lifecycle lifecycle;
    private final NativeAdBinder binder;
    private final NativeAdLayout layout;
    private final NativeAdAssets assets;
    private final AdViewability eventTracker;
    private final Options options;

    /**
     * Shared by the viewability tracker binding and the video binding, so both see the same
     * visibility changes of the container view.
     */
    private final ViewableSubject viewableSubject;
    /**
     * Filled once in the constructor; bind and unbind walk it in insertion order.
     */
    private final ArrayList<Binding> bindings;

    /**
     * The destroy observer registered by the latest bind(). It is kept so that a later bind or
     * unbind can unregister it.
     */
    private DestroyEventObserver replacedObserver;

    public NativeAdBinding(Lifecycle lifecycle, NativeAdBinder binder, NativeAdLayout layout, NativeAdAssets assets,
                    AdViewability eventTracker, Options options) {
        Intrinsics.checkParameterIsNotNull(lifecycle, "lifecycle");
        Intrinsics.checkParameterIsNotNull(binder, "binder");
        Intrinsics.checkParameterIsNotNull(layout, "layout");
        Intrinsics.checkParameterIsNotNull(assets, "assets");
        Intrinsics.checkParameterIsNotNull(eventTracker, "eventTracker");

        this.lifecycle = lifecycle;
        this.binder = binder;
        this.layout = layout;
        this.assets = assets;
        this.eventTracker = eventTracker;
        this.options = options;

        // options.viewable.area is a percentage turned into a fraction, so an area of 50 passes
        // 0.5. Without viewable options the subject uses its own default threshold.
        viewableSubject = ((options != null ? options.viewable : null) != null)
                ? new ViewableSubject(lifecycle, layout.getContainerView(),
                options.viewable.area / 100f)
                : new ViewableSubject(lifecycle, layout.getContainerView());

        bindings = new ArrayList<>();
        // Added unconditionally and first, so exposure timing starts before any view content is
        // bound.
        bindings.add(new ViewableEventTrackerBinding(viewableSubject, eventTracker, options));

        // The container only gets a click binding when the layout marks it clickable. That binding
        // uses the landing URL.
        if (layout.getContainerViewClickable()) {
            bindings.add(new ClickableViewBinding(layout.getContainerView()));
        }

        // Each optional view gets its content binding before its click binding. Views the layout
        // does not supply are simply skipped.
        if (layout.getTitleView() != null) {
            bindings.add(new TextViewBinding(layout.getTitleView(), assets.getTitleText()));
            bindings.add(new ClickableViewBinding(layout.getTitleView()));
        }

        if (layout.getBodyView() != null) {
            bindings.add(new TextViewBinding(layout.getBodyView(), assets.getBodyText()));
            bindings.add(new ClickableViewBinding(layout.getBodyView()));
        }

        if (layout.getCallToActionButton() != null) {
            bindings.add(new TextViewBinding(layout.getCallToActionButton(), assets.getCallToActionText()));
            bindings.add(new ClickableViewBinding(layout.getCallToActionButton()));
        }

        // Clicks on the ad info icon open the ad info URL instead of the landing URL. They
        // therefore get no tracking parameters and no click event unless that URL equals the
        // landing URL.
        if (layout.getAdInfoIconView() != null) {
            bindings.add(new ImageViewBinding(layout.getAdInfoIconView(),
                    layout.getAdInfoIconResIds(), assets.getAdInfoIcon()));
            bindings.add(new ClickableViewBinding(layout.getAdInfoIconView(),
                    assets.getAdInfoUrl()));
        }

        if (layout.getProfileIconView() != null) {
            bindings.add(new ImageViewBinding(layout.getProfileIconView(),
                    layout.getProfileIconResIds(), assets.getProfileIcon()));
            bindings.add(new ClickableViewBinding(layout.getProfileIconView()));
        }

        if (layout.getProfileNameView() != null) {
            bindings.add(new TextViewBinding(layout.getProfileNameView(), assets.getProfileName()));
            bindings.add(new ClickableViewBinding(layout.getProfileNameView()));
        }

        if (layout.getMediaAdView() != null) {
            // Media type 1 binds a still image and type 2 binds a video. Any other value adds no
            // media binding at all.
            switch (assets.getMediaType()) {
                case 1: {
                    bindings.add(new ImageMediaAdViewBinding(layout.getMediaAdView(), assets.getAltText(),
                            layout.getMediaAdImageResIds(), assets.getMainImage()));
                    bindings.add(new ClickableViewBinding(layout.getMediaAdView()));

                } break;

                case 2: {
                    // No click binding is added for video media here, so taps on the media view
                    // are left to the player and the error view.
                    bindings.add(new VideoMediaAdViewBinding(layout.getMediaAdView(), assets.getVideo(),
                            binder.getVideoPlayPolicy(), viewableSubject, eventTracker.getViewableEvent(),
                            layout.getMediaAdImageResIds(), assets.getVideoImage()));
                } break;
            }
        }
    }

    public final Lifecycle getLifecycle() {
        return lifecycle;
    }

    public final NativeAdBinder getBinder() {
        return binder;
    }

    public final NativeAdLayout getLayout() {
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
     * Unregisters the previous observer before storing the new one. This keeps repeated bind()
     * calls from stacking several destroy observers on the same lifecycle.
     */
    private void replaceDestroyObserver(DestroyEventObserver other) {
        if (replacedObserver != null) {
            replacedObserver.unregister();
        }
        replacedObserver = other;
    }

    public final void bind() {
        // A layout holds at most one binder. The one already attached is unbound first so that two
        // ads never drive the same views at once.
        NativeAdBinder oldBinder = layout.getBinder();
        if( oldBinder != null ) oldBinder.unbind();
        layout.setBinder$library_kakaoRelease(binder);

        // Each Binding acts only once. A bind() after unbind() marks the bindings bound but does
        // not run their onBind again.
        for (Binding binding : bindings) {
            binding.bind();
        }

        final AdViewability.ViewableEvent viewableEvent = eventTracker.getRenderEvent();
        // The render event goes out on the first bind only. A later bind finds it already sent and
        // skips it.
        if (!viewableEvent.isSent()) {
            viewableEvent.send();
        }

        // Unbinds automatically when the lifecycle is destroyed.
        replaceDestroyObserver(LifecycleUtils.observeDestroy(lifecycle, new Function1<LifecycleEventObserver, Unit>() {
            @Override
            public Unit invoke(LifecycleEventObserver observer) {
                // Calls unbind on the binder, not on this object directly. Any teardown the binder
                // does is then applied when the lifecycle is destroyed.
                getBinder().unbind();
                return Unit.INSTANCE;
            }
        }));
    }

    public final void unbind() {
        // The layout's binder is cleared before the bindings are torn down, so the layout no
        // longer points at this ad.
        layout.setBinder$library_kakaoRelease(null);

        for (Binding binding : bindings) {
            binding.unbind();
        }

        if (replacedObserver != null) {
            replacedObserver.unregister();
        }
    }

    /**
     * Two flags form a one-way state machine: unbound, then bound, then finished. Neither flag is
     * ever reset.
     */
    abstract static class Binding {
        private boolean bound = false;
        private boolean unbound = false;

        /**
         * True only between the bind and the unbind calls. Callbacks check it so that late events
         * do not touch views after teardown.
         */
        public final boolean isBinding() {
            return bound && !unbound;
        }

        public final boolean isBound() {
            return bound;
        }

        public final boolean isUnbound() {
            return unbound;
        }

        /**
         * Calling bind after unbind sets bound but skips onBind, so a finished binding stays
         * inert.
         */
        public final void bind() {
            if (!bound) {
                bound = true;
                if (!unbound) {
                    onBind();
                }
            }
        }

        /**
         * Runs onUnbind even if bind was never called. Subclasses must therefore tolerate unset
         * state, such as a null disposable or player.
         */
        public final void unbind() {
            if (!unbound) {
                unbound = true;
                onUnbind();
            }
        }

        protected abstract void onBind();

        protected abstract void onUnbind();
    }

    static final class TextViewBinding extends Binding {
        private final TextView targetView;
        private final String text;

        public TextViewBinding(TextView targetView, String text) {
            Intrinsics.checkParameterIsNotNull(targetView, "targetView");
            this.targetView = targetView;
            this.text = text;
        }

        @Override
        protected final void onBind() {
            // The text may be null. Android's TextView shows an empty string in that case.
            targetView.setText(text);
        }

        @Override
        protected final void onUnbind() {
            // Do nothing.
        }
    }

    static final class ImageViewBinding extends Binding {
        final ImageView targetView;
        final NativeAdLayout.ImageResIds imageResIds;
        private final NativeAdAssets.ImageAsset imageAsset;
        private DisposableHolder disposable;

        public ImageViewBinding(ImageView targetView, NativeAdLayout.ImageResIds imageResIds,
                                NativeAdAssets.ImageAsset imageAsset) {
            Intrinsics.checkParameterIsNotNull(targetView, "targetView");
            Intrinsics.checkParameterIsNotNull(imageResIds, "imageResIds");
            this.targetView = targetView;
            this.imageResIds = imageResIds;
            this.imageAsset = imageAsset;
        }

        @Override
        protected final void onBind() {
            // Without an image asset no request is made, and the view shows the layout's default
            // resource.
            if (imageAsset == null) {
                targetView.setImageResource(imageResIds.getDefaultResId());
                return;
            }
            Companion companion = NativeAdBinding.Companion;
            Context context = targetView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "targetView.context");
            // The default image appears at once unless the loader already has the bitmap cached.
            // The request handle is kept so that onUnbind can cancel it.
            disposable = companion.loadImage(context, imageAsset.getUrl(), () -> {
                        targetView.setImageResource(imageResIds.getDefaultResId());
                        return Unit.INSTANCE;
                    },
                    bitmap -> {
                        targetView.setImageBitmap(bitmap);
                        return Unit.INSTANCE;
                    },
                    error -> {
                        // An error resource id of 0 means none is configured. The view then keeps
                        // the default image it already shows.
                        if( imageResIds.getErrorResId() != 0 ) {
                            targetView.setImageResource(imageResIds.getErrorResId());
                        }
                        return Unit.INSTANCE;
                    });
        }

        @Override
        protected final void onUnbind() {
            // The disposable stays null when the asset was null or bind never ran. In that case
            // there is nothing to cancel.
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    static final class ImageMediaAdViewBinding extends Binding {
        private final MediaAdView mediaAdView;
        private final String altText;
        final NativeAdLayout.ImageResIds imageResIds;
        private final NativeAdAssets.ImageAsset imageAsset;
        private DisposableHolder disposable;

        public ImageMediaAdViewBinding(MediaAdView mediaAdView, String altText,
                                       NativeAdLayout.ImageResIds imageResIds,
                                       NativeAdAssets.ImageAsset imageAsset) {
            Intrinsics.checkParameterIsNotNull(mediaAdView, "mediaAdView");
            Intrinsics.checkParameterIsNotNull(imageResIds, "imageResIds");
            Intrinsics.checkParameterIsNotNull(imageAsset, "imageAsset");
            this.mediaAdView = mediaAdView;
            this.altText = altText;
            this.imageResIds = imageResIds;
            this.imageAsset = imageAsset;
        }

        @Override
        protected final void onBind() {
            // Switches the media view to image mode. Video panels are hidden and the main image
            // view is made visible before the load begins.
            mediaAdView.setMediaType(1);
            mediaAdView.setContentDescription(altText);
            // The asset's pixel size is passed so the media view can size itself to the image's
            // proportions.
            mediaAdView.setMediaSize(imageAsset.getWidth(), imageAsset.getHeight());
            mediaAdView.hideAllPanel();
            mediaAdView.hideVideo();
            final ImageView imageView = mediaAdView.getMainImageView();
            Intrinsics.checkExpressionValueIsNotNull(imageView, "imageView");
            imageView.setVisibility(View.VISIBLE);

            Companion companion = NativeAdBinding.Companion;
            Context context = mediaAdView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mediaAdView.context");
            disposable = companion.loadImage(context, imageAsset.getUrl(), () -> {
                        imageView.setImageResource(imageResIds.getDefaultResId());
                        return Unit.INSTANCE;
                    },
                    bitmap -> {
                        imageView.setImageBitmap(bitmap);
                        return Unit.INSTANCE;
                    },
                    error -> {
                        if( imageResIds.getErrorResId() != 0 ) {
                            imageView.setImageResource(imageResIds.getErrorResId());
                        }
                        return Unit.INSTANCE;
                    });
        }

        @Override
        protected final void onUnbind() {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    static final class VideoMediaAdViewBinding extends Binding {
        private final MediaAdView mediaAdView;
        private final NativeAdAssets.VideoAsset videoAsset;
        private final NativeAdVideoPlayPolicy videoPlayPolicy;
        private final ViewableSubject viewableSubject;
        private final AdViewability.ViewableEvent viewableEvent;
        final NativeAdLayout.ImageResIds imageResIds;
        private final NativeAdAssets.ImageAsset imageAsset;
        private DisposableHolder disposable;
        private NativeAdVideoPlayer player;
        private View errorView;

        public VideoMediaAdViewBinding(MediaAdView mediaAdView, NativeAdAssets.VideoAsset videoAsset,
                                       NativeAdVideoPlayPolicy videoPlayPolicy, ViewableSubject viewableSubject,
                                       AdViewability.ViewableEvent viewableEvent, NativeAdLayout.ImageResIds imageResIds,
                                       NativeAdAssets.ImageAsset imageAsset) {
            Intrinsics.checkParameterIsNotNull(mediaAdView, "mediaAdView");
            Intrinsics.checkParameterIsNotNull(videoAsset, "videoAsset");
            Intrinsics.checkParameterIsNotNull(videoPlayPolicy, "videoPlayPolicy");
            Intrinsics.checkParameterIsNotNull(viewableSubject, "viewableSubject");
            Intrinsics.checkParameterIsNotNull(viewableEvent, "viewableEvent");
            Intrinsics.checkParameterIsNotNull(imageResIds, "imageResIds");
            this.mediaAdView = mediaAdView;
            this.videoAsset = videoAsset;
            this.videoPlayPolicy = videoPlayPolicy;
            this.viewableSubject = viewableSubject;
            this.viewableEvent = viewableEvent;
            this.imageResIds = imageResIds;
            this.imageAsset = imageAsset;
        }

        @Override
        protected final void onBind() {
            // Video mode uses a fixed 16 by 9 media size instead of a size taken from an asset.
            mediaAdView.setMediaType(2);
            mediaAdView.setContentDescription(null);
            mediaAdView.setMediaSize(16, 9);
            loadVideo();
        }

        private final void loadVideo() {
            // A retry releases the earlier player first, as unbind does before a new bind.
            if( player != null ) player.release();
            if( mediaAdView.getPlayerState() != -1 ) { mediaAdView.resetMedia(); }
            showVideoLayout(mediaAdView);
            // The callback passed to the player shows the error view. A tap on that view later
            // calls loadVideo again, which creates a fresh player.
            player = new NativeAdVideoPlayer(mediaAdView, videoAsset, videoPlayPolicy, viewableSubject,
                    viewableEvent, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    showErrorView(mediaAdView);
                    return Unit.INSTANCE;
                }
            });
        }

        private final void showVideoLayout(MediaAdView mediaAdView) {
            mediaAdView.showVideo();
            mediaAdView.showAllPanel();
            mediaAdView.showPlayButton(true);
            mediaAdView.showSoundButton(true);
            mediaAdView.showTimeText(true);

            // With no poster image the main image view is left as it is, and no request is
            // started.
            if (imageAsset == null) {
                return;
            }

            Companion companion = NativeAdBinding.Companion;
            Context context = mediaAdView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            disposable = companion.loadImage(context, imageAsset.getUrl(), () -> {
                mediaAdView.getMainImageView().setImageResource(imageResIds.getDefaultResId());
                return Unit.INSTANCE;
            }, bitmap -> {
                mediaAdView.getMainImageView().setImageBitmap(bitmap);
                return Unit.INSTANCE;
            }, error -> {
                if( imageResIds.getErrorResId() != 0 ) {
                    mediaAdView.getMainImageView().setImageResource(imageResIds.getErrorResId());
                }
                return Unit.INSTANCE;
            });
        }

        /**
         * Also removes the error view and cancels any pending poster request, so nothing writes to
         * the media view after it is hidden.
         */
        private final void hideVideoLayout(MediaAdView mediaAdView) {
            removeErrorView(mediaAdView);
            mediaAdView.hideAllPanel();
            mediaAdView.hideVideo();
            if (disposable != null) {
                disposable.dispose();
            }
        }

        private final void showErrorView(MediaAdView mediaAdView) {
            // Ignores player errors that arrive after unbind, so a torn-down view is not changed.
            if( !isBinding() ) return;
            // Cancels a pending poster load first, so a late bitmap cannot replace the error
            // image.
            if (disposable != null) {
                disposable.dispose();
            }
            // Uses the layout's error resource when one is set. Otherwise it falls back to the
            // library's own error background.
            mediaAdView.getMainImageView().setImageResource(
                    (imageResIds.getErrorResId() != 0) ? imageResIds.getErrorResId()
                            : R.drawable.adfit_error_bg);

            // The error view is inflated only once and reused on later errors. Because it is
            // inflated with attach set to false, it is added to the media view explicitly below.
            if (errorView == null) {
                errorView = LayoutInflater.from(mediaAdView.getContext())
                        .inflate(R.layout.adfit_error_text, mediaAdView, false);
                // Tapping the error view retries loading the video.
                errorView.setOnClickListener((view) -> {
                    // A retry removes the error view and then reloads. loadVideo releases the old
                    // player before it builds a new one.
                    if( !isBinding() ) return;
                    removeErrorView(mediaAdView);
                    loadVideo();
                });
            }

            // Checking for a parent keeps a repeated error from adding the same view twice, which
            // Android would reject.
            if (errorView.getParent() == null) {
                mediaAdView.addView(errorView);
            }
        }

        private final void removeErrorView(MediaAdView mediaAdView) {
            if (errorView == null) {
                return;
            }
            mediaAdView.removeView(errorView);
        }

        @Override
        protected final void onUnbind() {
            hideVideoLayout(mediaAdView);
            // The player is released only after the video layout is hidden and the poster request
            // is cancelled.
            if( player != null ) player.release();
        }
    }

    /**
     * Declared as an inner class so it can reach the enclosing binding's assets, binder and event
     * tracker.
     */
    final class ClickableViewBinding extends Binding {
        private final View targetView;
        private final String url;
        private final boolean isLandingUrl;
        private View.OnClickListener clickListener;

        public ClickableViewBinding(View targetView) {
            // With no explicit URL the binding opens the ad's landing URL.
            this(targetView, NativeAdBinding.this.getAssets().getLandingUrl());
        }

        public ClickableViewBinding(View targetView, String url) {
            Intrinsics.checkParameterIsNotNull(targetView, "targetView");
            this.targetView = targetView;
            this.url = url;
            // The check compares values, so any URL equal to the landing URL counts as a landing
            // click, whichever view it belongs to.
            isLandingUrl = Intrinsics.areEqual(this.url, getAssets().getLandingUrl());
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    String clickUrl = url;
                    // A click does nothing unless the binding is active, the URL is not null and
                    // kotlin.h.h.a returns false for it.
                    if( isBinding() && clickUrl != null && !(kotlin.h.h.a((CharSequence) clickUrl)) ) {
                        if( !isLandingUrl ) {
                            openUrl(it.getContext(), clickUrl);
                        } else {
                            // Only landing clicks get tracking parameters and send the click
                            // event. The event is sent after the URL has been handed off for
                            // opening.
                            clickUrl = buildTrackingUrl(it, clickUrl);
                            openUrl(it.getContext(), clickUrl);
                            getEventTracker().getClickEvent().send();
                        }
                    }
                }
            };
        }

        // Appends the foreground and rooting state to tracking URLs.
        private final String buildTrackingUrl(View view, String url) {
            // Only URLs containing the fixed tracker host substring are rewritten, and all others
            // are returned unchanged. For example, a URL with query id=1 on a shown view of an
            // unrooted device becomes one ending in id=1&b=F&r=N.
            if( kotlin.h.h.a((CharSequence) url, (CharSequence) "ad-tracker.example") ) {
                Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                uriBuilder.appendQueryParameter("b", view.isShown() ? "F" : "B");
                // The rooting check runs again on every tracked click and is not cached.
                RootingCheck v = RootingCheckFactory.checkItOut();
                Intrinsics.checkExpressionValueIsNotNull(v, "RootingCheckFactory.checkItOut()");
                uriBuilder.appendQueryParameter("r", v.isRooted() ? "R" : "N");
                return uriBuilder.build().toString();
            }
            return url;
        }

        private final void openUrl(Context context, String url) {
            // Three ways to open the URL are tried in order: an external app, then the binder's
            // private listener, then the in-app browser activity. The first one that handles the
            // URL ends the attempt.
            if( UrlLauncher.Companion.openExternally(context, url) ) return;
            OnPrivateAdEventListener listener = getBinder().getPrivateAdEventListener();
            if( listener != null ) {
                listener.onPrivateAdEvent(url);
                return;
            }
            // Starts the in-app browser from the view's context, passing along the tracker's
            // browser info.
            context.startActivity(IABActivity.Companion.newIntent(context, url,
                    getEventTracker().getBrowserInfo()));
        }

        @Override
        protected final void onBind() {
            // Clickable is set explicitly so that views which are not clickable by default, such
            // as a TextView, still receive taps.
            targetView.setClickable(true);
            targetView.setOnClickListener(clickListener);
        }

        @Override
        protected final void onUnbind() {
            // Both the stored listener and the view's listener are cleared. This drops any
            // reference from the view back to this binding.
            clickListener = null;
            targetView.setOnClickListener(null);
        }
    }

    static final class ViewableEventTrackerBinding extends Binding {
        /**
         * The exposure time in milliseconds that must pass before the viewable event is sent. It
         * defaults to 1000 and is overridden by options.viewable.time when that is set.
         */
        private long minExposedTime;
        private final ViewableSubject viewableSubject;
        private final AdViewability eventTracker;
        private DisposableHolder disposable;
        /**
         * A value of 0 means no visible stretch is being timed. Otherwise it holds the
         * elapsedRealtime at which the current stretch began.
         */
        private long visibleSince;

        public ViewableEventTrackerBinding(ViewableSubject viewableSubject,
                                           AdViewability eventTracker, Options options) {
            Intrinsics.checkParameterIsNotNull(viewableSubject, "viewableSubject");
            Intrinsics.checkParameterIsNotNull(eventTracker, "eventTracker");

            this.viewableSubject = viewableSubject;
            this.eventTracker = eventTracker;

            minExposedTime = 1000;
            if ((options != null ? options.viewable : null) != null) {
                minExposedTime = options.viewable.time;
            }
        }

        // Sends the viewable event once the ad has stayed viewable for minExposedTime.
        @Override
        protected final void onBind() {
            // If the viewable event was already sent, for example during an earlier binding of the
            // same tracker, no subscription is made.
            if (eventTracker.getViewableEvent().isSent()) {
                return;
            }

            disposable = viewableSubject.subscribe(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean flag) {
                    // A hidden report resets the timer, so the exposure must be continuous, not
                    // added up over several stretches.
                    if (!flag) {
                        visibleSince = 0;
                        return Unit.INSTANCE;
                    }

                    // elapsedRealtime is monotonic, so changes to the wall clock cannot shorten or
                    // stretch the wait.
                    long now = SystemClock.elapsedRealtime();
                    // The first visible report only starts the timer. Sending the event needs a
                    // later visible report that arrives after enough time has passed.
                    if (visibleSince <= 0) {
                        visibleSince = now;
                        return Unit.INSTANCE;
                    }

                    // With minExposedTime 1000 and a start at 5000, a report at 5600 gives 600 and
                    // waits. A report at 6100 gives 1100 and proceeds.
                    if ((now - visibleSince) < minExposedTime) {
                        return Unit.INSTANCE;
                    }

                    // The subscription is disposed before the event is sent, so further reports
                    // cannot send the event a second time.
                    if (disposable != null) {
                        disposable.dispose();
                    }

                    eventTracker.getViewableEvent().send();
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        protected final void onUnbind() {
            // The disposable is null if onBind returned early because the event was already sent.
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        // Shows the default image unless the bitmap was delivered immediately.
        private final DisposableHolder loadImage(Context context, String url, Function0<Unit> onDefault,
                                                 Function1<? super Bitmap, Unit> onBitmap,
                                                 Function1<? super VolleyError, Unit> onError) {

            // The image loader is obtained from the shared AdHttpContext for the given context.
            ImageLoader loader = AdHttpContext.getInstance(context).getImageLoader();
            // Mutable holders let the anonymous listener and the disposable share state that is
            // set after they are created.
            final Ref.ObjectRef<ImageLoader.ImageContainer> container = new Ref.ObjectRef<>();
            container.element = null;
            // Once disposed, the flag keeps onBitmap and onError from running even if the loader
            // still delivers a result.
            final DisposableHolder disposable = new DisposableHolder() {
                private boolean disposed;

                @Override
                public boolean isDisposed() {
                    return disposed;
                }

                @Override
                public void dispose() {
                    if (isDisposed()) {
                        return;
                    }
                    disposed = true;
                    // The container is only set when loader.get returns. dispose cancels that
                    // request.
                    if (container.element == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("container");
                    }
                    container.element.cancelRequest();
                }
            };
            // Records whether any bitmap has arrived. It is read right after loader.get to tell a
            // cached, synchronous result from one that arrives later.
            final Ref.BooleanRef loaded = new Ref.BooleanRef();
            loaded.element = false;

            // The loader may call onResponse with a cached bitmap while get is still running. A
            // response carrying a null bitmap is ignored, and the callbacks wait for a later one.
            container.element = loader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean immediate) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    Bitmap bitmap = response.getBitmap();
                    if (bitmap == null) {
                        return;
                    }

                    loaded.element = true;
                    if (!disposable.isDisposed()) {
                        onBitmap.invoke(bitmap);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Intrinsics.checkParameterIsNotNull(error, "error");
                    if (!disposable.isDisposed()) {
                        onError.invoke(error);
                    }
                }
            });

            // For example, a cached image sets loaded during get, so the default is skipped. An
            // uncached image shows the default now and the bitmap replaces it later through
            // onBitmap.
            if (!loaded.element) {
                onDefault.invoke();
            }

            return disposable;
        }
    }
}
