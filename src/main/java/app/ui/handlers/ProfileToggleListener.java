/*
 * Forwards scroll-shadow visibility changes to the profile detail screen, passing the visible flag
 * unchanged to the view listener's onToggleChanged.
 */
package app.ui.handlers;

import app.scroll.ScrollShadowListener;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.profile.ProfileView;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileToggleListener implements ScrollShadowListener.ShadowVisibilityListener {
    public final ProfileDetailActivity activity;

    public ProfileToggleListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShadowVisibilityChanged(boolean visible) {
        int i = ProfileDetailActivity.defaultValue;
        ProfileDetailActivity activity = this.activity;
        // Throws NullPointerException if the activity was null at construction.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((ProfileView.ProfileViewListener) activity.getViewListener()).onToggleChanged(visible);
    }
}
