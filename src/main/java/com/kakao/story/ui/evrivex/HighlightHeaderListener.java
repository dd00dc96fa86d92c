package com.kakao.story.ui.evrivex;

import app.highlight.HighlightCaseArticleView;

import com.kakao.story.data.model.HighlightModel;

/**
 * Maps the three case article callbacks onto the adapter's highlight listener: the bookmark row
 * (onCaseClick), the up row (onCaseEdit) and the tagged row (onCaseDelete) open their lists. Each
 * one does nothing while the listener is null.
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
            listener.onSectionTypeSelected(HighlightModel.Type.counts);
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
