/*
 * A setting section created with no context and no binding; it reports no observer, and its
 * event-bus hooks are empty.
 */
package com.kakao.story.ui.profile.setting.section;

import androidx.viewbinding.ViewBinding;

public final class BirthdaySettingLayout extends BaseSettingLayout<ViewBinding> {
    protected BirthdaySettingLayout() {
        super(null, null);
    }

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
}
