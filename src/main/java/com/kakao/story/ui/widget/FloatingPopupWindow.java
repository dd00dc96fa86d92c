package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.bizinfo.UiActionRunnable;

/**
 * Holds a popup view, its window manager, its offsets and a handler. onAttached makes the preview
 * text view and posts the action that adds it to the window; onDetached takes it away.
 */
public final class FloatingPopupWindow {
	public Context context;
	public View view;
	public WindowManager windowManager;

	public int offsetX;
	public int offsetY;

	public Handler handler;

	public UiActionRunnable touchListener;

	/**
	 * Makes the (hidden) preview text view and adds it to the window on the next loop.
	 */
	public void onAttached(Context context) {
		this.context = context;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (this.view == null) {
			TextView textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundColor(0xB3000000);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0f);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, context.getResources().getDisplayMetrics());
			textView.setPadding(padding, padding, padding, padding);
			textView.setVisibility(View.GONE);
			this.view = textView;
		}
		if (this.handler == null) {
			this.handler = new Handler(Looper.getMainLooper());
		}
		this.touchListener = new UiActionRunnable(5, this);
		this.handler.post(this.touchListener);
	}

	/**
	 * Drops the pending add and removes the view from the window when it was added.
	 */
	public void onDetached() {
		if (this.handler != null && this.touchListener != null) {
			this.handler.removeCallbacks(this.touchListener);
		}
		if (this.windowManager != null && this.view != null && this.view.getParent() != null) {
			try {
				this.windowManager.removeView(this.view);
			} catch (IllegalArgumentException ignored) {
				// Not attached to the window manager.
			}
		}
	}
}
