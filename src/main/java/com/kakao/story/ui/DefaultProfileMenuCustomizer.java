/*
 * Trims the profile-image menu before it is shown. When the profile still uses the default image,
 * the view and delete entries are removed, and when the user has no activity the story album entry
 * is removed.
 */
package com.kakao.story.ui;

import android.content.Context;

import app.adapter.MenuBaseAdapter;

import com.kakao.story.R;
import com.kakao.story.data.response.ProfileBiography;

public final class DefaultProfileMenuCustomizer extends BaseFeedMenuDialog {

    public final boolean defaultProfileImage;
    public final int activityCount;

    public DefaultProfileMenuCustomizer(Context context, int themeResId, ProfileBiography profile) {
        this(themeResId, profile.getActivityCount(), context, profile.isDefaultProfileImage());
    }

    public DefaultProfileMenuCustomizer(int themeResId, int activityCount, Context context, boolean defaultProfileImage) {
        super(context, themeResId);
        this.defaultProfileImage = defaultProfileImage;
        this.activityCount = activityCount;
    }

    @Override
    public final void removeUnusedMenu(Context context, MenuBaseAdapter adapter) {
        if (defaultProfileImage) {
            adapter.removeMenuItem(R.id.view_profile);
            adapter.removeMenuItem(R.id.delete);
        }
        // Zero and negative counts both mean no activity, so the album entry goes in either case.
        if (activityCount <= 0) {
            adapter.removeMenuItem(R.id.story_album);
        }
    }
}
