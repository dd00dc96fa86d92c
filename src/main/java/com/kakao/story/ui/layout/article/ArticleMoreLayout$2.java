/*
 * Unregisters a list row from the layout's action tracker once that row is detached from the
 * window, so the tracker stops following it. Attaching needs no action.
 */
package com.kakao.story.ui.layout.article;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public final class ArticleMoreLayout$2 implements RecyclerView.OnChildAttachStateChangeListener {
    final ArticleMoreLayout layout;

    public ArticleMoreLayout$2(ArticleMoreLayout articleMoreLayout) {
        this.layout = articleMoreLayout;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {}

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        // Both the public tracker field and the view may be null, so the call is skipped rather
        // than failing.
        if (this.layout.tracker != null && view != null) {
            this.layout.tracker.unregisterView(view);
        }
    }
}
