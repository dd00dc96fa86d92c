package app.settings2;

import viewbinding.LayoutBinding;

/**
 * Holder with no context or binding, whose event-bus hooks do nothing.
 */
public final class EmptyHolder extends BaseSettingHolder<LayoutBinding> {
    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    protected EmptyHolder() {
        super(null, null);
    }
}
