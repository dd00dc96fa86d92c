/*
 * A PopupMenu that adds only Kotlin null checks, rejecting a null context or anchor after the
 * super call.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class AnchoredPopupMenu extends androidx.appcompat.widget.PopupMenu {

	public AnchoredPopupMenu(Context context, View anchor) {
		super(context, anchor);
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNull(anchor);
	}
}
