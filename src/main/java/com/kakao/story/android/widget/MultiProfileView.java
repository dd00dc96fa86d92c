/*
 * Shows one or two profile images side by side inside a rounded frame, which is an ellipse filling
 * the view (a circle when the view is square). setImageUrl replaces the children with at most two
 * center-cropped ImageViews, hands their URLs to ImageLoader, then requests layout. onMeasure and
 * onLayout give a single child the whole area, or give two children equal halves of the width.
 * dispatchDraw renders the children into a reused offscreen bitmap, then paints it on screen
 * through the shared static paint as a bitmap shader.
 */
package com.kakao.story.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import app.image.EmoticonImageListener;

public class MultiProfileView extends ViewGroup {
    /**
     * Offscreen buffer the children are drawn into. It is kept between frames and replaced only
     * when it is missing, recycled or a different size from the view.
     */
    public Bitmap bitmap;
    public final Canvas canvas = new Canvas();
    /**
     * Static, so every instance shares it. Its shader is replaced on each draw right before
     * drawRoundRect, so it always samples the bitmap of the view being drawn.
     */
    public static final Paint paint = new Paint();
    /**
     * Copy of the last list given to setImageUrl; only its first two entries become views.
     */
    public ArrayList imageUrls;
    public final RectF bounds = new RectF();

    public MultiProfileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Clears the ViewGroup default that marks the view as not drawing itself.
        setWillNotDraw(false);
    }

    // Children are drawn into an offscreen bitmap, which is then painted clipped to a rounded shape.
    @Override
    public final void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The buffer is reused only if it is still valid and exactly matches the current view
        // size. Otherwise it is reallocated below.
        if (this.bitmap != null && !this.bitmap.isRecycled() && this.bitmap.getWidth() == getWidth() && this.bitmap.getHeight() == getHeight()) {
            // Clears the previous frame's pixels to 0 before the children are drawn again.
            this.bitmap.eraseColor(0);
        } else {
            if (this.bitmap != null) {
                // The old buffer is freed before a new one is allocated for the new size.
                this.bitmap.recycle();
            }
            try {
                this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError error) {
                // On OutOfMemoryError the allocation is retried with RGB_565, which uses 2 bytes
                // per pixel instead of 4.
                this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
            }
        }
        Canvas canvas2 = this.canvas;
        canvas2.setBitmap(this.bitmap);
        // Children are drawn onto the offscreen canvas here, not onto the screen canvas passed in.
        super.dispatchDraw(canvas2);
        paint.setShader(new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        this.bounds.set(0.0f, 0.0f, (float) (width), (float) (height));
        // Insets the shape by one pixel on each side. For example, a 100x100 view gives a rect
        // from 1,1 to 99,99.
        this.bounds.set(1.0f, 1.0f, (float) (width - 1), (float) (height - 1));
        // The corner radii are half the view's width and height, so the rounded rect becomes an
        // ellipse. For 100x100 the radii are 50 and 50, giving a circle.
        canvas.drawRoundRect(this.bounds, (float) (width / 2), (float) (height / 2), paint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Computes the width of each half. For example, a width of 101 gives 50: child 0 spans
        // 0..50 and child 1 spans 51..101. A width of 100 gives 49, leaving a 2-pixel gap between
        // 49 and 51.
        int measuredWidth = (getMeasuredWidth() - 1) / 2;
        switch (getChildCount()) {
            case 1:
                getChildAt(0).layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
                return;
            case 2:
                getChildAt(0).layout(0, 0, measuredWidth, getMeasuredHeight());
                getChildAt(1).layout(getMeasuredWidth() - measuredWidth, 0, getMeasuredWidth(), getMeasuredHeight());
                return;
            // With zero children, or more than two, no child is laid out.
            default:
                return;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the same half-width formula as onLayout. The two must stay in step, or measured and
        // laid-out sizes will differ.
        int halfWidth = (size - 1) / 2;
        switch (getChildCount()) {
            case 1:
                getChildAt(0).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size2, MeasureSpec.EXACTLY));
                break;
            case 2:
                getChildAt(0).measure(MeasureSpec.makeMeasureSpec(halfWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size2, MeasureSpec.EXACTLY));
                getChildAt(1).measure(MeasureSpec.makeMeasureSpec(halfWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size2, MeasureSpec.EXACTLY));
                break;
        }
        // Reports the spec sizes as given, whatever the measure mode.
        setMeasuredDimension(size, size2);
    }

    public void setImageUrl(List<String> list) {
        this.imageUrls = new ArrayList();
        this.imageUrls.addAll(list);
        // An empty list leaves the current children untouched; requestLayout still runs.
        if (this.imageUrls != null && this.imageUrls.size() != 0) {
            // Caps the count at two, the most that onMeasure and onLayout handle.
            int min = Math.min(this.imageUrls.size(), 2);
            // Old image views are dropped before the new ones are added.
            removeAllViews();
            for (int i = 0; i < min; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The URL, the target view, downsampling options and a listener built on the same
                // view are passed to ImageLoader.
                ImageLoader.INSTANCE.loadImageWithCallback(getContext(), (String) this.imageUrls.get(i), imageView, ImageOptions.downsampleOptions, new EmoticonImageListener(imageView));
                addView(imageView);
            }
        }
        requestLayout();
    }

    static {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }
}
