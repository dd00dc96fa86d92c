/*
 * Click handler that holds a clip with its RecommendScrollView and forwards the clip to that
 * view's item listener when clicked.
 */
package com.kakao.tv.player.layout;

import android.view.View;

import com.kakao.tv.player.models.impression.Clip;

public final class RecommendScrollView$4 implements View.OnClickListener {
    final RecommendScrollView recommendScrollView;
    final Clip         clip;

    public RecommendScrollView$4(RecommendScrollView recommendScrollView, Clip clip) {
        this.recommendScrollView = recommendScrollView;
        this.clip = clip;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens if the clip is null or if no item listener has been registered on the
        // scroll view yet.
        if (this.clip != null && this.recommendScrollView.itemListener != null) {
            this.recommendScrollView.itemListener.onItemSelected(this.clip);
        }

    }
}
