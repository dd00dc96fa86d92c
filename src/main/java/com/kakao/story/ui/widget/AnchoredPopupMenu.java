package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.View;

/**
 * Popup menu shown against the given anchor view.
 */
public final class AnchoredPopupMenu extends androidx.appcompat.widget.PopupMenu {

	public AnchoredPopupMenu(Context context, View anchor) {
		super(context, anchor);
		km.k_2.f("context", context);
		km.k_2.c(anchor);
	}
}
