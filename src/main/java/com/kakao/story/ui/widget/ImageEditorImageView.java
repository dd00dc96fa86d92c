package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of an image editor page. The editor rotates and scales it by changing its image
 * matrix; animating is set by ImageRotateScaleAnimator while such a change is running.
 */
public class ImageEditorImageView extends ImageView {
    public boolean animating;

    public ImageEditorImageView(Context context) {
        super(context);
    }

    public ImageEditorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageEditorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
