/*
 * Shows the side indexer while its RecyclerView scrolls and schedules it to fade out once
 * scrolling stops. Both branches work through the indexer's hideTimer, which must not be null.
 */
package com.kakao.story.ui.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SideIndexerScrollListener extends RecyclerView.OnScrollListener {

	public final SideIndexer sideIndexer;

	public SideIndexerScrollListener(SideIndexer sideIndexer) {
		super();
		this.sideIndexer = sideIndexer;
	}

	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			int defaultIndex = SideIndexer.defaultIndex;
			FadeOutRunnable fadeOutRunnable = sideIndexer.hideTimer;
			Intrinsics.checkNotNull(fadeOutRunnable);
			View view = fadeOutRunnable.view;
			// Any pending fade is removed before reposting, so only one delayed fade is queued per
			// idle period.
			view.removeCallbacks(fadeOutRunnable);
			view.postOnAnimationDelayed(fadeOutRunnable, fadeOutRunnable.delayMillis);
		} else {
			int defaultIndex = SideIndexer.defaultIndex;
			FadeOutRunnable fadeOutRunnable2 = sideIndexer.hideTimer;
			Intrinsics.checkNotNull(fadeOutRunnable2);
			// Scrolling cancels the queued fade and any running fade animation, and sets the
			// canceled flag. The indexer is then made visible unless it already is.
			fadeOutRunnable2.view.removeCallbacks(fadeOutRunnable2);
			fadeOutRunnable2.canceled = true;
			fadeOutRunnable2.fadeOutAnimation.cancel();
			if (sideIndexer.getVisibility() == View.VISIBLE) return;
			sideIndexer.setVisibility(View.VISIBLE);
		}
	}
}
