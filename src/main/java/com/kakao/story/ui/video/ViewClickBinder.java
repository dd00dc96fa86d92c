/*
 * Consumer that attaches a ToolbarClickListener with action 1 to the View it receives, so clicks
 * take the listener's general tab branch.
 */
package com.kakao.story.ui.video;

import android.view.View;

import java.util.function.Consumer;

public final class ViewClickBinder implements Consumer {
    public final VideoEditFragment holder;

    public ViewClickBinder(VideoEditFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public final void accept(Object t) {
        View view = (View)t;
        VideoEditFragment fragment = this.holder;
        view.setOnClickListener(new ToolbarClickListener(fragment, 1));
    }
}
