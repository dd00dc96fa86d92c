/*
 * Passes date search callbacks to the adapter's highlight listener. A home selection calls
 * onHomeClicked, any other selection calls onRangeChanged with both dates, and the write button
 * calls onLayoutChanged.
 */
package com.kakao.story.ui.evrivex;

import app.highlight.DateSearchView;

public final class HighlightScrollListener implements DateSearchView.DateSearchListener {
    public final ProfileHomeAdapter presenter;

    public HighlightScrollListener(ProfileHomeAdapter adapter) {
        super();
        presenter = adapter;
    }

    @Override
    public final void onDateSelected(int startDate, int endDate, boolean isHome) {
        ProfileHomeAdapter adapter;
        // When isHome is true, the two dates are ignored. Otherwise startDate and endDate are
        // passed unchanged as ints.
        if (isHome) {
            adapter = presenter;
            EvriVexView2.EvriVexViewListener listener = adapter.highlightListener;
            if (listener != null) {
                listener.onHomeClicked();
            }
        } else {
            adapter = presenter;
            EvriVexView2.EvriVexViewListener listener = adapter.highlightListener;
            if (listener != null) {
                listener.onRangeChanged(startDate, endDate);
            }
        }

    }

    @Override
    public final void onWriteClick() {
        EvriVexView2.EvriVexViewListener listener = presenter.highlightListener;
        if (listener != null) {
            listener.onLayoutChanged();
        }
    }
}
