package com.kakao.adfit.nativead;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;

import com.kakao.adfit.ads.AdError;
import com.kakao.adfit.ads.OnPrivateAdEventListener;
import com.kakao.adfit.ads.R;
import com.kakao.adfit.ads.talk.TalkNativeAdBinder;
import com.kakao.adfit.common.lifecycle.LifecycleHelper;
import com.kakao.adfit.request.AdRequestInfo;
import com.kakao.adfit.util.AdLogger;
import com.kakao.adfit.util.ConditionGate;
import com.kakao.adfit.util.Disposable;
import com.kakao.adfit.util.LifecycleListener;
import com.kakao.adfit.util.Time;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Controls loading, refreshing and binding of a Kakao Talk native ad.
 *
 * The controller (a) requests ads via [NativeAdLoader2], (b) manages periodic refresh
 * and the load timeout, (c) follows the state of the host view through [ConditionGate]
 * and its own lifecycle, and (d) renders via [TalkNativeAdBinder] bound by the host
 * [AdViewHost] view.
 */
public final class TalkNativeAdController {

    /**
     * Minimal host surface required by the controller. The host view is expected to
     * expose a [Context] and accept a bound [TalkNativeAdBinder] scoped to a [Lifecycle].
     */
    public interface AdViewHost {
        Context getContext();
        void bindAd(TalkNativeAdBinder binder, Lifecycle lifecycle);
    }

    // Name used in log messages.
    private final String name;
    // Host view providing the context and binding the ad.
    private final AdViewHost view;
    // Ad unit id set by the host.
    private String adUnitId;
    // Request configuration shared with [NativeAdLoader2].
    private final FilterPageHolder config;
    // Invoked when the bound ad is clicked.
    private Function0<Unit> adClickListener;
    // Forwarder for private ad events not part of the public lifecycle API.
    private OnPrivateAdEventListener privateAdEventListener;
    // Encapsulates request/response loading with the ad server.
    private final NativeAdLoader2 loader;
    // Main-thread handler for the load-timeout (100) and refresh (200) messages.
    private final Handler handler;
    // Tracks visibility, focus, attachment and size of the host view.
    private final ConditionGate requestGate;
    // Tracks whether the controller is destroyed or active.
    private final ReloadGate reloadGate;
    // Lifecycle owner resumed or paused according to the gates.
    private final AdLifecycleOwner lifecycleOwner;
    // Lifecycle of [lifecycleOwner], used for state queries and binding.
    private final Lifecycle lifecycle;
    // Current binder (null before the first load and after destroy).
    private TalkNativeAdBinder binder;
    // Refresh interval and load timeout for the current ad unit.
    private ActorPresenter requestCondition;

    // `elapsedRealtime` when the last load started, used for the elapsed time in logs.
    private long loadStartedAt;
    // Clock time when the load timeout was started (0 means none is pending).
    private long loadTimeoutStart;
    // Clock time of the next refresh (0 means no refresh is scheduled).
    private long nextRefreshAt;

    /**
     * No state; it exists only as the static companion slot.
     */
    public static final Companion Companion = new Companion(null);

    private final Context getViewContext() {
        return this.view.getContext();
    }

    public final Bundle getExtras() {
        return this.config.getExtras();
    }

    public final String getFeedbackUrl() {
        TalkNativeAdBinder b = this.binder;
        return b != null ? b.getFeedbackUrl() : null;
    }

    public final boolean isBound() {
        TalkNativeAdBinder b = this.binder;
        return b != null && b.isBound();
    }

    /**
     * Registers the click listener forwarded to the active binding. A `null`
     * value clears any previously registered listener.
     */
    public final void setAdClickListener(final Function0<Unit> listener) {
        this.adClickListener = listener;
        TalkNativeAdBinder b = this.binder;
        if (b != null) {
            if (listener == null) {
                b.setAdClickListener(null);
            } else {
                // Only the current binder is updated here. Binders created later pick up
                // adClickListener in showAd.
                b.setAdClickListener(new AdClickForwarderB(listener));
            }
        }
    }

    /**
     * Registers a private ad event listener. Accepts only [OnPrivateAdEventListener]
     * instances (or null) for the `adfit_private` id slot; other ids are ignored.
     */
    public final void setPrivateEventListener(int id, Object listener) {
        // Any other id, or a listener of another type, is silently ignored. Null clears the
        // listener on the current binder too.
        if (id == R.id.adfit_private && (listener == null || (listener instanceof OnPrivateAdEventListener))) {
            OnPrivateAdEventListener typed = (OnPrivateAdEventListener) listener;
            this.privateAdEventListener = typed;
            TalkNativeAdBinder b = this.binder;
            if (b != null) {
                b.setPrivateAdEventListener(typed);
            }
        }
    }

