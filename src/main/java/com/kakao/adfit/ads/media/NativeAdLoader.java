/*
 * Loads a requested number of native ads for one client ID and ties that work to an Android
 * Lifecycle. load() rejects non-positive counts, a load already in progress and a destroyed owner,
 * then passes the config and three callbacks to the request manager. RequestCallback keeps the
 * in-flight request, ResponseCallback wraps each returned ad in a NativeAdBinder and starts image
 * preparation, and ErrorCallback ends loading and reports the error code. onLoadFinished clears
 * loading, request and loadedMedia and logs the time elapsed since load began, which lets a later
 * load() proceed. Listener callbacks are skipped once the lifecycle is DESTROYED.
 */
package com.kakao.adfit.ads.media;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.kakao.adfit.nativead.FilterPageHolder;
import com.kakao.adfit.nativead.FriendshipButton;
import com.kakao.adfit.nativead.NativeAd;
import com.kakao.adfit.request.AdRequest;
import com.kakao.adfit.request.AdRequestInfo;
import com.kakao.adfit.request.AdResponse;
import com.kakao.adfit.util.AdLogger;
import com.kakao.adfit.util.ContextInitializer;
import com.kakao.adfit.util.Disposer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class NativeAdLoader {

    /**
     * Used by the FragmentActivity constructor to obtain the activity's Application.
     */
    public static final ApplicationResolver Companion = new ApplicationResolver(null);

    private final String clientId;
    private final FilterPageHolder config;
    private final FriendshipButton requestManager;
    /**
     * True from a successful load() until onLoadFinished; while set, further load() calls return
     * false.
     */
    private boolean loading;
    /**
     * SystemClock.elapsedRealtime() base captured by load(), used for the elapsed times in the
     * logs.
     */
    private long startTime;
    private AdRequest<NativeAd> request;
    /**
     * Disposers collected during the current preparation batch; replaced with an empty list when
     * loading finishes.
     */
    private List<? extends Disposer> loadedMedia;

    /**
     * Package-private so that NativeAdLoader$PreparationListener can check for DESTROYED before
     * notifying.
     */
    final Lifecycle lifecycle;
    private final String name;

    public NativeAdLoader(FragmentActivity activity, String clientId) {
        // Uses the activity's Application as context and the activity itself as lifecycle owner;
        // throws IllegalStateException if getApplication() returns null.
        this(Companion.requireApplication(activity), activity, clientId);
    }

    public NativeAdLoader(Context context, LifecycleOwner lifecycleOwner, String clientId) {
        this(context, lifecycleOwner.getLifecycle(), clientId);
    }

    public NativeAdLoader(Context context, Lifecycle lifecycle, String clientId) {

        this.lifecycle = lifecycle;
        this.clientId = clientId;
        StringBuilder append = new StringBuilder().append("NativeAdLoader(\"").append(clientId);
        ContextInitializer.INSTANCE.initialize(context);
        // The log name embeds the raw client ID and this instance's hash, and is built before the
        // ID is validated.
        this.name = append.append("\")@").append(this.hashCode()).toString();

        FilterPageHolder holder = new FilterPageHolder(context);
        // An empty or whitespace-only ID is turned into null so that the next check throws
        // IllegalArgumentException.
        if (StringsKt.isBlank(clientId)) {
            clientId = null;
        }
        if (clientId == null) {
            throw new IllegalArgumentException("Client ID is blank");
        }
        holder.setClientId(clientId);
        // Gives the config a check that reports whether the owner's lifecycle is at least STARTED.
        holder.setStartedChecker((Function0) new LifecycleStartedCheck());
        this.config = holder;

        this.requestManager = new FriendshipButton();

        this.loadedMedia = CollectionsKt.emptyList();

        AdLogger.debug(this.name + " is created.");
    }

    /**
     * Only meaningful after load() has set startTime.
     */
    private final long getElapsedTime() {
        return SystemClock.elapsedRealtime() - this.startTime;
    }

    /**
     * Starts image preparation for a freshly received batch, with the counter set to the number of
     * binders and one shared listener for all of them.
     */
    private final void prepareAds(List<NativeAdBinder> binders, AdLoadListener listener) {
        Ref.BooleanRef finished = new Ref.BooleanRef();
        Ref.IntRef remaining = new Ref.IntRef();
        remaining.element = binders.size();

        ArrayList<Disposer> loadedMedia = new ArrayList<Disposer>(remaining.element);
        // The loader's field and the listener share this same list, so the disposers the listener
        // adds are visible through loadedMedia.
        this.loadedMedia = loadedMedia;

        // Each binder reports back once its media image is prepared, failed or cancelled.
        NativeAdLoader$PreparationListener preparationListener = new NativeAdLoader$PreparationListener(finished, loadedMedia, remaining, binders, this, listener);

        Iterator it = binders.iterator();
        while (it.hasNext()) {
            ((NativeAdBinder) it.next()).prepareImage$library_kakaoRelease(preparationListener);
        }
    }

    public final String getName$library_kakaoRelease() {
        return this.name;
    }

    /**
     * Called on every completion path (prepared, preparation failed, request failed, owner
     * destroyed), so the loader is ready for the next load().
     */
    final void onLoadFinished(String message) {
        this.loading = false;
        this.request = null;
        this.loadedMedia = CollectionsKt.emptyList();
        AdLogger.debug(this.name + " loading is finished. " + message + " [elapsed = " + getElapsedTime() + "ms]");
    }

    /**
     * Returns true only when a request was actually issued. load(0) throws, a second call while
     * loading returns false, and a call after the owner is destroyed also returns false.
     */
    public final boolean load(final int i, AdLoadListener adLoadListener) {
        if (i <= 0) {
            throw new IllegalArgumentException("Invalid Count: " + i);
        } else if (this.loading) {
            AdLogger.warning(this.name + " loading is already started.");
            return false;
        } else if (this.lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            AdLogger.error(this.name + " owner is destroyed.");
            return false;
        } else {
            this.loading = true;
            this.startTime = SystemClock.elapsedRealtime();
            AdLogger.debug(this.name + " loading is started.");
            // The count is passed to ResponseCallback as well, but only for the received/requested
            // log line.
            this.requestManager.request(this.config, i, new RequestCallback(), new ResponseCallback(adLoadListener, i), new ErrorCallback(adLoadListener));
            return true;
        }
    }

    /**
     * Forwards the tag to the request config.
     */
    public final void setTag(int i, Object obj) {
        this.config.setTag(i, obj);
    }

    public static final class ApplicationResolver {

        private ApplicationResolver() {
        }

        public /* synthetic */ ApplicationResolver(DefaultConstructorMarker marker) {
            this();
        }

        private final Application requireApplication(Activity activity) {
            Application application = activity.getApplication();
            if (application != null) {
                return application;
            }
            throw new IllegalStateException("Can't create NativeAdLoader before onCreate call.");
        }
    }

    /**
     * Reports whether the owner's lifecycle is currently at STARTED or later.
     */
    private final class LifecycleStartedCheck extends Lambda<Boolean> implements Function0<Boolean> {

        public LifecycleStartedCheck() {
            super(0);
        }

        @Override
        public final Boolean invoke() {
            return NativeAdLoader.this.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }
    }

    /**
     * Stores the outgoing request on the loader, where it stays until onLoadFinished clears it.
     */
    private final class RequestCallback extends Lambda<Unit> implements Function1<AdRequest<NativeAd>, Unit> {

        public RequestCallback() {
            super(1);
        }

        @Override
        public Unit invoke(AdRequest<NativeAd> item) {
            AdRequest<NativeAd> adRequest = item;

            AdLogger.info(NativeAdLoader.this.getName$library_kakaoRelease() + " request native ads. [url = " + adRequest.getUrl() + "]");
            NativeAdLoader.this.request = adRequest;
            return Unit.INSTANCE;
        }
    }

    public interface AdLoadListener {

        void onAdLoadError(NativeAdLoader loader, int errorCode);

        void onAdLoaded(NativeAdLoader loader, List<NativeAdBinder> ads);
    }

    /**
     * Turns a successful response into binders; count is the requested number and appears only in
     * the log, for example "count = 2/3".
     */
    private final class ResponseCallback extends Lambda<Unit> implements Function1<AdResponse<NativeAd>, Unit> {

        final NativeAdLoader.AdLoadListener listener;
        final int count;

        public ResponseCallback(AdLoadListener listener, int count) {
            super(1);
            this.listener = listener;
            this.count = count;
        }

        @Override
        public Unit invoke(AdResponse<NativeAd> response) {

            // If the owner was destroyed while the request was in flight, loading just ends and
            // the listener is never called.
            if (NativeAdLoader.this.lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                NativeAdLoader.this.onLoadFinished(NativeAdLoader.this.getName$library_kakaoRelease() + " owner is destroyed.");
            } else {
                Iterable<NativeAd> ads = response.getAds();
                AdRequestInfo requestInfo = response.getRequestInfo();
                // collectionSizeOrDefault gives the exact capacity for a Collection and 10 for any
                // other Iterable.
                ArrayList binders = new ArrayList<NativeAdBinder>(CollectionsKt.collectionSizeOrDefault(ads, 10));
                for (NativeAd advertisement : ads) {

                    // Every binder shares the loader's context, lifecycle, client ID and options,
                    // plus the request info from this response.
                    NativeAdBinder binder = new NativeAdBinder(config.getContext(), lifecycle, clientId, advertisement, requestInfo, config.getOptions());
                    binders.add(binder);
                }
                AdLogger.info(getName$library_kakaoRelease() + " receive native ad. [count = " + binders.size() + "/" + count + "] " +
                        "[elapsed = " + getElapsedTime() + "ms]");

                NativeAdLoader.this.prepareAds(binders, listener);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Adapts the request manager's three-argument error callback; the AdRequestInfo is received
     * but not used.
     */
    private final class ErrorCallback extends Lambda<Unit> implements Function3<Integer, String, AdRequestInfo, Unit> {

        public final NativeAdLoader.AdLoadListener listener;

        public ErrorCallback(AdLoadListener adLoadListener) {
            super(3);
            this.listener = adLoadListener;
        }

        public void onRequestFailed(int i, String str, AdRequestInfo adRequestInfo) {

            NativeAdLoader.this.onLoadFinished("Request failed. [error = " + i + ", " + str + "]");
            // The loader is reset first; the error code is forwarded only while the owner is
            // alive.
            if (NativeAdLoader.this.lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
                listener.onAdLoadError(NativeAdLoader.this, i);
            }
        }

        @Override
        public Unit invoke(Integer num, String str, AdRequestInfo adRequestInfo) {

            onRequestFailed(num, str, adRequestInfo);
            return Unit.INSTANCE;
        }
    }
}
