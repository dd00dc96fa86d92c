/*
 * A deferred task that reveals the suggestion list of a FeedChannelSuggestedArticlesLayout and
 * replays its items with a slide-in-from-the-right layout animation.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.kakao.story.R;

public final class FeedChannelSuggestedArticlesLayout$1 implements Runnable {
    final FeedChannelSuggestedArticlesLayout layout;

    public FeedChannelSuggestedArticlesLayout$1(FeedChannelSuggestedArticlesLayout channelSuggestedArticlesLayout) {
        this.layout = channelSuggestedArticlesLayout;
    }

    @Override
    public final void run() {
        // Nothing happens if the list or its adapter is absent; the data is refreshed before the
        // animation is scheduled so that it plays over the newly bound children.
        if (this.layout.rvSuggest != null && this.layout.rvSuggest.getAdapter() != null) {
            this.layout.rvSuggest.setVisibility(View.VISIBLE);
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this.layout.getContext(), R.anim.layout_animation_slide_right);
            this.layout.rvSuggest.setLayoutAnimation(animation);
            this.layout.rvSuggest.getAdapter().notifyDataSetChanged();
            this.layout.rvSuggest.scheduleLayoutAnimation();
        }
    }
}
