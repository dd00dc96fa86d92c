/*
 * Tells the host's grid layout manager how many columns each adapter position takes, based on the
 * feed adapter's view type at that position.
 */
package app.evrivex.callback;

import androidx.recyclerview.widget.GridLayoutManager;

import com.kakao.story.ui.evrivex.EvriVexLayout;

import app.widget.adapter.HeaderFooterAdapter;

public final class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final EvriVexLayout host;

    public HomeSpanSizeLookup(EvriVexLayout homeView) {
        this.host = homeView;
    }

    // Grid items take a single span; every other row spans the full width
    @Override
    public final int getSpanSize(int i10) {
        EvriVexLayout host = this.host;
        HeaderFooterAdapter headerFooterAdapter = host.feedAdapter;
        if (headerFooterAdapter != null) {
            int itemViewType = headerFooterAdapter.getItemViewType(i10);
            HeaderFooterAdapter headerFooterAdapter2 = host.feedAdapter;
            int tuningValue;
            if (headerFooterAdapter2 != null) {
                tuningValue = headerFooterAdapter2.getTuningValue();
            } else {
                tuningValue = 0;
            }
            // The single-column view type is 101 plus the adapter's tuning value; for example,
            // with a tuning value of 5, positions whose view type is 106 get one column.
            tuningValue += 101;
            if (itemViewType == tuningValue) {
                return 1;
            }
        }
        // Also the result when feedAdapter is null, so every position spans the full width until
        // an adapter is set.
        return host.gridLayoutManager.getSpanCount();
    }
}
