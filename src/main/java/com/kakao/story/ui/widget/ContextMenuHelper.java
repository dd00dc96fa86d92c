/*
 * Inflates a menu resource into a ContextMenu and clears its header title. The optional listener
 * then gets a chance to change the menu, and a click listener is attached to every item present
 * afterwards.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;

public final class ContextMenuHelper {
	public final MenuOptions options;
	public final Context context;
	public final ContextMenu menu;

	public ContextMenuHelper(Context context, ContextMenu menu, int resId) {
		this.context = context;
		this.menu = menu;
		this.options = new MenuOptions();
		this.options.menuResId = resId;
	}

	public final void inflateMenu() {
		MenuInflater inflater = new MenuInflater(context);
		MenuOptions options = this.options;
		inflater.inflate(options.menuResId, this.menu);
		menu.setHeaderTitle((CharSequence) null);
		options = this.options;
		// The listener runs before the loop below, so any items it adds also get a click listener.
		if (options.listener != null) {
			options.listener.onMenuCreate(this.menu);
		}

		int i = 0;

		for (int len = menu.size(); i < len; ++i) {
			MenuItem item = menu.getItem(i);
			// Each item gets its own MenuItemClickListener bound to this helper.
			item.setOnMenuItemClickListener(new MenuItemClickListener(this));
		}
	}

	public static final class MenuOptions {
		public int menuResId;
		public OnMenuActionListener listener;
	}
	public interface OnMenuActionListener {

		boolean onMenuItemSelected(MenuItem item);

		void onMenuCreate(ContextMenu menu);
	}
}
