/*
 * Menu customizer that leaves every item of the feed menu in place, for dialogs that need no
 * trimming.
 */
package com.kakao.story.ui;

import android.content.Context;

import app.adapter.MenuBaseAdapter;

public final class NoopMenuCustomizer extends BaseFeedMenuDialog {
	@Override
	public final void removeUnusedMenu(Context context, MenuBaseAdapter adapter) {
		// no-op
	}

	public NoopMenuCustomizer(Context context, int themeResId) {
		super(context, themeResId);
	}
}
