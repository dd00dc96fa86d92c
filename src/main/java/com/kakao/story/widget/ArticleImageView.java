/*
 * Image view that scales its drawable to the view width with an image matrix and derives its
 * height from the drawable's aspect ratio, or from the size an ArticleItem reports while no sized
 * drawable is set. fitWidth caps the height at the width. loadImage records the expected size,
 * bumps loadCount and hands the request to ImageCache with an ArticleImageLoadListener carrying
 * that count. An optional indicator drawable is drawn across the top.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kakao.story.AttrIds;
import com.kakao.story.R;
import com.kakao.story.imagecache.ImageCache;
import com.kakao.story.model.ArticleItem;

public class ArticleImageView extends ImageView {
    private boolean showIndicator;
    private Drawable indicatorDrawable;
    private boolean fitWidth;
    private Point imageSize;

    /**
     * Raised by each loadImage; the value at call time travels with that request's listener.
     */
    int loadCount;
    
    public ArticleImageView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public ArticleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public ArticleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        boolean fitWidth = false;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIds.ARTICLE_IMAGE_VIEW);
            // Index 0 of AttrIds.ARTICLE_IMAGE_VIEW is the fitWidth flag, false when absent or
            // when there are no attributes.
            fitWidth = a.getBoolean(0, false);
            a.recycle();
        }

        // Goes to super because this class's setScaleType ignores calls; MATRIX makes the scale
        // set in onMeasure take effect.
        super.setScaleType(ScaleType.MATRIX);
        this.fitWidth = fitWidth;
        requestLayout();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // setScaleType 을 사용할 수 없게 숨김.
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = fitWidth ? width : Integer.MAX_VALUE;
        int measureHeight = width;

        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0
                && d.getIntrinsicHeight() > 0) { // 이미지이고, 원본(intrinsic) 사이즈가 있을때.

            // Example: width 720 and a 360x480 drawable give rate 2.0 and height 960, cut to 720
            // when fitWidth is set.
            float rate = width / (float)d.getIntrinsicWidth();
            Matrix matrix = getImageMatrix();
            matrix.setScale(rate, rate);
            setImageMatrix(matrix);
            measureHeight = (int)(d.getIntrinsicHeight() * rate);
        } else {
            if (imageSize != null && (imageSize.x > 0 && imageSize.y > 0)) {
                // Example: expected size 1000x500 at width 720 gives height 360; with no usable
                // size the height stays equal to the width.
                measureHeight = (int)((float)imageSize.y * width / imageSize.x);
            }
        }

        setMeasuredDimension(width, Math.min(measureHeight, maxHeight));
        if (showIndicator && indicatorDrawable != null) {
            // The indicator spans the full width at its own height, never taller than the view.
            indicatorDrawable.setBounds(0, 0, getMeasuredWidth(),
                    Math.min(indicatorDrawable.getIntrinsicHeight(), getMeasuredHeight()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showIndicator && indicatorDrawable != null) {
            Rect rect = indicatorDrawable.getBounds();

            // Skips drawing when the indicator bounds lie wholly outside the clip.
            if (!canvas.quickReject(rect.left, rect.top, rect.right, rect.bottom, Canvas.EdgeType.BW)) {
                indicatorDrawable.draw(canvas);
            }
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public final void enableIndicator() {
        showIndicator = true;
        indicatorDrawable = getResources().getDrawable(R.drawable.img_triangle);
        // With empty bounds the whole view is invalidated; otherwise only the indicator area.
        if (indicatorDrawable == null || indicatorDrawable.getBounds() == null
                || indicatorDrawable.getBounds().isEmpty()) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            Rect rect = indicatorDrawable.getBounds();
            ViewCompat.postInvalidateOnAnimation(this, rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    public final void loadImage(ArticleItem item, Runnable postLoadTask) {
        loadCount++;
        int currentLoad = loadCount;
        if (imageSize == null) {
            imageSize = new Point();
        }

        imageSize.set(item.getWidth(), item.getHeight());
        // Remeasures for the new expected size, though a drawable with intrinsic size that is
        // still set keeps priority in onMeasure.
        requestLayout();
        ImageCache.getInstance().loadImage(item.getImageUrl(), this,
                new ArticleImageLoadListener(this, currentLoad, postLoadTask));
    }
}
