/*
 * Sizes an image preview from a known pixel size, or else from its drawable, keeping the aspect
 * ratio while capping the longer side at maxSize. Callers fill the imageSize point, which is read
 * on every measure, so they must request a layout after changing it.
 */
package com.kakao.story.ui.comment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.kakao.story.R;
import com.kakao.story.util.ViewUtils;

public final class CommentImageView extends AppCompatImageView {
    /**
     * Used instead of the drawable's size only when both coordinates are positive.
     */
    public final Point imageSize;
    public boolean needMinSize;
    public int maxSize;

    @Override
    public final void onMeasure(int i, int i2) {
        Point imageSize = this.imageSize;
        int w = imageSize.x;
        int h;
        if (w <= 0 || (h = imageSize.y) <= 0) {
            if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0 || getDrawable().getIntrinsicHeight() <= 0) {
                w = 0;
                h = 0;
            } else {
                w = getDrawable().getIntrinsicWidth();
                h = getDrawable().getIntrinsicHeight();
            }
        }
        if (w <= 0 || h <= 0) {
            // With no usable size from either source, the regular ImageView measurement applies.
            super.onMeasure(i, i2);
            return;
        }
        int width;
        int height;
        // The longer side is capped at maxSize; needMinSize keeps the shorter side at least 16:9 of it
        if (w > h) {
            // Example with maxSize 300: a 1200x400 image gives width 300 and height 100, or 168
            // when needMinSize is on (300 / 1.7777778). A square image takes the else branch.
            width = Math.min(this.maxSize, w);
            float f = (float) width;
            height = (int) Math.max(f / ((float) w) * ((float) h), this.needMinSize ? f / 1.7777778f : 0.0f);
        } else {
            height = Math.min(this.maxSize, h);
            float f = (float) height;
            width = (int) Math.max(f / ((float) h) * ((float) w), this.needMinSize ? f / 1.7777778f : 0.0f);
        }
        // The incoming measure specs are not consulted, so limits from the parent do not shrink
        // this result.
        setMeasuredDimension(width, height);
    }

    public final void setMaxSize(float f) {
        // Replaces the default taken from the preview height dimension with the given value
        // converted through applyDimension.
        this.maxSize = ViewUtils.applyDimension(getContext(), 1, f);
    }

    public final void setNeedMinSize(boolean z) {
        this.needMinSize = z;
    }

    public CommentImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommentImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Point point = new Point();
        this.imageSize = point;
        Resources resources = context.getResources();
        this.maxSize = resources != null ? resources.getDimensionPixelSize(R.dimen.comment_media_preview_height) : 0;
    }
}
