/*
 * Ties one HighlightItem to a title view's callbacks and forwards them to the adapter's highlight
 * listener. The arrow goes to onSectionTypeSelected, the settings button to onSectionChanged and
 * the title to onMusicSelected. The listener is read at call time, so it reaches whatever
 * EvriVexFragment.createPresenter set on the adapter.
 */
package com.kakao.story.ui.evrivex;

import com.kakao.story.data.model.HighlightModel;

import app.highlight.HighlightItem;
import app.highlight.MyStoryTitleView;

public final class HighlightItemActionListener implements MyStoryTitleView.MyStoryTitleListener {
    public final ProfileHomeAdapter presenter;
    public final HighlightItem highlight;


    public HighlightItemActionListener(HighlightItem highlight, ProfileHomeAdapter adapter) {
        super();
        this.highlight = highlight;
        presenter = adapter;
    }

    @Override
    public final void onArrowClick() {
        // The arrow and settings callbacks need the item's type, and an item with a null type
        // ignores them. The title click does not depend on the type.
        HighlightModel.Type type = highlight.getType();

        if (type != null) {
            ProfileHomeAdapter adapter = presenter;

            EvriVexView2.EvriVexViewListener listener = adapter.highlightListener;
            if (listener != null) {
                listener.onSectionTypeSelected(type);
            }
        }
    }

    @Override
    public final void onSettingClick() {
        HighlightItem item = highlight;

        HighlightModel.Type type = item.getType();
        if (type != null) {
            ProfileHomeAdapter adapter = presenter;

            EvriVexView2.EvriVexViewListener listener = adapter.highlightListener;
            if (listener != null) {
                // Both the type and the item itself are passed, so the listener knows which
                // section and which entry changed.
                listener.onSectionChanged(type, item);
            }
        }
    }

    @Override
    public final void onTitleClick() {
        ProfileHomeAdapter adapter = presenter;
        EvriVexView2.EvriVexViewListener listener = adapter.highlightListener;
        if (listener != null) {
            listener.onMusicSelected(highlight);
        }
    }
}
