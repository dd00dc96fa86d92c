package com.kakao.story.ui.evrivex;

import app.highlight.HighlightCaseArticleView;

/**
 * Maps the three case article callbacks onto the adapter's highlight listener. Each one does
 * nothing while the listener is null.
 */
public final class HighlightHeaderListener implements HighlightCaseArticleView.CaseArticleListener {
    public final ProfileHomeAdapter presenter;

    public HighlightHeaderListener(ProfileHomeAdapter adapter) {
        super();
        presenter = adapter;
    }

    @Override
    public final void onCaseClick() {
        EvriVexView2.EvriVexViewListener listener = presenter.highlightListener;
        if (listener != null) {
            listener.onBackClicked();
        }
    }

    @Override
    public final void onCaseDelete() {
        EvriVexView2.EvriVexViewListener listener = presenter.highlightListener;
        if (listener != null) {
            listener.onSaveClicked();
        }
    }

    @Override
    public final void onCaseEdit() {
        EvriVexView2.EvriVexViewListener listener = presenter.highlightListener;
        if (listener != null) {
            listener.onHideClicked();
        }
    }
}
