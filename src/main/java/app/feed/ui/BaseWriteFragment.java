/*
 * Abstract layout base that hands a context, an optional parent group and a binding cast to T up
 * to BaseLayout, and acts as a StoryGifImageView.OnPlaybackListener.
 */
package app.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.kakao.story.glide.StoryGifImageView;

import androidx.viewbinding.ViewBinding;

public abstract class BaseWriteFragment<T extends ViewBinding> extends BaseLayout<T> implements StoryGifImageView.OnPlaybackListener {
    public BaseWriteFragment() {
        super((Activity) null, (T) null, false);
        throw null;
    }

    public void refreshInput() {
    }

    /**
     * Final and empty, so no subclass can hook event bus registration here; unRegisterEventBus
     * below works the same way.
     */
    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public BaseWriteFragment(Context context, ViewGroup group, ViewBinding binding) {
        super(context, group, (T) binding);
    }

    public BaseWriteFragment(Context context, ViewBinding binding) {
        super(context, (T) binding);
    }
}
