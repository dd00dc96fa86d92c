/*
 * Runs one native-ad load at a time. load sets the loading flag, calls onStarted and hands the
 * shared config to the request manager with three callbacks. The request callback stores the
 * in-flight AdRequest and cancels any older one. The response callback takes the first ad in the
 * body and downloads the bitmap of its main image. Request errors, a missing main image and image
 * download failures all end in onFailed, while a downloaded bitmap ends in onLoaded with an
 * AdLoadResult. Both outcomes check the loading flag, so once one result clears it, any later
 * result for the same load only logs a warning.
 */
package com.kakao.adfit.nativead;

import android.graphics.Bitmap;

import com.kakao.adfit.ads.AdError;
import com.kakao.adfit.request.AdRequest;
import com.kakao.adfit.request.AdRequestInfo;
import com.kakao.adfit.request.AdResponse;
import com.kakao.adfit.util.AdLogger;
import com.kakao.adfit.util.Disposable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Loads a [NativeAd] together with the bitmap of its [NativeAd.MainImage].
 */
public final class NativeAdLoader2 {

    /**
     * The result emitted when both the [NativeAd] response and the main image bitmap are ready.
     */
    public static final class AdLoadResult {
        private final String id;
        private final NativeAd nativeAd;
        private final NativeAd.MainImage mainImage;
        private final Bitmap mainImageBitmap;
        private final AdRequestInfo requestInfo;
        private final String rawString;

        /**
         * Built only in onImageLoaded, where mainImage has already been checked non-null and the
         * bitmap comes from the image loader's success callback.
         */
        public AdLoadResult(
                String id,
                NativeAd nativeAd,
                NativeAd.MainImage mainImage,
                Bitmap mainImageBitmap,
                AdRequestInfo requestInfo,
                String rawString) {
            this.id = id;
            this.nativeAd = nativeAd;
            this.mainImage = mainImage;
            this.mainImageBitmap = mainImageBitmap;
            this.requestInfo = requestInfo;
            this.rawString = rawString;
        }

        public final String getId() {
            return id;
        }

        public final NativeAd.MainImage getMainImage() {
            return mainImage;
        }

        public final Bitmap getMainImageBitmap() {
            return mainImageBitmap;
        }

        public final NativeAd getNativeAd() {
            return nativeAd;
        }

        public final AdRequestInfo getRequestInfo() {
            return requestInfo;
        }
    }

    /**
     * Callback interface for observing the lifecycle of a single load operation.
     */
    public interface LoadListener {
        /**
         * Called synchronously inside load, after the loading flag is set and before the request
         * manager is called.
         */
        void onStarted();
        /**
         * Called at most once per load, after the loading state has been cleared; code is either
         * an AdError code or the code reported by the request layer.
         */
        void onFailed(int code, String msg, AdRequestInfo requestInfo);
        /**
         * msg tells a house ad from other native ads and includes the response id.
         */
        void onLoaded(AdLoadResult response, String msg);
    }

    private final String name;
    private final FilterPageHolder config;
    private final FriendshipButton requestManager;

    /**
     * True from startLoading until the first notifyFailed or notifyLoaded. It rejects a second
     * load and makes late results only log.
     */
    private boolean loading;
    /**
     * Request reported by the request manager for the current load; cancelled when a newer one
     * replaces it or when loading is cleared.
     */
    private AdRequest<NativeAd> pendingRequest;

    /**
     * These static bridges let the local callback classes in load and the image callback reach
     * private members; each one only delegates.
     */
    public static final String getName(NativeAdLoader2 loader) {
        return loader.name;
    }

    public static final void forwardResponse(NativeAdLoader2 loader, LoadListener callback, AdResponse<NativeAd> response) {
        loader.fetchMainImage(callback, response);
    }

    public static final void forwardImageLoaded(NativeAdLoader2 loader, LoadListener callback, AdResponse<NativeAd> response, Bitmap bitmap) {
        loader.onImageLoaded(callback, response, bitmap);
    }

