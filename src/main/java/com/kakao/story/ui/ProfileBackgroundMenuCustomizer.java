/*
 * Trims the profile-background menu, built from either a profile model or a biography. Both paths
 * feed one constructor that keeps only the three values the menu check needs. The view-background
 * entry goes when there is no custom background, and the story album entry goes when there is no
 * activity.
 */
package com.kakao.story.ui;

import android.content.Context;
import android.text.TextUtils;

import app.adapter.MenuBaseAdapter;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.ProfileBiography;

public final class ProfileBackgroundMenuCustomizer extends BaseFeedMenuDialog {

    public final String bgImageUrl;
    public final int defaultBgId;
    public final int activityCount;

    /**
     * With a profile model, the activity count comes from the caller rather than from the model.
     */
    public ProfileBackgroundMenuCustomizer(Context context, int themeResId, ProfileModel profile, int activityCount) {
        this(context,
                themeResId,
                profile.getBgImageUrl(),
                profile.getDefaultBgId(),
                activityCount);
    }

    public ProfileBackgroundMenuCustomizer(Context context, int themeResId, ProfileBiography profile) {
        this(context,
                themeResId,
                profile.getBgImageUrl(),
                profile.getDefaultBgId(),
                profile.getActivityCount());
    }

    public ProfileBackgroundMenuCustomizer(Context context, int themeResId,
                                            String bgImageUrl, int defaultBgId, int activityCount) {
        super(context, themeResId);
        this.bgImageUrl = bgImageUrl;
        this.defaultBgId = defaultBgId;
        this.activityCount = activityCount;
    }

    @Override
    public final void removeUnusedMenu(Context context, MenuBaseAdapter adapter) {
        // A background counts as custom only when the URL is non-empty and the default id is
        // negative. A URL with defaultBgId 0 still hides the entry, as does defaultBgId -1 with a
        // null URL; a URL with -1 keeps it.
        if (TextUtils.isEmpty(bgImageUrl) || defaultBgId >= 0) {
            adapter.removeMenuItem(R.id.view_background);
        }
        if (activityCount <= 0) {
            adapter.removeMenuItem(R.id.story_album);
        }
    }
}
