/*
 * Implements the video widget's playback listener with both callbacks left empty, so play-finished
 * and play-started events are accepted and then dropped.
 */
package app.feed.ui;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.AbstractVideoWidget;

public final class ActivityVideoListener implements AbstractVideoWidget.PlaybackListener {
    @Override
    public final void onPlayFinished(ActivityModel activityModel) {
    }

    @Override
    public final void onPlayVideo(ActivityModel activityModel, boolean flag) {
    }
}
