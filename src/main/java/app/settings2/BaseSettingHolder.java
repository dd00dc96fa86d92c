/*
 * Base for profile setting rows: passes the context and view binding to BaseLayout, and sets the
 * permission to PermissionType.All for every holder.
 */
package app.settings2;

import android.content.Context;

import com.kakao.story.data.response.PermissionType;

import app.feed.ui.BaseLayout;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBinding;

public abstract class BaseSettingHolder<B extends ViewBinding> extends BaseLayout<B> {
    public final PermissionType permission;

    public BaseSettingHolder(Context context, B binding) {
        super(context, binding);
        Intrinsics.checkNotNullParameter(context, "context");
        this.permission = PermissionType.All;
    }
}
