/*
 * Passes a click on the business info view to onWriteClicked on the adapter's highlight listener.
 * The listener is read at click time, and nothing happens while it is null.
 */
package com.kakao.story.ui.evrivex;

import app.highlight.BusinessInfoView;

public final class HighlightActionListener implements BusinessInfoView.BusinessInfoListener {
    public final ProfileHomeAdapter presenter;

    public HighlightActionListener(ProfileHomeAdapter adapter) {
        super();
        presenter = adapter;
    }

    @Override
    public final void onClick() {
        EvriVexView2.EvriVexViewListener listener = presenter.highlightListener;
        if (listener != null) {
            listener.onWriteClicked();
        }
    }
}
