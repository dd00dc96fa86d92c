package com.kakao.story.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import app.bizinfo.UiActionRunnable;

/**
 * Holds a popup view, its window manager, its offsets and a handler. It has no behaviour of its
 * own.
 */
public final class FloatingPopupWindow {
	public Context context;
	public View view;
	public WindowManager windowManager;

	public int offsetX;
	public int offsetY;

	public Handler handler;

	public UiActionRunnable touchListener;
}
