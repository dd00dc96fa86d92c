/*
 * Keeps a media holder's count badge in step with its view's window attachment. On attach it shows
 * the badge with the pager's item count; on detach it stops any scheduled fade-out and hides the
 * badge at once.
 */
package com.kakao.story.ui.article_detail;

import android.view.View;

import com.kakao.story.ui.widget.FadeOutRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleAttachStateListener implements View.OnAttachStateChangeListener {
    public final ArticleDetailAdapter.MediaViewHolder holder;

    public ArticleAttachStateListener(ArticleDetailAdapter.MediaViewHolder mediaViewHolder) {
        this.holder = mediaViewHolder;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        ArticleDetailAdapter.MediaViewHolder mediaViewHolder = this.holder;
        // The pager count is read at attach time, so changes made while the view was detached are
        // reflected.
        mediaViewHolder.showMediaCountBadge(mediaViewHolder.mediaPagerAdapter.getCount());
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        ArticleDetailAdapter.MediaViewHolder mediaViewHolder = this.holder;
        // Stop the pending hide of the media count badge before hiding it right away.
        FadeOutRunnable hideTask = mediaViewHolder.mediaCountHideTask;
        // Removing the queued callback stops a hide that has not run yet, and cancelling the
        // animator stops a fade already under way.
        hideTask.view.removeCallbacks(hideTask);
        hideTask.cancelled = true;
        hideTask.animator.cancel();
        mediaViewHolder.mediaCountView.setVisibility(View.GONE);
    }
}
