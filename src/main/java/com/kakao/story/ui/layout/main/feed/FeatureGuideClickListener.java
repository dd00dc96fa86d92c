/*
 * Turns a video widget event on a feature-guide row into a request to open the guide page. It
 * passes the row's model, cast to ActivityModel, to the row's event listener. Nothing happens when
 * no event listener is set.
 */
package com.kakao.story.ui.layout.main.feed;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.AbstractVideoWidget;

final public class FeatureGuideClickListener implements AbstractVideoWidget.VideoEventListener {
    public final FeedFeatureGuideLayout layout;

    public FeatureGuideClickListener(final FeedFeatureGuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onVideoEvent() {
        final BaseFeedItemLayout.FeedEventListener listener = layout.eventListener;
        if (listener != null) {
            listener.onGoToGuidePageByClickFeatureGuideItem((ActivityModel) layout.getModel());
        }
    }
}
