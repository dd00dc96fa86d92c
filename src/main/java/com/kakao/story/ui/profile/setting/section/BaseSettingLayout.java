/*
 * Base for profile-setting sections. It forwards a context and a view binding to BaseLayout and
 * gives every section a permission field that is always PermissionType.All.
 * PermissionSettingLayout is an inner class, so creating one needs an enclosing BaseSettingLayout
 * instance.
 */
package com.kakao.story.ui.profile.setting.section;

import android.app.Activity;
import android.content.Context;

import com.kakao.story.data.response.PermissionType;
import com.kakao.story.ui.layout.BaseLayout;

import androidx.viewbinding.ViewBinding;

abstract public class BaseSettingLayout<B extends ViewBinding> extends BaseLayout<B> {

    public class PermissionSettingLayout extends BaseLayout<ViewBinding> {
        protected PermissionSettingLayout() {
            // Casting null to Activity selects the three-argument BaseLayout constructor, so this
            // layout gets no activity and no binding.
            super((Activity) null, null, false);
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

    public final PermissionType permission = PermissionType.All;

    public BaseSettingLayout(Context context, B binding) {
        super(context, binding);
    }
}
