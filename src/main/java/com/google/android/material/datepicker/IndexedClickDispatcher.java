/*
 * Dispatches a click by the integer type given at construction, casting target to the object that
 * type expects. Only type 26 is handled: it passes a feature guide layout's model to the feed
 * event listener's feature guide button handler.
 */
package com.google.android.material.datepicker;

import android.view.View;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedFeatureGuideLayout;

/**
 * Click hub: type picks what the click does with target.
 */
public final class IndexedClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public IndexedClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 26: {
                // A feature guide's action button: the feed's listener handles the guide's action.
                FeedFeatureGuideLayout layout = (FeedFeatureGuideLayout) this.target;
                BaseFeedItemLayout.FeedEventListener listener = layout.eventListener;
                // With no listener set, the click is ignored.
                if (listener != null) {
                    listener.onClickFeatureGuideButtonClick((ActivityModel) layout.getModel());
                }
                return;
            }
            default:
                // Any other type throws here when clicked, not when the listener is built.
                throw new IllegalStateException("No click handler for type " + this.type);
        }
    }
}
