/*
 * Image callback that redraws the pager's description text view both when an image becomes ready
 * and when loading finishes.
 */
package feed;

import com.kakao.story.ui.widget.ImageReadyCallback;

public final class TvDescRefresher implements ImageReadyCallback {
    public final TimeHopFeedPager holder;

    public TvDescRefresher(TimeHopFeedPager timeHopFeedPager) {
        this.holder = timeHopFeedPager;
    }

    @Override
    public final void onFinished() {
        // Only invalidates, so the text redraws without being measured again.
        this.holder.getTvDesc().invalidate();
    }

    @Override
    public final void onImageReady() {
        this.holder.getTvDesc().invalidate();
    }
}
