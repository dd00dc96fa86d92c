/*
 * Image span whose drawable is scaled to a set height, with its aspect ratio kept.
 */
package com.kakao.story.ui.widget;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public class ResizableDrawableSpan extends DynamicDrawableSpan {

    public Drawable drawable;
    public int height;

    public final void resize(Drawable drawable) {
        if (drawable != null) {
            // A 200x100 drawable with height 40 gets a ratio of 2 and bounds of 80x40; height must
            // be set before this is called.
            float ratio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, (int) (height * ratio), height);
        }
    }

    @Override
    public final Drawable getDrawable() {
        return drawable;
    }

    public ResizableDrawableSpan(int verticalAlignment) {
        super(verticalAlignment);
    }
}
