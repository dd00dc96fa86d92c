/*
 * Horizontal linear layout that centers its children vertically and adds equal left and right
 * padding of 7.5 dp, converted to pixels.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import util.DensityUtil;

public class ProfilesLinearLayout extends LinearLayout {

    /**
     * 5.5 dp converted to pixels in the constructor.
     */
    private final int padding;

    public ProfilesLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        final int leftRightPadding = DensityUtil.dpToPx(7.5f);
        padding = DensityUtil.dpToPx(5.5f);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(leftRightPadding, 0, leftRightPadding, 0);
    }
}