    public final void setVisible(boolean visible) {
        this.requestGate.setVisible(visible);
    }

    public final void setForeground(boolean foreground) {
        this.requestGate.setForeground(foreground);
    }

    public final void setViewSize(int width, int height) {
        // A zero or negative side counts as invalid; for example, 320 x 0 gives false.
        this.requestGate.setViewValid(width > 0 && height > 0);
    }

    public final void setFocused(boolean focused) {
        this.requestGate.setFocused(focused);
    }

    public final void setAttached(boolean attached) {
        this.requestGate.setAttached(attached);
    }

    /**
     * Shows the fallback [ErrorAdModel] when the first load times out.
     */
    private final void onLoadTimeout() {
        // Returns once any binder exists, so a timeout message delivered after a result has no
        // effect.
        if (!isAwaitingLoad()) {
            return;
        }
        Context context = getViewContext();
        String id = this.config.getAdUnitId();
        Intrinsics.checkNotNull(id);
        // Passing true makes showAd cancel the timeout and install the error binder. The real
        // first response then finds a binder set and is dropped by showAd.
        showAd(new ErrorAdModel(context, id), this.lifecycle, true, "Timeout!");
    }

    /**
     * Returns `true` if a load timeout is pending and no binder is set yet.
     */
    private final boolean isAwaitingLoad() {
        // loadTimeoutStart is only tested against zero here; startLoadTimeout sets it and
        // cancelLoadTimeout resets it.
        return this.binder == null && this.loadTimeoutStart > 0L;
    }

    /**
     * Returns `true` when a refresh is scheduled and there is a positive refresh
     * interval configured by the request condition.
     */
    private final boolean isRefreshDue() {
        // nextRefreshAt is set only by scheduleRefresh. cancelRefresh clears it when a refresh
        // load starts, so no second refresh is due while one is loading.
        return this.nextRefreshAt > 0L && getRefreshInterval() > 0L;
    }

    public final void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    /**
     * Marks the controller destroyed, destroys the lifecycle owner and unbinds the
     * current binder. A second call is a no-op.
     */
    public final void destroy() {
        // The guard also covers the nested call: lifecycleOwner.destroy() below can deliver
        // ON_DESTROY, which calls destroy() again.
        if (this.reloadGate.isDestroyed()) {
            return;
        }
        // Marked first, so a result still in flight is ignored by showAd.
        this.reloadGate.setDestroyed(true);
        this.lifecycleOwner.destroy();
        TalkNativeAdBinder b = this.binder;
        if (b != null) {
            b.unbind();
        }
        this.binder = null;
        AdLogger.info(this.name + " is destroyed.");
    }

    /**
     * Called on ON_START. Resumes a scheduled refresh and binds the current binder
     * to the view if it is not bound.
     */
    private final void handleResume() {
        AdLogger.info(this.name + " is resumed.");
        // The config id is set only together with requestCondition in loadAd. A null id means
        // requestCondition does not exist yet.
        if (this.config.getAdUnitId() == null) {
            return;
        }
        if (isRefreshDue()) {
            // Time left until the refresh. For example, nextRefreshAt 61000 at now 45000 waits
            // 16000 ms; at 0 or below the refresh is overdue and loads at once.
            long remaining = this.nextRefreshAt - Time.INSTANCE.getClock().now();
            if (remaining > 0L) {
                scheduleRefreshAfter(remaining);
            } else {
                loadAd();
            }
        }
        // showAd binds only in the foreground, so a binder made while stopped is bound here.
        TalkNativeAdBinder b = this.binder;
        if (b != null && !b.isBound()) {
            this.view.bindAd(b, this.lifecycle);
        }
    }

    /**
     * Called on ON_STOP. Removes a pending refresh message.
     */
    private final void handlePause() {
        AdLogger.info(this.name + " is paused.");
        if (this.config.getAdUnitId() == null) {
            return;
        }
        // Only the message is removed; nextRefreshAt is kept so handleResume can work out the
        // remaining time.
        if (isRefreshDue()) {
            removeRefreshMessage();
        }
    }

