/*
 * An ImageButton whose initial selected state comes from a boolean styleable attribute in its XML,
 * and is false when the attribute is absent.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class SelectableImageButton extends ImageButton {

    public SelectableImageButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        applySelectedAttribute(attrs);
    }

    public SelectableImageButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        applySelectedAttribute(attrs);
    }

    private void applySelectedAttribute(final AttributeSet attrs) {
        if (null != attrs) {
            // Only index 0 of the array is read, and the TypedArray is recycled before setSelected
            // because nothing else is needed from it; with null attrs the state is left unchanged.
            final TypedArray a = getContext().obtainStyledAttributes(attrs, app.resources.StyleableIds.SELECTABLE_IMAGE_BUTTON);
            final boolean selected = a.getBoolean(0, false);
            a.recycle();

            setSelected(selected);
        }
    }

}
