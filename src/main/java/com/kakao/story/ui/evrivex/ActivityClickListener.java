/*
 * Passes the reaction view holder's read callback on to the layout: onReadActivity reads the
 * listener stored on the EvriVexLayout at call time and hands the post to its onActivityDelete.
 */
package com.kakao.story.ui.evrivex;

import com.kakao.story.data.model.ActivityModel;

import app.feed.ui.ReactionViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityClickListener implements ReactionViewHolder.ReactionListener {
    public final EvriVexLayout presenter;

    public ActivityClickListener(EvriVexLayout adapter) {
        super();
        presenter = adapter;
    }

    @Override
    public final void onReadActivity(ActivityModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        EvriVexLayout layout = presenter;
        // The listener is read when the callback fires, so one set on the layout after this object
        // was built is still reached; while it is null the call does nothing.
        EvriVexView2.EvriVexViewListener listener = layout.presenter;
        if (listener != null) {
            listener.onActivityDelete(model);
        }
    }
}
