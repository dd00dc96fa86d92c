/*
 * A seek bar whose padding can be set in layout XML through its own styleable attributes. Any side
 * left out of the XML keeps the padding the superclass constructor already applied. When the bar
 * is created with no attributes, its padding is left unchanged.
 */
package com.kakao.tv.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.kakao.tv.player.ResourceIds;

public final class SyriNiaSeekBar extends AppCompatSeekBar {
    public SyriNiaSeekBar(Context context) {
        this(context, null, 0);
    }

    public SyriNiaSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyriNiaSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray array = this.getContext()
                .obtainStyledAttributes(attrs, ResourceIds.Styleable.SyriNiaSeekBar);
            // The current padding is the default for each side, so setPadding below only changes
            // the sides the XML sets.
            int paddingLeft = array.getDimensionPixelSize(ResourceIds.Styleable.SyriNiaSeekBar_padding_left, this.getPaddingLeft());
            int paddingTop = array.getDimensionPixelSize(ResourceIds.Styleable.SyriNiaSeekBar_padding_top, this.getPaddingTop());
            int paddingRight = array.getDimensionPixelSize(ResourceIds.Styleable.SyriNiaSeekBar_padding_right, this.getPaddingRight());
            int paddingBottom = array.getDimensionPixelSize(ResourceIds.Styleable.SyriNiaSeekBar_padding_bottom, this.getPaddingBottom());
            // The TypedArray is recycled before setPadding, which is fine because the four values
            // were already copied into locals.
            array.recycle();
            this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }
}
