/*
 * Animator listener that sets a campaign feed layout's view back to full opacity when an animation
 * ends, whatever alpha the animation left.
 */
package app.feed.activity;

import android.animation.Animator;

import com.kakao.story.ui.layout.main.feed.FeedCampaignLayout;
import com.kakao.story.ui.widget.AnimatorListenerBase;

import kotlin.jvm.internal.Intrinsics;

public final class CampaignAnimatorListener extends AnimatorListenerBase {
    public final FeedCampaignLayout layout;

    public CampaignAnimatorListener(FeedCampaignLayout feedCampaignLayout) {
        this.layout = feedCampaignLayout;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // This throws if the animator is null, before the view is touched.
        Intrinsics.checkNotNullParameter(animator, "animator");
        this.layout.getView().setAlpha(1.0f);
    }
}
