/*
 * Setting holder that registers nothing on the event bus and reports no observer; its protected
 * constructor passes null context and binding to the base.
 */
package app.settings2;

import androidx.viewbinding.ViewBinding;

public final class EmptyHolder extends BaseSettingHolder<ViewBinding> {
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