    private final boolean isInForeground() {
        return this.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Cancels the scheduled refresh and resets the `nextRefreshAt` bookkeeping.
     */
    private final void cancelRefresh() {
        this.nextRefreshAt = 0L;
        this.handler.removeMessages(200);
    }

    private final long getElapsedSinceLoad() {
        return SystemClock.elapsedRealtime() - this.loadStartedAt;
    }

    private final void cancelLoadTimeout() {
        this.loadTimeoutStart = 0L;
        this.handler.removeMessages(100);
    }

    public final void loadAd() {
        // Early-exit if an explicit adUnitId has not been provided yet, or is blank.
        final String it = this.adUnitId;
        // A null, empty or whitespace-only id stops here, before any state changes.
        if (it == null || StringsKt.isBlank(it)) {
            AdLogger.error("adUnitId is null, Please provide your adUnitId.");
            return;
        }
        // Respect the lifecycle: refuse to load onto a destroyed owner.
        if (this.lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            AdLogger.error(this.name + " owner is destroyed.");
            return;
        }
        // Checked before the ad unit is switched, so a running load keeps its config and request
        // condition.
        if (this.loader.isLoading()) {
            AdLogger.warning(this.name + " loading is already started.");
            return;
        }
        // Swap in a fresh request condition if the adUnitId changed since the last call.
        if (!Intrinsics.areEqual(this.config.getAdUnitId(), it)) {
            this.config.setAdUnitId(it);
            // Each ad unit gets a fresh request condition. Its refresh interval and timeout apply
            // from this load on.
            this.requestCondition = new ActorPresenter(getViewContext(), it);
        }
        // If no binder is currently attached the first load is immediate; otherwise
        // only refresh if the scheduled refresh is elapsed.
        final boolean initialLoad = this.binder == null;
        if (!initialLoad) {
            if (!isRefreshDue()) {
                return;
            }
            // When stopped the refresh is skipped; handleResume restarts it on the next ON_START.
            if (!isInForeground()) {
                return;
            }
            long remaining = this.nextRefreshAt - Time.INSTANCE.getClock().now();
            // An early refresh message, for example one rescheduled on resume, waits out the rest
            // of the interval.
            if (remaining > 0L) {
                scheduleRefreshAfter(remaining);
                return;
            }
        }
        // Kick off the async load.
        this.loader.load(new NativeAdLoader2.LoadListener() {
            @Override
            public void onStarted() {
                AdLogger.debug(TalkNativeAdController.getNameOf(TalkNativeAdController.this) + " loading is started.");
                // Capture load start so the elapsed time can be logged.
                TalkNativeAdController.setLoadStartedAt(TalkNativeAdController.this, SystemClock.elapsedRealtime());
                FilterPageHolder config = TalkNativeAdController.getConfigOf(TalkNativeAdController.this);
                // Counts load attempts; it rises before the outcome is known.
                config.setCount(config.getCount() + 1);
                TalkNativeAdController.getConfigOf(TalkNativeAdController.this).setRefreshInterval(TalkNativeAdController.getRefreshIntervalOf(TalkNativeAdController.this));
                if (initialLoad) {
                    // Only the first load is guarded by a timeout. A refresh instead clears its
                    // schedule until the new binder asks for the next one.
                    TalkNativeAdController.dispatchStartTimer(TalkNativeAdController.this);
                } else {
                    TalkNativeAdController.cancelRefreshOf(TalkNativeAdController.this);
                }
            }

            @Override
            public void onLoaded(NativeAdLoader2.AdLoadResult response, String msg) {
                BizBoardAd bizBoardAd = new BizBoardAd(
                        TalkNativeAdController.getViewContextOf(TalkNativeAdController.this),
                        it,
                        response.getId(),
                        response.getNativeAd(),
                        response.getRequestInfo(),
                        response.getMainImage(),
                        response.getMainImageBitmap());
                TalkNativeAdController.getRequestConditionOf(TalkNativeAdController.this).applyRequestInfo(response.getRequestInfo());

                // Render the model with a new binder.
                TalkNativeAdController controller = TalkNativeAdController.this;
                TalkNativeAdController.forwardShowAd(controller, bizBoardAd, TalkNativeAdController.getLifecycleOf(controller), initialLoad, msg);
            }

            @Override
            public void onFailed(int code, String msg, AdRequestInfo requestInfo) {
                ErrorAdModel errorAdModel = new ErrorAdModel(TalkNativeAdController.getViewContextOf(TalkNativeAdController.this), it);

                // Only a NO_AD failure with request info updates the request condition. Other
                // failures keep the current interval and timeout.
                if (code == AdError.NO_AD.getErrorCode() && requestInfo != null) {
                    TalkNativeAdController.getRequestConditionOf(TalkNativeAdController.this).applyRequestInfo(requestInfo);
                }

                TalkNativeAdController controller = TalkNativeAdController.this;
                // The error model replaces the current ad just as a loaded ad would.
                TalkNativeAdController.forwardShowAd(controller, errorAdModel, TalkNativeAdController.getLifecycleOf(controller), initialLoad, msg);
            }
        });
    }

    /**
     * Handles a successful/failed response: creates a new binder for the model and binds
     * it to the host view when in foreground. For the first load it is skipped unless the
     * load timeout is still pending, which it then cancels.
     */
    private final void showAd(TalkNativeAdModel model, Lifecycle ownerLifecycle, boolean cancelTimeout, String msg) {
        if (this.reloadGate.isDestroyed()) {
            return;
        }
        AdLogger.debug(this.name + " loading is finished. " + msg + " [elapsed = " + getElapsedSinceLoad() + "ms]");
        // True for the first load and for the timeout. Whichever arrives first wins, and the other
        // then sees a binder and returns.
        if (cancelTimeout) {
            if (!isAwaitingLoad()) {
                return;
            }
            cancelLoadTimeout();
        }

        // When the binder invokes this, the next refresh is scheduled one interval ahead.
        final class TalkNativeAdControllerRefresh extends Lambda<Unit> implements Function0<Unit> {
            public TalkNativeAdControllerRefresh() {
                super(0);
            }
            @Override
            public Unit invoke() {
                TalkNativeAdController.dispatchRefresh(TalkNativeAdController.this);
                return Unit.INSTANCE;
            }
        }

        // Build a new binder for the loaded model.
        TalkNativeAdBinderImpl newBinder = new TalkNativeAdBinderImpl(
                getViewContext(),
                model,
                new TalkNativeAdControllerRefresh(),
                this.config.getDisplayPolicy());
        Function0<Unit> clickListener = this.adClickListener;
        if (clickListener != null) {
            newBinder.setAdClickListener(new AdClickForwarderA(clickListener));
        }
        newBinder.setPrivateAdEventListener(this.privateAdEventListener);
        // The new binder replaces the old one. When stopped, binding waits for handleResume.
        this.binder = newBinder;
        if (isInForeground()) {
            this.view.bindAd(newBinder, ownerLifecycle);
        }
    }

    /**
     * Starts the load-timeout message; fires [onLoadTimeout] after the request
     * condition's load timeout.
     */
    private final void startLoadTimeout() {
        this.loadTimeoutStart = Time.INSTANCE.getClock().now();
        // Keeps only one timeout message pending.
        handler.removeMessages(100);
        long timeout = getLoadTimeout();
        handler.sendEmptyMessageDelayed(100, timeout);
    }

    /**
     * Schedules the next refresh `refreshInterval` milliseconds ahead, replacing any
     * scheduled one.
     */
    private final void scheduleRefresh() {
        long interval = getRefreshInterval();
        // An interval of zero or less turns refresh off; nextRefreshAt is left unchanged.
        if (interval <= 0L) {
            return;
        }
        // For example, interval 60000 at now 1000 gives nextRefreshAt 61000.
        this.nextRefreshAt = Time.INSTANCE.getClock().now() + interval;
        scheduleRefreshAfter(interval);
    }

    private final void scheduleRefreshAfter(long delay) {
        // Keeps only one refresh message pending.
        handler.removeMessages(200);
        handler.sendEmptyMessageDelayed(200, delay);
    }

    private final void removeRefreshMessage() {
        handler.removeMessages(200);
    }

    private final long getRefreshInterval() {
        return this.requestCondition.getRefreshInterval();
    }

    private final long getLoadTimeout() {
        return this.requestCondition.getLoadTimeout();
    }

    private final void refreshBinderState() {
        // The owner is resumed only while the view is visible and the controller is active;
        // otherwise it is paused. These transitions drive ON_START and ON_STOP.
        if (this.requestGate.isVisible() && this.reloadGate.isActive()) {
            this.lifecycleOwner.resume();
        } else {
            this.lifecycleOwner.pause();
        }
    }

    // --- Accessors used by the inner classes ---------------------------------------------

    public static final void cancelRefreshOf(TalkNativeAdController controller) {
        controller.cancelRefresh();
    }

    public static boolean handleMessage(TalkNativeAdController controller, Message message) {
        return handleMessageInternal(controller, message);
    }

    public static final Context getViewContextOf(TalkNativeAdController controller) {
        return controller.getViewContext();
    }

    public static final Lifecycle getLifecycleOf(TalkNativeAdController controller) {
        return controller.lifecycle;
    }

    public static final String getNameOf(TalkNativeAdController controller) {
        return controller.name;
    }

    public static final long getRefreshIntervalOf(TalkNativeAdController controller) {
        return controller.getRefreshInterval();
    }

    public static final ActorPresenter getRequestConditionOf(TalkNativeAdController controller) {
        return controller.requestCondition;
    }

    public static final void dispatchPause(TalkNativeAdController controller) {
        controller.handlePause();
    }

    public static final void dispatchResume(TalkNativeAdController controller) {
        controller.handleResume();
    }

    public static final void dispatchRecheck(TalkNativeAdController controller) {
        controller.refreshBinderState();
    }

    public static final void dispatchStartTimer(TalkNativeAdController controller) {
        controller.startLoadTimeout();
    }

    public static final void dispatchRefresh(TalkNativeAdController controller) {
        controller.scheduleRefresh();
    }

    public static final void forwardShowAd(TalkNativeAdController controller, TalkNativeAdModel model, Lifecycle ownerLifecycle, boolean cancelTimeout, String msg) {
        controller.showAd(model, ownerLifecycle, cancelTimeout, msg);
    }

    public static final FilterPageHolder getConfigOf(TalkNativeAdController controller) {
        return controller.config;
    }

    public static final void setLoadStartedAt(TalkNativeAdController controller, long time) {
        controller.loadStartedAt = time;
    }

    public TalkNativeAdController(String name, AdViewHost view) {
        this.name = name;
        this.view = view;
        FilterPageHolder config = new FilterPageHolder(getViewContext());
        // Loads are skipped while the device is offline or in low power mode.
        config.setSkipCondition(SkipLoadCondition.INSTANCE);
        this.config = config;

        // The loader shares this config, so ad unit, count and refresh interval written here reach
        // it.
        this.loader = new NativeAdLoader2(name, this.config);
        // Messages run on the main thread, as do loadAd and onLoadTimeout.
        this.handler = new Handler(Looper.getMainLooper(), message -> handleMessage(this, message));

        final class TalkNativeAdControllerRecheck extends Lambda<Unit> implements Function0<Unit> {
            public TalkNativeAdControllerRecheck() {
                super(0);
            }
            @Override
            public Unit invoke() {
                TalkNativeAdController.dispatchRecheck(TalkNativeAdController.this);
                return Unit.INSTANCE;
            }
        }
        // Both gates trigger the same recheck of the owner's state.
        this.requestGate = new ConditionGate(new TalkNativeAdControllerRecheck());

        final class TalkNativeAdControllerReload extends Lambda<Unit> implements Function0<Unit> {
            public TalkNativeAdControllerReload() {
                super(0);
            }
            @Override
            public Unit invoke() {
                TalkNativeAdController.dispatchRecheck(TalkNativeAdController.this);
                return Unit.INSTANCE;
            }
        }
        this.reloadGate = new ReloadGate(new TalkNativeAdControllerReload());

        this.lifecycleOwner = new AdLifecycleOwner(getViewContext());

        final class TalkNativeAdControllerAdLifecycleOwner implements LifecycleListener<Lifecycle.Event> {
            @Override
            public void onComplete() {
                LifecycleListener.DefaultImpls.onComplete(this);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                LifecycleListener.DefaultImpls.onSubscribe(this, disposable);
            }

            @Override
            public void onEvent(Lifecycle.Event next) {
                switch (next) {
                    case ON_CREATE:
                    case ON_PAUSE:
                    // Only ON_START, ON_STOP and ON_DESTROY change state; the other events are
                    // ignored.
                    default: {
                        return;
                    }
                    case ON_START:
                        TalkNativeAdController.dispatchResume(TalkNativeAdController.this);
                        return;
                    case ON_RESUME:
                        return;
                    case ON_STOP:
                        TalkNativeAdController.dispatchPause(TalkNativeAdController.this);
                        return;
                    case ON_DESTROY:
                        TalkNativeAdController.this.destroy();
                }
            }
        }

        Lifecycle lifecycle = this.lifecycleOwner.getLifecycle();
        LifecycleHelper.observe(lifecycle, new TalkNativeAdControllerAdLifecycleOwner());
        this.lifecycle = lifecycle;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * 100 is the load timeout and 200 is the refresh. Any message is reported as handled.
     */
    private static final boolean handleMessageInternal(final TalkNativeAdController controller, Message it) {
        int i = it.what;
        if (i != 100) {
            if (i == 200) {
                controller.loadAd();
            }
        } else {
            controller.onLoadTimeout();
        }
        return true;
    }
}
