/*
 * Builds a tooltip view whose layout depends on the arrow direction and sets its message text from
 * a string resource.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kakao.story.R;

public final class TooltipHelper {

	public enum ArrowDirection {
		LEFT, RIGHT, TOP, BOTTOM
	}

	public static View createTooltipView(Context context,
	                                     ArrowDirection arrowDirection,
	                                     int messageResId) {
		// The resource is resolved before inflating, so an invalid id fails even when the
		// direction is null.
		String messageString = context.getString(messageResId);
		View tooltipView = null;

		if (arrowDirection == ArrowDirection.LEFT) {
			// Inflating with a null root gives the tooltip no parent layout parameters, so the
			// caller must provide them when adding it.
			tooltipView = LayoutInflater.from(context).inflate(R.layout.tooltip_left_arrow, null);
		} else if (arrowDirection == ArrowDirection.RIGHT) {
			tooltipView = LayoutInflater.from(context).inflate(R.layout.tooltip_right_arrow, null);
		} else if (arrowDirection == ArrowDirection.BOTTOM) {
			tooltipView = LayoutInflater.from(context).inflate(R.layout.tooltip_down_arrow, null);
		} else if (arrowDirection == ArrowDirection.TOP) {
			tooltipView = LayoutInflater.from(context).inflate(R.layout.tooltip_up_arrow, null);
		}

		// A null direction matches no branch, so null is returned with nothing inflated.
		if (tooltipView != null) {
			TextView messageView = (TextView) tooltipView.findViewById(R.id.tv_message);
			messageView.setText(messageString);
		}

		return tooltipView;
	}

}
