/*
 * Makes a FrameLayout whose size follows a ratio. In vertical orientation the height is the width
 * times ratio; otherwise the width is the height times ratio. Both values come from XML
 * (android:orientation and attribute index 0 of ASPECT_RATIO, default 1) and can be changed later
 * through the setters.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.resources.StyleableIds;

public class AspectRatioFrameLayout extends FrameLayout {
	public float ratio = 1f;
	public int orientation = LinearLayout.VERTICAL;

	public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			final int[] SET = new int[] { android.R.attr.orientation };
			TypedArray orientationArray = getContext().obtainStyledAttributes(attrs, SET);
			// A missing android:orientation reads as -1, which keeps the VERTICAL default.
			int defaultOrientation = orientationArray.getInt(0, -1);
			orientationArray.recycle();

			if (defaultOrientation >= 0) {
				setOrientation(defaultOrientation);
			}

			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ASPECT_RATIO);
			ratio = a.getFloat(0, 1f);
			a.recycle();
		}
	}

	@Override public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);

		int heightSpec = heightMeasureSpec;
		int widthSpec = widthMeasureSpec;
		// For example, a width of 300 with ratio 0.5 gives an exact height of 150; the other
		// dimension's spec is passed through unchanged.
		if (orientation == LinearLayout.VERTICAL) {
			heightSpec = MeasureSpec.makeMeasureSpec((int)(width * ratio), MeasureSpec.EXACTLY);
		} else {
			widthSpec = MeasureSpec.makeMeasureSpec((int)(height * ratio), MeasureSpec.EXACTLY);
		}

		super.onMeasure(widthSpec, heightSpec);
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
		requestLayout();
	}

	/**
	 * Unlike setRatio, this does not request a layout, so the change shows on the next measure
	 * pass.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
