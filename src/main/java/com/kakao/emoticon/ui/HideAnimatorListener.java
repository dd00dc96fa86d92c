/*
 * Sets the given GuideView to GONE when the watched animation ends, which removes it from layout.
 */
package com.kakao.emoticon.ui;

import android.animation.Animator;
import android.view.View;

public final class HideAnimatorListener extends GuideView.EmptyAnimatorListener {

	public final GuideView guideView;
	
    public HideAnimatorListener(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        guideView.setVisibility(View.GONE);
    }
}