    public static final void forwardImageFailed(NativeAdLoader2 loader, LoadListener callback, AdResponse<NativeAd> response, Exception e) {
        loader.onImageFailed(callback, response, e);
    }

    public static final void forwardError(NativeAdLoader2 loader, LoadListener callback, int code, String msg, AdRequestInfo requestInfo) {
        loader.notifyFailed(callback, code, msg, requestInfo);
    }

    public static final void forwardRequest(NativeAdLoader2 loader, AdRequest<NativeAd> request) {
        loader.replaceRequest(request);
    }

    /**
     * The flag is set before the listener and the request run, so results that arrive even
     * synchronously pass the notify checks.
     */
    private void startLoading(final LoadListener callback) {
        loading = true;
        callback.onStarted();
    }

    /**
     * Passing null cancels the stored request and drops the reference, so a finished load keeps no
     * request alive.
     */
    private void clearLoading() {
        loading = false;
        this.replaceRequest(null);
    }

    /**
     * State is cleared before the listener runs, so a listener that calls load again from onFailed
     * is not rejected as already loading.
     */
    private void notifyFailed(LoadListener listener, int code, String msg, AdRequestInfo requestInfo) {
        if (!this.loading) {
            AdLogger.warning(this.name + " loading is already finished, or not started");
        } else {
            this.clearLoading();
            listener.onFailed(code, msg, requestInfo);
        }
    }

    /**
     * Cancel runs on the old request before the field is overwritten; with a null argument this
     * only cancels.
     */
    private void replaceRequest(AdRequest<NativeAd> request) {
        AdRequest<NativeAd> pending = this.pendingRequest;

        // Cancel any previous in-flight request before replacing it.
        if (pending != null) {
            pending.cancel();
        }

        this.pendingRequest = request;
    }

    private void notifyAdError(final LoadListener callback, AdError error, String msg, AdRequestInfo requestInfo) {
        this.notifyFailed(callback, error.getErrorCode(), msg, requestInfo);
    }

    /**
     * Same guard as notifyFailed: clearing first lets onLoaded start a new load, and a second
     * result for the same load is dropped with a warning.
     */
    private void notifyLoaded(LoadListener callback, AdLoadResult payload, String message) {
        if (!this.loading) {
            AdLogger.warning(this.name + " loading is already finished, or not started");
        } else {
            this.clearLoading();
            callback.onLoaded(payload, message);
        }
    }

    /**
     * Only the first ad of the body is used; CollectionsKt.first throws NoSuchElementException if
     * the body is empty.
     */
    private void fetchMainImage(final LoadListener callback, final AdResponse<NativeAd> response) {
        final String adId = response.getId();
        final NativeAd nativeAd = CollectionsKt.first(response.getBody());
        final NativeAd.MainImage mainImage = nativeAd.getMainImage();

        if (mainImage == null) {
            // No main image: the ad cannot be shown.
            String msg = "Unsupported Media type. [id = " + adId + "]";
            notifyAdError(callback, AdError.INVALID_AD, msg, response.getRequestInfo());
            return;
        }

        // Load the image bitmap, forwarding success/failure to the next step.
        final MediaImageLoader imageLoader = new MediaImageLoader(this.config.getContext(), nativeAd);
        // The loader is built from the config's context and the ad; its result comes back through
        // the callback, possibly after this method has returned.
        imageLoader.load(mainImage.getUrl(), new MediaImageLoader.Callback() {
            @Override
            public void onLoadStart(String url) {
                // Start notifications just delegate to the interface's default implementations.
                MediaImageLoader.Callback.DefaultImpls.onLoadStart(this, url);
            }

            @Override
            public void onLoadStarted(String url, Disposable disposable) {
                MediaImageLoader.Callback.DefaultImpls.onLoadStarted(this, url, disposable);
            }

            @Override
            public void onLoadSuccess(String url, Bitmap bitmap) {
                // The original response is passed on so the payload is rebuilt from it, not from
                // locals captured here.
                NativeAdLoader2.this.onImageLoaded(callback, response, bitmap);
            }

            @Override
            public void onLoadFailed(String url, Exception e) {
                NativeAdLoader2.this.onImageFailed(callback, response, e);
            }
        });
    }

