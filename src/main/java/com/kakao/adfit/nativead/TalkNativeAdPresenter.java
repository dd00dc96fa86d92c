/*
 * Puts a talk native ad on screen and tracks it. The constructor builds a list of BaseAdPresenter
 * helpers: impression tracking, click areas, media view setup, an optional ad-info click area and
 * at most one renderer-specific presenter. It sends the impression event once these are in place.
 * Each AdPresenter subclass shows a hint on the media view, adds an expanded view to the container
 * when the hint is clicked, and removes it on close or dismiss. A shared ViewableTracker drives
 * hint display, viewed events and per-item trackers, each behind a one-second timer of continuous
 * visibility.
 */
package com.kakao.adfit.nativead;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.kakao.adfit.a.ClickTrackerHelper;
import com.kakao.adfit.core.NativeAdClickHandler;
import com.kakao.adfit.ads.OnPrivateAdEventListener;
import com.kakao.adfit.ads.talk.ExpandableVideoAdView;
import com.kakao.adfit.ads.talk.ImageAdView;
import com.kakao.adfit.ads.talk.TalkBizBoardAdView;
import com.kakao.adfit.ads.talk.TalkMediaAdView;
import com.kakao.adfit.ads.talk.TalkMultiAdView;
import com.kakao.adfit.ads.talk.TalkNativeAdBinder;
import com.kakao.adfit.ads.talk.TalkNativeAdLayout;
import com.kakao.adfit.common.inappbrowser.activity.IABActivity;
import com.kakao.adfit.common.lifecycle.LifecycleBinder;
import com.kakao.adfit.widget.AdHintView;
import com.kakao.adfit.util.AdLogger;
import com.kakao.adfit.m.ConnectionUtils;
import com.kakao.adfit.m.LifecycleListener;
import com.kakao.adfit.m.Subscription;
import com.kakao.adfit.m.UrlDispatcher;
import com.kakao.adfit.m.ViewableTracker;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class TalkNativeAdPresenter {

    /**
     * Time in milliseconds, compared with differences of SystemClock.elapsedRealtime(), that
     * content must stay visible before the hint is displayed, the viewed event is sent or a
     * multi-ad item's trackers fire.
     */
    private static final long VIEW_DURATION = 1000L;

    private final TalkNativeAdBinderImpl binder;
    private final TalkNativeAdLayout layout;
    /**
     * Holds every helper created in the constructor, in creation order; unbind() unbinds each one
     * and then clears the list, so a second unbind() finds it empty.
     */
    private final ArrayList<BaseAdPresenter> presenters;
    private final Function1<String, Boolean> linkHandler;
    private final Function1<View, Unit> clickHandler;
    /**
     * Set once in the constructor and cancelled in unbind(), so no lifecycle events arrive after
     * the presenter is unbound.
     */
    private Subscription lifecycleSubscription;
    /**
     * Holds the renderer-specific presenter, or null when the renderer matches none of the three
     * handled types; the same object also sits in presenters, so clearing this field does not by
     * itself unbind it.
     */
    private AdPresenter<?, ?> adPresenter;

    public TalkNativeAdPresenter(TalkNativeAdBinderImpl binder, TalkNativeAdLayout layout, Lifecycle lifecycle,
            TalkNativeAdModel model, NativeAdClickHandler event) {
        this.binder = binder;
        this.layout = layout;
        presenters = new ArrayList<>();

        // Lets the app handle the landing page itself when it listens for private ad events.
        linkHandler = linkUrl -> {
            // Returns true only when the app registered a private ad listener; openLink then
            // stops, and otherwise it falls through to the in-app browser.
            OnPrivateAdEventListener privateAdEventListener = getBinder().getPrivateAdEventListener();
            if (privateAdEventListener != null) {
                privateAdEventListener.onPrivateAdEvent(linkUrl);
                return true;
            }
            return false;
        };

        // Runs at the end of every handled link: it sends the model's click event, then passes the
        // binder to its click listener if one is set. The same handler is given to the
        // ClickableAreaTracker instances.
        clickHandler = view -> {
            event.getClick().send();
            TalkNativeAdBinder.AdClickListener adClickListener = getBinder().getAdClickListener();
            if (adClickListener != null) {
                adClickListener.onAdClicked(getBinder());
            }
            return Unit.INSTANCE;
        };

        // Only ON_DESTROY is acted on, and it unbinds the binder; all other lifecycle events are
        // ignored.
        lifecycleSubscription = LifecycleBinder.bindTo(lifecycle, new LifecycleListener<Lifecycle.Event>() {
            @Override
            public void complete() {
                LifecycleListener.DefaultImpls.complete(this);
            }

            @Override
            public void subscribe(Subscription subscription) {
                LifecycleListener.DefaultImpls.subscribe(this, subscription);
            }

            @Override
            public void next(Lifecycle.Event value) {
                if (value == Lifecycle.Event.ON_DESTROY) {
                    getBinder().unbind();
                }
            }
        });

        FrameLayout containerView = layout.getContainerView();
        // Added first, so it is also unbound first. Its viewable tracker is shared by the renderer
        // presenter created below, so hint, viewed and item timers all read the same visibility
        // progress.
        ImpressionTracker impressionTracker = new ImpressionTracker(
                containerView,
                layout.getName$library_kakaoRelease(),
                lifecycle,
                event,
                model.getExpireTime(),
                model.getRating(),
                binder.isEnabled()
        );
        ViewableTracker viewableTracker = impressionTracker.getViewableTracker();
        presenters.add(impressionTracker);
        // The container gets its own click tracker only when the layout marks it clickable; the
        // media view always gets one below.
        if (layout.getContainerViewClickable()) {
            presenters.add(new ClickableAreaTracker(
                    containerView, model.getButtonText(), model.getTags(), linkHandler, clickHandler
            ));
        }
        TalkMediaAdView mediaAdView = layout.getMediaAdView();
        presenters.add(new MediaViewBinder(mediaAdView, model));
        presenters.add(new ClickableAreaTracker(
                mediaAdView, model.getButtonText(), model.getTags(), linkHandler, clickHandler
        ));
        // The ad-info tracker exists only when the model carries bounds, which MediaViewBinder
        // also uses to place the ad-info view.
        if (model.getBounds() != null) {
            presenters.add(new AdInfoClickTracker(
                    mediaAdView.getAdInfoPositionView(), model.getDescription(), linkHandler
            ));
        }
        // The first matching type wins. With an unknown renderer no AdPresenter is built, so the
        // hint view is never shown or given a click listener.
        AdModel renderer = model.getRenderer();
        AdPresenter<?, ?> presenter = null;
        if (renderer instanceof NativeAdContent) {
            presenter = new ExpandableAdPresenter(
                    mediaAdView,
                    layout.getContainerView(),
                    (NativeAdContent) renderer,
                    viewableTracker,
                    linkHandler,
                    clickHandler
            );
        } else if (renderer instanceof VideoAd) {
            presenter = new VideoAdPresenter(
                    mediaAdView,
                    layout.getContainerView(),
                    (VideoAd) renderer,
                    viewableTracker,
                    linkHandler,
                    clickHandler
            );
        } else if (renderer instanceof MultiAd) {
            presenter = new MultiAdPresenter(
                    mediaAdView,
                    layout.getContainerView(),
                    (MultiAd) renderer,
                    viewableTracker,
                    linkHandler,
                    clickHandler
            );
        }
        adPresenter = presenter;
        if (presenter != null) {
            presenters.add(presenter);
        }
        // Sent last, after every helper has been bound.
        event.getImpression().send();
    }

    public final TalkNativeAdBinderImpl getBinder() {
        return binder;
    }

    public final TalkNativeAdLayout getLayout() {
        return layout;
    }

    /**
     * Clears the renderer reference and stops lifecycle delivery first, then unbinds each helper
     * in creation order, so the impression tracker goes before the renderer presenter.
     */
    public final void unbind() {
        adPresenter = null;
        lifecycleSubscription.unsubscribe();
        for (BaseAdPresenter presenter : presenters) {
            presenter.unbind();
        }
        presenters.clear();
    }

    /**
     * Copies icon, size, ad-info position and title onto the media view once, at construction; it
     * keeps no state, so unbinding has nothing to undo.
     */
    public static final class MediaViewBinder extends BaseAdPresenter {
        public MediaViewBinder(TalkMediaAdView view, TalkNativeAdModel nativeAd) {
            view.getMainImageView().setImageDrawable(nativeAd.getIcon());
            view.setMediaSize(nativeAd.getWidth(), nativeAd.getAdType());
            view.setAdInfoPosition(nativeAd.getBounds());
            view.setContentDescription(nativeAd.getTitle());
        }

        @Override
        public void onUnbind() {
            // NO-OP
        }
    }

    /**
     * Base for the renderer presenters. The single subscription field holds whichever viewability
     * timer is current: first the hint-display timer, then, after attachView, the viewed-event
     * timer.
     */
    public abstract static class AdPresenter<Ad extends AdModel, V extends TalkBizBoardAdView<? extends AdViewModel>>
            extends BaseAdPresenter {

        private V adView;
        private final TalkMediaAdView mediaAdView;
        private final FrameLayout containerView;
        private final Ad ad;
        private final ViewableTracker viewableTracker;
        private final Function1<? super String, Boolean> linkHandler;
        private final Function1<? super View, Unit> clickHandler;
        private Subscription subscription;

        /**
         * hintType comes from the subclasses: 0 for video, and 1 for the expandable image and
         * multi ads.
         */
        public AdPresenter(int hintType, TalkMediaAdView mediaAdView, FrameLayout containerView, Ad ad,
                ViewableTracker viewableTracker, Function1<? super String, Boolean> linkHandler,
                Function1<? super View, Unit> clickHandler) {
            this.mediaAdView = mediaAdView;
            this.containerView = containerView;
            this.ad = ad;
            this.viewableTracker = viewableTracker;
            this.linkHandler = linkHandler;
            this.clickHandler = clickHandler;
            // The hint is made visible, typed and reset before any timer starts; onUnbind undoes
            // each step by hiding it, clearing its listener and resetting it.
            mediaAdView.getHintView().setVisibility(View.VISIBLE);
            mediaAdView.getHintView().setType(hintType);
            mediaAdView.getHintView().setOnClickListener(view -> {
                // Clicks after unbind are ignored, and attachView returns early while a view is
                // attached, so repeated clicks never add a second view.
                if (isBound()) {
                    getAd().hideAd(true);
                    attachView();
                }
            });
            mediaAdView.getHintView().reset();
            // When viewability tracking is disabled, no timer is set up and the hint is never
            // displayed from here.
            if (!ad.isDisableViewabilityTracking()) {
                // Shows the hint once the media view has been fully visible for a while.
                subscription = viewableTracker.subscribe(new Function1<Float, Unit>() {
                    private long startedAt;

                    @Override
                    public Unit invoke(Float progress) {
                        // Any drop below full visibility resets the timer, so the second must be
                        // continuous. Example: 1.0 at t=0 starts it, 1.0 at t=600 waits, 0.9 at
                        // t=800 resets, 1.0 at t=900 restarts it, and the hint shows on the first
                        // full callback at t>=1900.
                        if (progress < 1.0F) {
                            startedAt = 0L;
                            return Unit.INSTANCE;
                        }
                        long now = SystemClock.elapsedRealtime();
                        // The first full-visibility callback only records the start time, so the
                        // hint can never show on that same callback.
                        if (startedAt <= 0L) {
                            startedAt = now;
                            return Unit.INSTANCE;
                        }
                        if (now - startedAt < VIEW_DURATION) {
                            return Unit.INSTANCE;
                        }
                        // The timer cancels itself before displaying, so the hint is displayed at
                        // most once per subscription.
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                        subscription = null;
                        getMediaAdView().getHintView().display();
                        return Unit.INSTANCE;
                    }
                });
            }
        }

        /**
         * attachView adds the returned view straight into the container, so it must be ready to
         * show.
         */
        public abstract V createView(Context context);

        /**
         * Called by detachView after the view has left its parent; the subclasses clear the view
         * model and target view here.
         */
        public abstract void releaseView(V view);

        // Starts hiding the ad view; it is detached right away unless it is still animating.
        public final void closeAdView() {
            V view = adView;
            if (view != null) {
                // show() is also the close path here. If the view is not animating afterwards it
                // is removed at once; otherwise it stays attached until detachView runs, which
                // each view model's onDismiss calls.
                view.show();
                if (!view.isAnimating()) {
                    detachView();
                }
            }
        }

        /**
         * Does nothing after unbind. The order is: tag the URL, open it, send the link's click
         * trackers, then run the shared click handler.
         */
        public final void handleLink(View view, NativeAd.Link link) {
            if (!isBound()) {
                return;
            }
            String clickUrl = appendQueryParameters(link.getUrl(), view);
            openLink(view.getContext(), clickUrl);
            sendClickTrackers(view.getContext(), link.getClickTrackers());
            clickHandler.invoke(view);
        }

        /**
         * Tries each handler in turn and stops at the first that accepts: the URL dispatcher, then
         * the link handler, then an in-app browser activity. A failure to start that activity is
         * logged, not thrown.
         */
        private void openLink(Context context, String url) {
            if (UrlDispatcher.INSTANCE.handle(context, url)) {
                return;
            }
            if (linkHandler.invoke(url)) {
                return;
            }
            try {
                context.startActivity(IABActivity.Companion.newIntent(context, url));
            } catch (Exception e) {
                AdLogger.warning("Failed to start IABActivity. [error = " + e + "]");
            }
        }

        /**
         * Also used by MultiAdPresenter to send an item's view trackers.
         */
        public final void sendClickTrackers(Context context, List<String> clickTrackers) {
            ClickTrackerHelper.getInstance(context).send(clickTrackers);
        }

        /**
         * Only URLs containing the given host string are changed. It appends b=F when the view is
         * shown and b=B when it is not, then r=R when the network is restricted and r=N when it is
         * not; a shown view on an open network gets b=F&r=N. On any error the URL is returned as
         * is.
         */
        private String appendQueryParameters(String url, View view) {
            if (StringsKt.contains(url, "analytics.adserver.example", false)) {
                try {
                    return Uri.parse(url).buildUpon()
                            .appendQueryParameter("b", view.isShown() ? "F" : "B")
                            .appendQueryParameter("r", ConnectionUtils.isNetworkRestricted(view.getContext()) ? "R" : "N")
                            .build()
                            .toString();
                } catch (Exception e) {
                    AdLogger.warning("Failed to append query parameters. [error = " + e + "]");
                    return url;
                }
            }
            return url;
        }

        @Override
        public void onUnbind() {
            // Removes the expanded view first, then cancels whichever viewability timer is
            // current, so no callback touches the released view.
            detachView();
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = null;
            AdHintView hintView = mediaAdView.getHintView();
            hintView.setVisibility(View.GONE);
            hintView.setOnClickListener(null);
            hintView.reset();
        }

        /**
         * Returns early while a view is attached. Otherwise it creates the subclass view and adds
         * it full width, wrapping its height and centred. It then replaces the hint timer with a
         * viewed-event timer, shows the view, and reports the click, click trackers and
         * impression.
         */
        public final void attachView() {
            if (adView != null) {
                return;
            }
            Context context = containerView.getContext();
            V view = createView(context);
            adView = view;
            containerView.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Cancels a pending hint timer, so the hint is not displayed later by that timer.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = null;
            NativeAdClickHandler event = ad.getClickHandler();
            NativeAdClickHandler.Event visible = event.getVisible();
            NativeAdClickHandler.Event viewed = event.getViewed();
            // Once viewed has been sent, later attaches set up no timer and subscription stays
            // null.
            if (!viewed.isSent()) {
                ViewableTracker tracker = viewableTracker;
                // Reports the ad as viewed once it stays visible long enough.
                subscription = tracker.subscribe(new Function1<Float, Unit>() {
                    private long startedAt;

                    @Override
                    public Unit invoke(Float progress) {
                        // visible.send() runs on every callback that meets the threshold while the
                        // view is not animating. viewed needs two such callbacks at least
                        // VIEW_DURATION apart with none failing between them: callbacks at t=0,
                        // 500 and 1000 send visible three times and viewed at t=1000.
                        if (progress >= ViewableTracker.getThreshold(tracker) && !view.isAnimating()) {
                            visible.send();
                            long now = SystemClock.elapsedRealtime();
                            if (startedAt <= 0L) {
                                startedAt = now;
                            } else if (now - startedAt >= VIEW_DURATION) {
                                viewed.send();
                                if (subscription != null) {
                                    subscription.unsubscribe();
                                }
                                subscription = null;
                            }
                        } else {
                            startedAt = 0L;
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
            view.show();
            event.getClick().send();
            sendClickTrackers(context, event.getClickTrackers());
            event.getImpression().send();
        }

        /**
         * Does nothing when no view is attached. Errors while removing are swallowed so
         * releaseView still runs and adView is cleared, which lets a later attachView build a
         * fresh view.
         */
        public final void detachView() {
            V view = adView;
            if (view != null) {
                try {
                    ViewParent parent = view.getParent();
                    ViewGroup group;
                    if (parent instanceof ViewGroup) {
                        group = (ViewGroup) parent;
                    } else {
                        group = null;
                    }
                    if (group != null) {
                        group.removeView(view);
                    }
                } catch (Exception ignored) {
                }
                releaseView(view);
                adView = null;
            }
        }

        public final Ad getAd() {
            return ad;
        }

        public final TalkMediaAdView getMediaAdView() {
            return mediaAdView;
        }

        public final ViewableTracker getViewableTracker() {
            return viewableTracker;
        }
    }

    /**
     * Expanded image presenter with hint type 1. Its view model sends image and call-to-action
     * clicks to handleLink, close to closeAdView and dismiss to detachView.
     */
    public static final class ExpandableAdPresenter extends AdPresenter<NativeAdContent, ImageAdView> {

        public ExpandableAdPresenter(TalkMediaAdView mediaAdView, FrameLayout containerView, NativeAdContent ad,
                ViewableTracker viewableTracker, Function1<? super String, Boolean> linkHandler,
                Function1<? super View, Unit> clickHandler) {
            super(1, mediaAdView, containerView, ad, viewableTracker, linkHandler, clickHandler);
        }

        @Override
        public ImageAdView createView(Context context) {
            ImageAdView view = new ImageAdView(context);
            // The view model takes the view, so the view is built before the model is set on it.
            view.setImageAdViewModel(createViewModel(context, view, getAd()));
            view.setTargetBizBoardAdView(getMediaAdView());
            return view;
        }

        @Override
        public void releaseView(ImageAdView view) {
            // Clears both references set in createView, so the detached view keeps no link to the
            // model or to the media view.
            view.setImageAdViewModel(null);
            view.setTargetBizBoardAdView(null);
        }

        private ImageAdViewModel createViewModel(Context context, ImageAdView imageAdView, NativeAdContent content) {
            return new ImageAdViewModel(context, imageAdView, content) {
                @Override
                public void onHidden() {
                    super.onHidden();
                    // After unbind, onUnbind has already reset and hidden the hint, so it is left
                    // alone.
                    if (ExpandableAdPresenter.this.isBound()) {
                        ExpandableAdPresenter.this.getMediaAdView().getHintView().reset();
                    }
                }

                @Override
                public void onDismiss() {
                    ExpandableAdPresenter.this.detachView();
                }

                @Override
                public void onImageClick() {
                    // Clicks on an image without a link are ignored.
                    NativeAd.Link link = content.getMainImage().getLink();
                    if (link == null) {
                        return;
                    }
                    ExpandableAdPresenter.this.handleLink(imageAdView, link);
                }

                @Override
                public void onCtaClick() {
                    // Nothing happens when the ad has no call to action or its link is null.
                    NativeAd.CallToAction callToAction = content.getCallToAction();
                    if (callToAction != null) {
                        NativeAd.Link link = callToAction.getLink();
                        if (link != null) {
                            ExpandableAdPresenter.this.handleLink(imageAdView, link);
                        }
                    }
                }

                @Override
                public void onCloseButtonClick() {
                    ExpandableAdPresenter.this.closeAdView();
                }
            };
        }
    }

    /**
     * Video presenter with hint type 0. Besides the base flow, it feeds each viewability update
     * into the video view model through its own subscription field, separate from the base
     * class's.
     */
    public static final class VideoAdPresenter extends AdPresenter<VideoAd, ExpandableVideoAdView> {

        /**
         * Lives from createView until releaseView or onUnbind, which both cancel it.
         */
        private Subscription subscription;

        public VideoAdPresenter(TalkMediaAdView mediaAdView, FrameLayout containerView, VideoAd ad,
                ViewableTracker viewableTracker, Function1<? super String, Boolean> linkHandler,
                Function1<? super View, Unit> clickHandler) {
            super(0, mediaAdView, containerView, ad, viewableTracker, linkHandler, clickHandler);
        }

        @Override
        public void onUnbind() {
            super.onUnbind();
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = null;
        }

        @Override
        public void releaseView(ExpandableVideoAdView view) {
            view.setVideoAdViewModel(null);
            view.setTargetBizBoardAdView(null);
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = null;
        }

        @Override
        public ExpandableVideoAdView createView(Context context) {
            ExpandableVideoAdView view = new ExpandableVideoAdView(context, null, 0);
            VideoAdViewModel viewModel = createViewModel(context, view, getAd());
            view.setVideoAdViewModel(viewModel);
            view.setTargetBizBoardAdView(getMediaAdView());
            // Cancels any earlier feed, so each video view has a single viewability subscription.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            ViewableTracker tracker = getViewableTracker();
            subscription = tracker.subscribe(progress -> {
                // Viewable means at least the tracker threshold and not animating; the model is
                // told on every progress update, not only when the value changes.
                boolean viewable = progress >= ViewableTracker.getThreshold(tracker) && !view.isAnimating();
                viewModel.onViewableChanged(viewable);
                return Unit.INSTANCE;
            });
            return view;
        }

        private VideoAdViewModel createViewModel(Context context, ExpandableVideoAdView videoAdView, VideoAd videoAd) {
            return new VideoAdViewModel(context, videoAdView, videoAd) {
                @Override
                public void onVideoCloseButtonClick() {
                    VideoAdPresenter.this.closeAdView();
                }

                @Override
                public void onHidden() {
                    super.onHidden();
                    if (VideoAdPresenter.this.isBound()) {
                        VideoAdPresenter.this.getMediaAdView().getHintView().reset();
                    }
                }

                @Override
                public void onDismiss() {
                    VideoAdPresenter.this.detachView();
                }

                @Override
                public void onCtaClick() {
                    NativeAd.CallToAction callToAction = videoAd.getCallToAction();
                    if (callToAction != null) {
                        NativeAd.Link link = callToAction.getLink();
                        if (link != null) {
                            VideoAdPresenter.this.handleLink(videoAdView, link);
                        }
                    }
                }
            };
        }
    }

    /**
     * Multi-item presenter with hint type 1. Its own subscription tracks the currently shown item
     * and sends that item's view trackers after a second of full visibility. The timer restarts
     * when a drag lands on a different item or when onHidden runs.
     */
    public static final class MultiAdPresenter extends AdPresenter<MultiAd, TalkMultiAdView> {

        /**
         * Holds the current item's timer; a new item, a drag start, releaseView and onUnbind each
         * cancel it.
         */
        private Subscription subscription;

        public MultiAdPresenter(TalkMediaAdView mediaAdView, FrameLayout containerView, MultiAd ad,
                ViewableTracker viewableTracker, Function1<? super String, Boolean> linkHandler,
                Function1<? super View, Unit> clickHandler) {
            super(1, mediaAdView, containerView, ad, viewableTracker, linkHandler, clickHandler);
        }

        @Override
        public void onUnbind() {
            super.onUnbind();
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = null;
        }

        @Override
        public TalkMultiAdView createView(Context context) {
            TalkMultiAdView view = new TalkMultiAdView(context, null, 0, 6, null);
            view.setMultiAdViewModel(createViewModel(context, view, getAd()));
            view.setTargetBizBoardAdView(getMediaAdView());
            return view;
        }

        @Override
        public void releaseView(TalkMultiAdView view) {
            view.setMultiAdViewModel(null);
            view.setTargetBizBoardAdView(null);
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = null;
        }

        private MultiAdViewModel createViewModel(Context adContext, TalkMultiAdView multiAdView, MultiAd multiAd) {
            return new MultiAdViewModel(adContext, multiAdView, multiAd) {

                // Sends the current item's trackers once it stays fully visible long enough.
                private void trackCurrentItem() {
                    // Maps the view's current position to an item index; an out-of-range index
                    // gives null, and then nothing is tracked.
                    MultiAd.Item item = CollectionsKt.getOrNull(
                            multiAd.getItems(), multiAdView.toItemIndex(multiAdView.getCurrentItemPosition()));
                    if (item == null) {
                        return;
                    }
                    List<String> trackers = item.getViewTrackers();
                    // Only one item is tracked at a time; starting a new item cancels the previous
                    // item's timer.
                    if (MultiAdPresenter.this.subscription != null) {
                        MultiAdPresenter.this.subscription.unsubscribe();
                    }
                    MultiAdPresenter.this.subscription = MultiAdPresenter.this.getViewableTracker()
                            .subscribe(new Function1<Float, Unit>() {
                                private long startedAt;

                                @Override
                                public Unit invoke(Float progress) {
                                    // Needs full visibility while not scrolling, and any failing
                                    // callback resets the timer. Full visibility at t=0 and t=1000
                                    // sends the trackers at t=1000 and ends the subscription, so
                                    // they go out at most once per trackCurrentItem call.
                                    if (!(progress < 1.0F) && !multiAdView.isScrolling()) {
                                        long now = SystemClock.elapsedRealtime();
                                        if (startedAt <= 0L) {
                                            startedAt = now;
                                            return Unit.INSTANCE;
                                        }
                                        if (now - startedAt < VIEW_DURATION) {
                                            return Unit.INSTANCE;
                                        }
                                        if (MultiAdPresenter.this.subscription != null) {
                                            MultiAdPresenter.this.subscription.unsubscribe();
                                        }
                                        MultiAdPresenter.this.subscription = null;
                                        // The item's view trackers are sent through the click
                                        // tracker helper.
                                        MultiAdPresenter.this.sendClickTrackers(adContext, trackers);
                                        return Unit.INSTANCE;
                                    }
                                    startedAt = 0L;
                                    return Unit.INSTANCE;
                                }
                            });
                }

                @Override
                public void onDragEnded() {
                    super.onDragEnded();
                    // Tracks only when the drag ended on a different item than it started from and
                    // no animation is running.
                    if (multiAdView.getCurrentItemPosition() != multiAdView.getDraggingStartPosition()
                            && !multiAdView.isAnimating()) {
                        trackCurrentItem();
                    }
                }

                @Override
                public void onLinkClick(NativeAd.Link link) {
                    MultiAdPresenter.this.handleLink(multiAdView, link);
                }

                @Override
                public void onMultiCloseButtonClick() {
                    MultiAdPresenter.this.closeAdView();
                }

                @Override
                public void onHidden() {
                    super.onHidden();
                    // The hint reset and item tracking happen only while bound; tracking also
                    // waits for the view to stop animating.
                    if (MultiAdPresenter.this.isBound()) {
                        MultiAdPresenter.this.getMediaAdView().getHintView().reset();
                        if (!multiAdView.isAnimating()) {
                            trackCurrentItem();
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    MultiAdPresenter.this.detachView();
                }

                @Override
                public void onDragStarted() {
                    super.onDragStarted();
                    // Cancels the current item's timer when a drag starts; onDragEnded restarts
                    // tracking if the drag landed on a different item.
                    if (MultiAdPresenter.this.subscription != null) {
                        MultiAdPresenter.this.subscription.unsubscribe();
                    }
                    MultiAdPresenter.this.subscription = null;
                }
            };
        }
    }
}
