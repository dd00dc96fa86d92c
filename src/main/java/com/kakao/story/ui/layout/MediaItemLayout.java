/*
 * Abstract base for media item layouts that take GIF playback callbacks. release does nothing by
 * default, and the EventBus hooks are final no-ops, so subclasses cannot subscribe to events.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.glide.StoryGifImageView;

public abstract class MediaItemLayout<B extends ViewBinding> extends BaseLayout<B> implements StoryGifImageView.GifPlaybackListener {

    public MediaItemLayout(Context ctx, ViewGroup parent, B binding) {
        super(ctx, parent, binding);
    }

    public MediaItemLayout(Context ctx, B binding) {
        super(ctx, binding);
    }

    /**
     * Empty by default; subclasses override it to free their resources.
     */
    public void release() {

    }

    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

}
