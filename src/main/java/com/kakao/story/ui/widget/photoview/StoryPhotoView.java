/*
 * An image view that keeps the zoom and pan behaviour of its PhotoView base but filters which
 * scale types reach it; drawing and construction pass straight through.
 */
package com.kakao.story.ui.widget.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;

public class StoryPhotoView extends PhotoView {

    public StoryPhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public StoryPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX is not passed on to PhotoView
        if (scaleType != ImageView.ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        }

    }

}
