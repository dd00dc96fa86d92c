/*
 * Stateless EmoticonPagerAdapter.EmoticonPageItem that holds no fields of its own.
 */
package rensario.detail;

import app.store.ui.EmoticonPagerAdapter;

public final class RelatedItemClickListener implements EmoticonPagerAdapter.EmoticonPageItem {
    public RelatedItemClickListener() {
    }
}
