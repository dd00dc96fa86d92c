/*
 * A menu button that toggles a dropdown popup below itself, holding an ignore-request item.
 * Choosing that item shows a confirmation dialog and closes the popup; confirming runs
 * IgnoreConfirmRunnable, which calls the IgnoreListener. popupWindow and listener are
 * package-private because FocusMenuRunnable and IgnoreConfirmRunnable read them. init, called from
 * each constructor, builds the popup and wires every listener.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.kakao.story.R;
import com.kakao.story.ui.layout.AlertDialogs;

public class GameMessageMenuButton extends ArticleDetailMenuButton implements View.OnClickListener {
	PopupWindow popupWindow;
	private View ignoreView;

	public interface IgnoreListener {
		public abstract void onIgnoreConfirmed();
	}

	IgnoreListener listener = null;

	public GameMessageMenuButton(Context context) {
		super(context);
		init();
	}

	public GameMessageMenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GameMessageMenuButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public final void setListener(IgnoreListener listener) {
		this.listener = listener;
	}

	@Override
	public final void init() {
		View content = View.inflate(getContext(), R.layout.dialog_game_feed_menu, null);

		ignoreView = content.findViewById(R.id.tv_ignore_request);
		ignoreView.setOnClickListener(this);

		// The button's own clicks go to this anonymous listener; the class's onClick below serves
		// only the popup's ignore item.
		setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View view) {
				if (popupWindow.isShowing()) {
					dismiss();
				} else {
					if (listener != null) {
						IgnoreListener ignoreListener = listener;
					}

					popupWindow.showAsDropDown(GameMessageMenuButton.this);
					// Posted so the content becomes focusable in touch mode after the popup is
					// shown, letting it take the menu key.
					popupWindow.getContentView().post(new FocusMenuRunnable(GameMessageMenuButton.this));
				}
			}
		});

		// Created focusable, so the popup takes input focus while showing.
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		Resources.Theme theme = getResources().newTheme();
		theme.applyStyle(android.R.style.Theme_Wallpaper, true);

		// The background drawable comes from the windowBackground attribute of a fresh theme with
		// the platform Wallpaper style, and the TypedArray is recycled once it has been read.
		TypedArray typedArray = theme.obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		Drawable drawable = typedArray.getDrawable(0);
		popupWindow.setBackgroundDrawable(drawable);
		typedArray.recycle();

		popupWindow.getContentView().setOnKeyListener(new OnKeyListener() {
			@Override
			public final boolean onKey(View view, int keyCode, KeyEvent event) {
				// Only the first down event of the menu key closes the popup and is consumed; all
				// other keys pass on.
				if (keyCode == KeyEvent.KEYCODE_MENU
					&& event.getRepeatCount() == 0
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
					popupWindow.dismiss();

					return true;
				}

				return false;
			}
		});
	}

	@Override
	public final void dismiss() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// Without a listener the ignore item does nothing, and the popup stays open.
		if (listener == null) {
			return;
		}

		switch (view.getId()) {
			case R.id.tv_ignore_request:
				// The dialog gets a runnable rather than the listener, so the listener is looked
				// up only when the user confirms.
				AlertDialogs.showConfirm(0, R.string.message_for_block_game_feed_dialog, new IgnoreConfirmRunnable(this));
				dismiss();

				break;
			default:
		}
	}
}
