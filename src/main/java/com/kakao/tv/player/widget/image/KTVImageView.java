/*
 * Loads remote images into an image view and can clip them to a circle, a rounded rectangle or a
 * squircle mask. Loading goes through an injected ImageLoader when one is configured. Otherwise it
 * checks a shared memory cache (an LRU map, then soft references) and, on a miss, starts a
 * coroutine. Drawing composites the image with a DST_IN mask layer sized by bounds, which
 * onSizeChanged keeps equal to the view size.
 */
package com.kakao.tv.player.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.datastore.preferences.protobuf.g1_2;

import adutil.AdTimeUtilsKt;

import com.kakao.tv.player.network.widget.MonetImageView;

import coroutine.DefaultScope;

import app.imagecache.ImageMemoryCache;

import imagecallback.DefaultFailCallback;
import imagecallback.FailCallbackAdapter;

import imageload.LoadImageBlock;

import java.lang.ref.SoftReference;

import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import loader.ImageLoader;

import kotlin.Lazy;

public final class KTVImageView extends MonetImageView {
    /**
     * View-sized rectangle shared by the layers and shape drawing in onDraw; updated in
     * onSizeChanged.
     */
    public final RectF bounds;
    public final Lazy imageLoader$delegate;
    /**
     * DST_IN keeps the underlying image only where the mask layer drawn with this paint has alpha.
     */
    public final Paint maskPaint;
    public final Lazy squircleMask$delegate;
    public final Paint shapePaint;

    public KTVImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public KTVImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Lazy, so the factory is consulted on first use rather than at construction.
        this.imageLoader$delegate = LazyKt.lazy(new ImageLoaderProvider(context));
        this.bounds = new RectF();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(false);
        paint.setFilterBitmap(false);
        // Opaque black; only the alpha matters under the DST_IN mask, so any opaque color gives
        // the same result.
        paint.setColor(-16777216);
        this.shapePaint = paint;
        Paint paint2 = new Paint();
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint2.setAntiAlias(false);
        paint2.setDither(false);
        paint2.setFilterBitmap(false);
        this.maskPaint = paint2;
        // Also lazy, so the mask drawable is loaded only if a view asks for it.
        this.squircleMask$delegate = LazyKt.lazy(new SquircleMaskProvider(context));
    }

    public static void loadImage(KTVImageView view, String url) {
        DefaultFailCallback onFailToLoadImage = DefaultFailCallback.INSTANCE;
        view.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(onFailToLoadImage, "onFailToLoadImage");
        // Clears any previous image first, so a recycled view does not show stale content while
        // loading.
        view.setImageDrawable(null);
        ImageLoader imageLoader = view.getImageLoader();
        if (imageLoader != null) {
            imageLoader.load(url, view, view.getDefaultImage(), view.getFailedImageResource(), new FailCallbackAdapter(onFailToLoadImage));
        } else {
            // The placeholder is set only for a positive resource id; 0 or less means no
            // placeholder.
            int placeholderResId = view.defaultImage;
            if (placeholderResId > 0) {
                view.setImageResource(placeholderResId);
            }
            if (url.length() == 0) {
                new Exception("Image url is empty.");
            } else {
                Lazy cacheLazy = ImageMemoryCache.instance$delegate;
                ImageMemoryCache cache = (ImageMemoryCache) cacheLazy.getValue();
                cache.getClass();
                // A null key counts as a cache miss.
                String key = AdTimeUtilsKt.toKey(url);
                Bitmap bitmap;
                lookup: {
                    if (key != null) {
                        // The LRU lookup and the move-to-end are done under the cache's lock so
                        // they happen as one step.
                        synchronized (cache.lruCache) {
                            bitmap = (Bitmap) cache.lruCache.get(key);
                            if (bitmap != null) {
                                // re-insert the hit so it becomes the most recently used entry
                                cache.lruCache.remove(key);
                                cache.lruCache.put(key, bitmap);
                                break lookup;
                            }
                        }
                        // Fallback to the soft-reference map when the LRU map has no entry.
                        SoftReference<Bitmap> reference = cache.softCache.get(key);
                        if (reference != null) {
                            bitmap = reference.get();
                            if (bitmap == null) {
                                // the soft reference was cleared, drop its entry
                                cache.softCache.remove(key);
                                bitmap = null;
                            }
                        } else {
                            bitmap = null;
                        }
                    } else {
                        bitmap = null;
                    }
                }
                if (bitmap != null) {
                    ((ImageMemoryCache) cacheLazy.getValue()).put(bitmap, url);
                    view.setImageBitmap(bitmap);
                    // Only a view that is visible is switched to transparent and GONE before being
                    // passed to g1_2.t.
                    if (view.getVisibility() == View.VISIBLE) {
                        view.setAlpha(0.0f);
                        view.setVisibility(View.GONE);
                        g1_2.t(view, 0L, 3);
                    }
                } else {
                    // On a miss the load runs in a coroutine; the job is stored in request.
                    view.request = BuildersKt.launch(new DefaultScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadImageBlock(view, url, onFailToLoadImage, true, null));
                }
            }
        }
    }

    private final ImageLoader<?> getImageLoader() {
        return (ImageLoader) this.imageLoader$delegate.getValue();
    }

    private final Drawable getSquircleMaskDrawable() {
        return (Drawable) this.squircleMask$delegate.getValue();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Masking applies only when there is a drawable and a non-zero mode; otherwise the plain
        // draw path is used.
        if (getDrawable() != null && getImageTransMode() != 0) {
            RectF rectF = this.bounds;
            // Outer layer isolates the image so the DST_IN composite below affects only this
            // view's pixels.
            int saveLayer = canvas.saveLayer(rectF, null);
            super.onDraw(canvas);
            // Shapes drawn into this inner layer become the mask when it is restored with
            // maskPaint.
            int saveLayer2 = canvas.saveLayer(rectF, this.maskPaint);
            int imageTransMode = getImageTransMode();
            Paint paint = this.shapePaint;
            if (imageTransMode != 1) {
                if (imageTransMode != 2) {
                    if (imageTransMode == 3) {
                        Drawable squircleMaskDrawable = getSquircleMaskDrawable();
                        if (squircleMaskDrawable != null) {
                            squircleMaskDrawable.draw(canvas);
                        }
                    }
                } else {
                    // Mode 2 rounds all four corners with the same radius in x and y.
                    canvas.drawRoundRect(rectF, getRoundedRadius(), getRoundedRadius(), paint);
                }
            } else {
                // Mode 1 uses half the width as the radius; for a 100x60 view the circle is
                // centered at (50,30) with radius 50, so its top and bottom are cut by the bounds.
                canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2.0f, paint);
            }
            // Layers are restored inner first: the mask is applied to the image, then the result
            // is drawn to the canvas.
            canvas.restoreToCount(saveLayer2);
            canvas.restoreToCount(saveLayer);
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.bounds.set(0.0f, 0.0f, (float) width, (float) height);
        if (getImageTransMode() == 3) {
            Drawable squircleMaskDrawable = getSquircleMaskDrawable();
            if (squircleMaskDrawable != null) {
                // Mask bounds are updated only when the current mode is 3 at the time of the
                // resize.
                squircleMaskDrawable.setBounds(0, 0, width, height);
            }
        }
    }
}
