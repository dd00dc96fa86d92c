/*
 * Relative layout whose pressed state stays on itself: dispatchSetPressed is left empty, so its
 * children never receive the pressed state from it.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class NonPropagatingRelativeLayout extends RelativeLayout {

	public NonPropagatingRelativeLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void dispatchSetPressed(final boolean pressed) {
		// Do nothing.
	}

}
