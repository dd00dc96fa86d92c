/*
 * Sizes an animated-image preview so the image fills a target height without going past the
 * available width, and applies the same scale factor to the inner image view's matrix. A width
 * that is not exact falls back to the screen width, and a height that is not exact falls back to
 * the preview height dimension.
 */
package com.kakao.story.ui.comment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.kakao.story.R;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.glide.StoryGifImageView;

public final class CommentGifImageView extends StoryGifImageView {
    public final int defaultHeight;

    /**
     * setScale replaces any earlier transform on the matrix, and the matrix is then set back so
     * that the inner view uses it.
     */
    private final void setImageMatrix(float f) {
        Matrix imageMatrix = getGifImageView().getImageMatrix();
        imageMatrix.setScale(f, f);
        getGifImageView().setImageMatrix(imageMatrix);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        int size = MeasureSpec.getSize(i);
        int size2 = MeasureSpec.getSize(i2);
        if (MeasureSpec.getMode(i) != MeasureSpec.EXACTLY) {
            size = Hardware.INSTANCE.getScreenWidth();
        }
        if (MeasureSpec.getMode(i2) != MeasureSpec.EXACTLY) {
            size2 = this.defaultHeight;
        }
        Drawable drawable = getGifImageView().getDrawable();
        // Without a drawable of positive size there is nothing to scale, so the normal measurement
        // runs.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(i, i2);
            return;
        }
        // Scale to the target height, or to the available width when that would be exceeded
        float intrinsicHeight = ((float) size2) / ((float) drawable.getIntrinsicHeight());
        // intrinsicHeight holds a scale factor. Example with height 300 and width 1080: a 200x100
        // drawable gives factor 3 and width 600, which fits, so the view is 600x300. A 400x100
        // drawable would need 1200, so the factor becomes 1080/400 = 2.7 and the height 270.
        int intrinsicWidth = (int) (((float) drawable.getIntrinsicWidth()) * intrinsicHeight);
        if (intrinsicWidth > size) {
            intrinsicHeight = ((float) size) / ((float) drawable.getIntrinsicWidth());
            size2 = (int) (((float) drawable.getIntrinsicHeight()) * intrinsicHeight);
        } else {
            size = intrinsicWidth;
        }
        setImageMatrix(intrinsicHeight);
        // Both sizes are passed as exact specs, so the view ends up at the size of the scaled
        // image.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size2, MeasureSpec.EXACTLY));
    }

    public CommentGifImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommentGifImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Resources resources = context.getResources();
        // Falls back to 0 when resources are missing; a zero target height then gives factor 0 and
        // a 0x0 view.
        this.defaultHeight = resources != null ? resources.getDimensionPixelSize(R.dimen.comment_media_preview_height) : 0;
        setSkipMeasureDrawableSize(true);
    }
}
