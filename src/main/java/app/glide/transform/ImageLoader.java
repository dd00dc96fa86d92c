/*
 * Builds Glide requests that put bitmaps, GIFs or downloaded files into image views, custom view
 * targets or background futures. Entry points that take a Context first reject a destroyed
 * Activity and then get a RequestManager from Glide.with. Entry points that take a RequestManager
 * do nothing when it is null, which matches getRequestManager returning null for a destroyed
 * Activity. Caller listeners are wrapped so that failures can be logged, and loads started with
 * submit post their callbacks through the shared main-thread Handler.
 */
package app.glide.transform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.glide.StoryGifCallbackListener;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import mediasource.DispatchRunnable;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.CustomViewTarget;

import java.io.File;

public final class ImageLoader {
    /**
     * Shared instance passed by the static loadImageDefaults overload; the instance methods pass
     * themselves in its place.
     */
    public static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * Bound to the main Looper, so every Runnable posted here from a Glide callback runs on the UI
     * thread, whatever thread delivered the callback.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void clearTarget(Context context, ImageView imageView) {
        // Glide.with throws for a destroyed Activity, so the clear is skipped in that case.
        if (isDestroyed2(context)) return;
        RequestManager requestManager = Glide.with(context);
        requestManager.clear(imageView);
    }

    public static boolean isDestroyed2(Context context) {
        // Only an Activity can report being destroyed; an application or service context returns
        // false and callers go ahead with it.
        if (context instanceof Activity) {
            return ((Activity) context).isDestroyed();
        }
        return false;
    }

    public static FutureTarget preloadBitmap(Context context, String url, BaseRequestOptions displayImageOptions) {
        // submit starts the load with no view and returns a future; the listener holds no
        // callback, so its posted runnables do nothing, and only the future carries the bitmap or
        // the failure.
        return Glide.with(context).asBitmap().load(url).apply(displayImageOptions).listener(new PostingBitmapListener(null)).submit();
    }

