/*
 * Forwards click and edit events from the highlight info view to onBiographyClicked and
 * onBiographyEdit on the adapter's highlight listener. Only biography items are passed on.
 */
package com.kakao.story.ui.evrivex;

import com.kakao.story.data.model.HighlightModel;

import app.highlight.HighlightInfoView;

public final class HighlightItemClickListener implements HighlightInfoView.HighlightListener {
    public final ProfileHomeAdapter presenter;

    public HighlightItemClickListener(ProfileHomeAdapter adapter) {
        super();
        this.presenter = adapter;
    }

    @Override
    public final void onItemClick(Object item) {
        EvriVexView2.EvriVexViewListener listener = presenter.highlightListener;
        if (listener != null) {
            HighlightModel.BiographyItemModel biographyItem = null;
            // Any other item type, and null, fails the instanceof test, so the click is dropped
            // silently and the listener is not called.
            if (item instanceof HighlightModel.BiographyItemModel) {
                biographyItem = (HighlightModel.BiographyItemModel) item;
            }
            if (biographyItem != null) {
                listener.onBiographyClicked(biographyItem);
            }
        }

    }

    @Override
    public final void onItemEdit(Object item) {
        EvriVexView2.EvriVexViewListener listener = presenter.highlightListener;
        if (listener != null) {
            HighlightModel.BiographyItemModel biographyItem = null;
            // The same filter as for clicks applies here, so only a BiographyItemModel reaches
            // onBiographyEdit.
            if (item instanceof HighlightModel.BiographyItemModel) {
                biographyItem = (HighlightModel.BiographyItemModel) item;
            }
            if (biographyItem != null) {
                listener.onBiographyEdit(biographyItem);
            }
        }

    }
}
