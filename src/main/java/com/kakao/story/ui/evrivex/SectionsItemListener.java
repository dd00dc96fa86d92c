/*
 * Passes a media item click to onSectionSelected on the adapter's highlight listener, but only for
 * SectionsItemModel items.
 */
package com.kakao.story.ui.evrivex;

import com.kakao.story.data.model.HighlightModel;

import app.highlight.HighlightMediaView;

public final class SectionsItemListener implements HighlightMediaView.MediaListener {
    public final ProfileHomeAdapter presenter;

    public SectionsItemListener(ProfileHomeAdapter adapter) {
        super();
        presenter = adapter;
    }

    @Override
    public final void onItemClick(Object item) {
        EvriVexView2.EvriVexViewListener listener = presenter.highlightListener;
        if (listener != null) {
            HighlightModel.SectionsItemModel storyItem = null;
            // Any other type, and null, fails the instanceof test, so onSectionSelected is not
            // called.
            if (item instanceof HighlightModel.SectionsItemModel) {
                storyItem = (HighlightModel.SectionsItemModel) item;
            }
            if (storyItem != null) {
                listener.onSectionSelected(storyItem);
            }
        }

    }
}