    /**
     * Rereads the first ad and its main image from the response. checkNotNull holds because
     * fetchMainImage returned early when the image was null.
     */
    private void onImageLoaded(LoadListener callback, AdResponse<NativeAd> response, Bitmap bitmap) {
        String adId = response.getId();
        NativeAd nativeAd = CollectionsKt.first(response.getBody());
        NativeAd.MainImage mainImage = nativeAd.getMainImage();
        Intrinsics.checkNotNull(mainImage);

        AdRequestInfo requestInfo = response.getRequestInfo();
        String rawString = response.getRawString();
        AdLoadResult payload = new AdLoadResult(adId, nativeAd, mainImage, bitmap, requestInfo, rawString);

        // Both branches deliver the same payload; only the log message differs.
        if (nativeAd.isHouseAd()) {
            this.notifyLoaded(callback, payload, "House ad is loaded. [id = " + adId + "]");
        } else {
            this.notifyLoaded(callback, payload, "Native ad is loaded. [id = " + adId + "]");
        }
    }

    /**
     * The exception is not passed on; every image failure becomes HTTP_FAILED, e.g. response id
     * abc gives the message "Loading failed. [id = abc]".
     */
    private void onImageFailed(final LoadListener callback, AdResponse<NativeAd> response, Exception e) {
        String msg = "Loading failed. [id = " + response.getId() + "]";
        this.notifyAdError(callback, AdError.HTTP_FAILED, msg, response.getRequestInfo());
    }

    /**
     * The config is kept by reference and read at each request and image fetch; each loader
     * creates its own request manager.
     */
    public NativeAdLoader2(String name, FilterPageHolder config) {
        this.name = name;
        this.config = config;
        this.requestManager = new FriendshipButton();
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final void load(final LoadListener callback) {
        // Reject concurrent load attempts to avoid duplicate requests.
        if (this.loading) {
            AdLogger.warning(this.name + " loading is already started.");
        } else {

            // Receives the request object from the manager, logs its URL and stores it as
            // pendingRequest, cancelling any older one.
            final class OnRequest extends Lambda<Unit> implements Function1<AdRequest<NativeAd>, Unit> {
                OnRequest() {
                    super(1);
                }
                @Override
                public Unit invoke(AdRequest<NativeAd> it) {
                    AdLogger.verbose(NativeAdLoader2.getName(NativeAdLoader2.this) + " request native ad. [url = " + it.getUrl() + "]");
                    NativeAdLoader2.forwardRequest(NativeAdLoader2.this, it);
                    return Unit.INSTANCE;
                }
            }

            // Carries the listener into the response step, which continues with the main image
            // download before any result is reported.
            final class OnResponse extends Lambda<Unit> implements Function1<AdResponse<NativeAd>, Unit> {
                OnResponse() {
                    super(1);
                }
                @Override
                public Unit invoke(AdResponse<NativeAd> response) {
                    NativeAdLoader2.forwardResponse(NativeAdLoader2.this, callback, response);
                    return Unit.INSTANCE;
                }
            }

            // Wraps the code and message, e.g. code 5 with message "x" gives "Request failed.
            // [error = 5, x]"; the boxed code is unboxed when forwarded as an int.
            final class OnError extends Lambda<Unit> implements Function3<Integer, String, AdRequestInfo, Unit> {
                OnError() {
                    super(3);
                }
                @Override
                public Unit invoke(Integer code, String message, AdRequestInfo requestInfo) {
                    String msg = "Request failed. [error = " + code + ", " + message + "]";
                    NativeAdLoader2.forwardError(NativeAdLoader2.this, callback, code, msg, requestInfo);
                    return Unit.INSTANCE;
                }
            }

            // startLoading must come before request, so that a callback arriving synchronously
            // already sees loading set to true.
            this.startLoading(callback);
            this.requestManager.request(this.config, 1, new OnRequest(), new OnResponse(), new OnError());
        }
    }
}
