/*
 * A BottomSheetDialog that, on API 27 and later, replaces the window background with two layers.
 * The first is an empty GradientDrawable; the second is a white rectangle inset from the top by
 * the display height.
 */
package com.kakao.story.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import kotlin.jvm.internal.Intrinsics;

public final class RoundedBottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
	public RoundedBottomSheetDialog(Context context, int theme) {
		super(context, theme);
		Intrinsics.checkNotNullParameter(context, "context");
	}

	@Override
	@SuppressLint({"NewApi"})
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Below API 27 the default window background is kept.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			Window window = this.getWindow();
			if(window != null) {
				DisplayMetrics metrics = new DisplayMetrics();
				WindowManager windowManager = window.getWindowManager();
				Display display;
				// If the window manager or display is null, the metrics stay zero and the white
				// layer starts at the top.
				if(windowManager != null) {
					display = windowManager.getDefaultDisplay();
					if(display != null) {
						display.getMetrics(metrics);
					}
				}

				// empty top layer, white layer pushed down by the screen height
				Drawable topLayer = (Drawable)(new GradientDrawable());
				GradientDrawable bottomLayer = new GradientDrawable();
				// Shape 0 is GradientDrawable.RECTANGLE, and color -1 is opaque white.
				bottomLayer.setShape(0);
				bottomLayer.setColor(-1);
				Drawable[] layers = new Drawable[]{topLayer, (Drawable)bottomLayer};
				LayerDrawable background = new LayerDrawable(layers);
				background.setLayerInsetTop(1, metrics.heightPixels);
				window.setBackgroundDrawable((Drawable)background);
			}
		}
	}
}