    /**
     * Decodes the URL as GifDrawable into the view and clears the request when the view detaches.
     * Failures are logged before being forwarded.
     */
    public static void loadGif(RequestManager requestManager, String url, ImageView imageView, BaseRequestOptions displayImageOptions, RequestListener requestListener) {
        // A null manager, as getRequestManager gives for a destroyed Activity, skips the load
        // silently, and the caller's listener is never called.
        if (requestManager != null) {
            requestManager.asGif()
                .apply(displayImageOptions)
                .listener(new RequestListener() {
                    @Override
                    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                        Log.w("devtag", "displayGif url e " + glideException);
                        RequestListener<GifDrawable> listener = requestListener;
                        // Returning false when no listener was given lets the ImageView target run
                        // its own failure handling.
                        return listener != null ? listener.onLoadFailed(glideException, model, target, isFirstResource) : false;
                    }

                    @Override
                    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        GifDrawable gifDrawable = (GifDrawable) resource;
                        RequestListener<GifDrawable> listener = requestListener;
                        return listener != null ? listener.onResourceReady(gifDrawable, model, target, dataSource, isFirstResource) : false;
                    }
                })
                .load(url)
                .into(imageView)
                .clearOnDetach();
        }
    }

    /**
     * Checks the context, then delegates to loadImageInto, so this path gets the cross-fade
     * transition; loadImageSafe is the same chain without the fade.
     */
    public static void loadImage(Context context, String url, ImageView imageView, BaseRequestOptions displayImageOptions, RequestListener requestListener, int width, int height) {
        if (isDestroyed2(context)) return;
        loadImageInto(Glide.with(context), url, imageView, displayImageOptions, requestListener, width, height);
    }

    public static void loadImageInto(RequestManager requestManager, String url, ImageView imageView, BaseRequestOptions displayImageOptions, RequestListener requestListener, int width, int height) {
        if (requestManager != null) {
            // The listener is set before load and into, so BitmapListener has the url for its
            // failure log even when requestListener is null.
            requestManager.asBitmap().transition(BitmapTransitionOptions.withCrossFade()).apply(displayImageOptions).listener(new BitmapListener(requestListener, url)).load(url).into(imageView).clearOnDetach();
        }
    }

    public static void loadImageSafe(Context context, String url, ImageView imageView, BaseRequestOptions displayImageOptions, RequestListener requestListener, int width, int height) {
        if (isDestroyed2(context)) return;
        // Same chain as loadImageInto without the cross-fade, and the manager is built from the
        // context here instead of being passed in.
        Glide.with(context).asBitmap().apply(displayImageOptions).listener(new BitmapListener(requestListener, url)).load(url).into(imageView).clearOnDetach();
    }

    public static void loadRaw(RequestManager requestManager, String url, ImageView imageView, BaseRequestOptions displayImageOptions, RequestListener requestListener) {
        if (requestManager != null) {
            // Like loadImageInto without a transition, for a manager the caller already holds.
            requestManager.asBitmap().apply(displayImageOptions).listener(new BitmapListener(requestListener, url)).load(url).into(imageView).clearOnDetach();
        }
    }

    public static void loadResourceId(Context context, int resourceId, ImageView imageView) {
        if (isDestroyed2(context)) return;
        RequestBuilder<Bitmap> transition = Glide.with(context).asBitmap().transition(BitmapTransitionOptions.withCrossFade());
        // The thumbnail is a clone of the builder after load(resourceId), so the same resource id
        // is also requested as the thumbnail before into targets the view.
        transition.thumbnail(transition.load(resourceId).clone()).into(imageView).clearOnDetach();
    }

    public static void loadUri(RequestManager requestManager, Uri uri, ImageView imageView, BaseRequestOptions displayImageOptions, RequestListener requestListener) {
        if (requestManager != null) {
            // Unlike the URL paths, load comes before apply and there is no clearOnDetach, so
            // detaching the view does not clear this request.
            requestManager.asBitmap().transition(BitmapTransitionOptions.withCrossFade()).load(uri).apply(displayImageOptions).listener(new RequestListener() {
                @Override
                public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                    RequestListener<Bitmap> listener = requestListener;
                    // No logging here: failures go straight to the caller, or return false so the
                    // view target handles them.
                    return listener != null ? listener.onLoadFailed(glideException, model, target, isFirstResource) : false;
                }

                @Override
                public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Bitmap bitmap = (Bitmap) resource;
                    RequestListener<Bitmap> listener = requestListener;
                    return listener != null ? listener.onResourceReady(bitmap, model, target, dataSource, isFirstResource) : false;
                }
            }).into(imageView);
        }
    }

    /**
     * Loads a GIF from a local uri into the view; a null request manager does nothing.
     */
    public static void loadData(RequestManager requestManager, ImageView imageView, BaseRequestOptions displayImageOptions, RequestListener requestListener, Uri uri) {
        if (requestManager != null) {
            // The caller's listener is attached as is, with no wrapper and no logging, and the
            // request is not cleared on detach.
            requestManager.asGif().load(uri).apply(displayImageOptions).listener(requestListener).into(imageView);
        }
    }

    public static RequestManager getRequestManager(Context context) {
        // Null marks a destroyed Activity; each RequestManager-taking method in this class treats
        // null as a no-op.
        if (isDestroyed2(context)) {
            return null;
        }
        RequestManager requestManager = Glide.with(context);
        return requestManager;
    }

    public static void downloadBitmap(RequestManager requestManager, String url, BaseRequestOptions displayImageOptions, RequestListener requestListener) {
        if (requestManager != null) {
            // The bitmap is fetched with submit and no view; both outcomes are posted to
            // mainHandler so the caller's listener runs on the UI thread.
            requestManager.asBitmap().load(url).apply(displayImageOptions).listener(new RequestListener() {
                @Override
                public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                    mainHandler.post(new FailedLoadCallback(requestListener, glideException, model, target, isFirstResource));
                    // False lets Glide go on to notify the submitted target as usual; the caller
                    // hears of the failure only through the posted FailedLoadCallback.
                    return false;
                }

                @Override
                public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Bitmap bitmap = (Bitmap) resource;
                    // The decoded bitmap travels inside a ResourceReadyNotifier, and the caller's
                    // listener sees it once the main Looper runs the post.
                    mainHandler.post(new ResourceReadyNotifier(requestListener, bitmap, model, target, dataSource, isFirstResource));
                    return false;
                }
            }).submit();
        }
    }

    public static void downloadBitmapSafe(Context context, String url, BaseRequestOptions displayImageOptions, RequestListener requestListener) {
        if (isDestroyed2(context)) return;
        // The manager is built only after the destroyed-Activity check, because Glide.with would
        // throw otherwise.
        downloadBitmap(Glide.with(context), url, displayImageOptions, requestListener);
    }

    public static void downloadFile(RequestManager requestManager, String url, RequestListener requestListener) {
        if (requestManager != null) {
            // downloadOnly fetches the URL into a File instead of decoding it; after the listener
            // is attached, the builder's HttpGlideUrlLoader.TIMEOUT option is set to 30000 ms (30
            // s) for this request, and the request is then submitted.
            RequestBuilder<File> request = requestManager.downloadOnly().load(url).listener(new RequestListener() {
                @Override
                public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                    Log.w("devtag", "loadFile e : " + glideException);
                    // The failure is logged on Glide's callback thread and then posted so the
                    // caller handles it on the main thread.
                    mainHandler.post(new FailedLoadNotifier(requestListener, glideException, model, target, isFirstResource));
                    return false;
                }

                @Override
                public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    File file = (File) resource;
                    // Success is posted as a DispatchRunnable built from the listener, the file,
                    // the load details and the constant 1.
                    mainHandler.post(new DispatchRunnable(requestListener, file, model, target, dataSource, isFirstResource, 1));
                    return false;
                }
            });
            ((RequestBuilder) request.set(HttpGlideUrlLoader.TIMEOUT, 30000)).submit();
        }
    }

    public static void downloadFileSafe(Context context, String url, RequestListener requestListener) {
        if (isDestroyed2(context)) return;
        // The context is checked here, and getRequestManager repeats that check before returning
        // the manager.
        downloadFile(getRequestManager(context), url, requestListener);
    }

    public static void loadFileIntoTarget(RequestManager requestManager, String url, CustomViewTarget viewTarget, RequestListener requestListener) {
        if (requestManager != null) {
            // Downloads the URL as a File into a caller-supplied view target; unlike downloadFile,
            // callbacks are forwarded directly instead of being posted to mainHandler.
            RequestBuilder<File> request = requestManager.downloadOnly().load(url).listener(new RequestListener() {
                @Override
                public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                    Log.w("devtag", "loadFile target e : " + glideException);
                    RequestListener<File> listener = requestListener;
                    return listener != null ? listener.onLoadFailed(glideException, model, target, isFirstResource) : false;
                }

                @Override
                public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    File file = (File) resource;
                    RequestListener<File> listener = requestListener;
                    return listener != null ? listener.onResourceReady(file, model, target, dataSource, isFirstResource) : false;
                }
            });
            request.into(viewTarget);
            // Registers the target's attach-state listener on its view only once
            viewTarget.clearOnDetach();
        }
    }

    /**
     * Mask 112 (64 + 32 + 16) sets bit 16 and not bit 1, so the given context is kept and the
     * listener stays null.
     */
    public final void loadImage(Context context, String url, ImageView imageView, BaseRequestOptions displayImageOptions) {
        loadImageDefaults(this, context, url, imageView, displayImageOptions, null, 112);
    }

    /**
     * Mask 96 (64 + 32) sets neither bit 1 nor bit 16, so both the given context and
     * requestListener reach loadImage.
     */
    public final void loadImageWithCallback(Context context, String url, ImageView imageView, BaseRequestOptions displayImageOptions, RequestListener<Bitmap> requestListener) {
        loadImageDefaults(this, context, url, imageView, displayImageOptions, requestListener, 96);
    }

    /**
     * Mask 113 is 112 + 1, so bit 1 replaces the null context with the application instance before
     * loadImage runs its destroyed check.
     */
    public final void loadImageNoContext(String url, ImageView imageView, BaseRequestOptions displayImageOptions) {
        loadImageDefaults(this, null, url, imageView, displayImageOptions, null, 113);
    }

    public static void loadImageDefaults(Context context, String url, ImageView imageView, BaseRequestOptions displayImageOptions) {
        // Mask 16 drops the listener and keeps the caller's context.
        loadImageDefaults(INSTANCE, context, url, imageView, displayImageOptions, null, 16);
    }

    // Bit 1 of the mask selects the application context, bit 16 drops the listener
    public static void loadImageDefaults(ImageLoader imageLoader, Context context, String url, ImageView imageView, BaseRequestOptions displayImageOptions, RequestListener requestListener, int mask) {
        // Only bits 1 and 16 are tested, so the 32 and 64 bits in 96, 112 and 113 change nothing
        // here.
        if ((mask & 1) != 0) {
            String tagPrefix = GlobalApplication.tagPrefix;
            context = GlobalApplication.AppHelper.getInstance();
        }
        if ((mask & 16) != 0) {
            requestListener = null;
        }
        // Goes through the static loadImage, which rejects a destroyed Activity before it builds
        // the request.
        loadImage(context, url, imageView, displayImageOptions, requestListener, 0, 0);
    }

    public static void loadImageDefault(RequestManager requestManager, String url, ImageView imageView, BaseRequestOptions displayImageOptions) {
        loadImageDefault(requestManager, url, imageView, displayImageOptions, null, 16);
    }

    public static void loadImageDefault(RequestManager requestManager, String url, ImageView imageView, BaseRequestOptions displayImageOptions, StoryGifCallbackListener storyGifCallbackListener, int mask) {
        // Only bit 16 of the mask matters here: when it is set, the StoryGifCallbackListener is
        // replaced by null; there is no context check because the caller supplies the manager.
        loadImageInto(requestManager, url, imageView, displayImageOptions, (mask & 16) != 0 ? null : storyGifCallbackListener, 0, 0);
    }
}
