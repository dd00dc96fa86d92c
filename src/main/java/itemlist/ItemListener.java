/*
 * Load-more listener that EmoticonListFragment installs on its adapter, holding a reference back
 * to that fragment.
 */
package itemlist;

import app.store.ui.ItemListAdapter;

public final class ItemListener
implements ItemListAdapter.LoadMoreListener {
    public final EmoticonListFragment fragment;

    public ItemListener(EmoticonListFragment fragment) {
        this.fragment = fragment;
    }
}
