/*
 * Bridges a video widget's playback callbacks to the row's PlayStateListener, passing on neither
 * the activity nor the autoPlay flag.
 */
package feed.popular;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.AbstractVideoWidget;

public final class VideoPlayListener
implements AbstractVideoWidget.PlaybackListener {
    public final ActivityViewHolder viewHolder;

    public VideoPlayListener(ActivityViewHolder activityViewHolder, int position) {
        this.viewHolder = activityViewHolder;
    }

    /**
     * Both callbacks reach the listener the holder was built with.
     */
    @Override
    public final void onPlayFinished(ActivityModel activityModel) {
        this.viewHolder.playListener.onFinished();
    }

    @Override
    public final void onPlayVideo(ActivityModel activityModel, boolean autoPlay) {
        this.viewHolder.playListener.onPlay();
    }
}
