/*
 * Hides the main tab's new-feed button when an animation ends; setting GONE only then leaves the
 * button visible while the animation plays.
 */
package app.feed.ui;

import android.animation.Animator;
import android.view.View;

import com.kakao.story.ui.layout.MainTabFragmentLayout;
import com.kakao.story.ui.widget.AnimatorListenerBase;

public final class NewFeedButtonHideListener extends AnimatorListenerBase {
    public final MainTabFragmentLayout editorView;
    public NewFeedButtonHideListener(MainTabFragmentLayout mainTabLayout) {
        super();
        editorView = mainTabLayout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        editorView.newFeedButton.setVisibility(View.GONE);
        super.onAnimationEnd(animator);
    }
}
