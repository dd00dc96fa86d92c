/*
 * Item view over a HideFeedFeedbackItemBinding supplied by the caller. It carries an image view,
 * an image callback and a feed event listener, all assigned from outside, and registers no event
 * bus observer.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import binding.HideFeedFeedbackItemBinding;
import app.feed.ui.BaseLayout;

public final class FeedImageLayout extends BaseLayout<HideFeedFeedbackItemBinding> {

    public ImageCallback callback;

    public BaseFeedItemLayout.FeedEventListener listener;
    public ImageView imageView;

    @Override
    public final boolean hasObserver() {
        return false;
    }
    @Override
    public final void registerEventBus() {}
    @Override
    public final void unRegisterEventBus() {}

    /**
     * The caller inflates the binding. imageView, callback and listener stay null until the owner
     * assigns them.
     */
    public FeedImageLayout(@NonNull final Context context, @NonNull final HideFeedFeedbackItemBinding binding) {
        super(context, binding);
    }

    public interface ImageCallback {
        void onActionRequested();
    }
}
