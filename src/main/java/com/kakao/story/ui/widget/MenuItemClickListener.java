/*
 * Forwards a menu item click to the listener in the helper's options, read at click time; with no
 * listener it returns false, leaving the click unhandled.
 */
package com.kakao.story.ui.widget;

import android.view.MenuItem;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final ContextMenuHelper holder;

    public MenuItemClickListener(ContextMenuHelper holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ContextMenuHelper.OnMenuActionListener listener = holder.options.listener;
        if (listener == null) {
            return false;
        }
        return listener.onMenuItemSelected(item);
    }
}
