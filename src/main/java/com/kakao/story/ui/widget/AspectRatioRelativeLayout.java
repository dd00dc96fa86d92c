/*
 * Makes a RelativeLayout whose height is exactly the width times heightRatio plus extraHeight.
 * Attach and detach events are forwarded to an optional WindowAttachListener before the parent
 * handles them.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AspectRatioRelativeLayout extends RelativeLayout {
	public float heightRatio = 1f;
	public int extraHeight = 0;

	public AspectRatioRelativeLayout.WindowAttachListener windowListener;

	public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override public final void onAttachedToWindow() {
		if (windowListener != null) {
			windowListener.onAttachedToWindow();
		}
		super.onAttachedToWindow();
	}

	@Override public final void onDetachedFromWindow() {
		if (windowListener != null) {
			windowListener.onDetachedFromWindow();
		}
		super.onDetachedFromWindow();
	}

	@Override public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		// For example, width 720, ratio 0.5 and extraHeight 40 give a height of 400.
		int height = (int)(width * heightRatio) + extraHeight;

		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	/**
	 * Does not request a layout, so a new value shows only on the next measure pass.
	 */
	public void setExtraHeight(int extraHeight) {
		this.extraHeight = extraHeight;
	}

	public void setHeightRatio(float ratio) {
		this.heightRatio = ratio;
		requestLayout();
	}

	public float getHeightRatio() {
		return heightRatio;
	}

	/**
	 * Stores the listener that onAttachedToWindow and onDetachedFromWindow call before the
	 * parent's handling.
	 */
	public void setSyriNiaInfoSupplier(AspectRatioRelativeLayout.WindowAttachListener listener) {
		this.windowListener = listener;
	}

	public interface WindowAttachListener {
		void onAttachedToWindow();
		void onDetachedFromWindow();
	}
}
