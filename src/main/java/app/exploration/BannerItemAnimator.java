/*
 * Keeps the default change animation for every row except the footer. For the footer, the end
 * coordinates are replaced with the start ones, so its change is animated in place with no
 * translation.
 */
package app.exploration;

import app.widget.adapter.FooterAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class BannerItemAnimator extends DefaultItemAnimator {
    @Override // androidx.recyclerview.widget.DefaultItemAnimator
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        if (oldHolder instanceof FooterAdapter.FooterViewHolder) {
            return super.animateChange(oldHolder, newHolder, fromX, fromY, fromX, fromY);
        }
        return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
    }
}
