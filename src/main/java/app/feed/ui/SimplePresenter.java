/*
 * Minimal layout presenter around a story box item binding with no observer and no event bus
 * registration; it only casts the given binding and hands it to BaseLayout.
 */
package app.feed.ui;

import android.content.Context;

import androidx.viewbinding.ViewBinding;
import binding.StoryBoxItemLayoutBinding;

public final class SimplePresenter extends BaseLayout<StoryBoxItemLayoutBinding> {
    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {}

    @Override
    public void unRegisterEventBus() {}

    public SimplePresenter(Context context, ViewBinding viewBinding) {
        super(context, (StoryBoxItemLayoutBinding) viewBinding);
    }
}
