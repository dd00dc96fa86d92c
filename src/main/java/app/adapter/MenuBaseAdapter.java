/*
 * Base list adapter over a menu resource that is inflated into a MenuBuilder, exposing the menu's
 * items by position. Subclasses supply the row views.
 */
package app.adapter;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.MenuBuilder;

public abstract class MenuBaseAdapter extends BaseAdapter {
    public Context context = null;
    public Menu menu = null;

    public MenuBaseAdapter(Context context, int menuId) {
        this.context = context;
        MenuBuilder menu = new MenuBuilder(context);
        this.menu = menu;
        new MenuInflater(context).inflate(menuId, menu);
    }

    public final void removeMenuItem(int menuId) {
        this.menu.removeItem(menuId);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        Menu menu = this.menu;
        // The no-argument constructor leaves menu null, which reads as an empty list.
        return menu == null ? 0 : menu.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int id) {
        return this.menu.getItem(id);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int postNumber) {
        // Returns the item's resource id, not its position, so callers can compare it with menu
        // ids.
        return this.menu.getItem(postNumber).getItemId();
    }

    public MenuBaseAdapter() {}
}
