/*
 * Binds the one section container of a ProfileSettingsActivity from its root view and clears it on
 * unbind. Construction throws if rl_section_container is missing or is not a RelativeLayout. A
 * second unbind throws because target is already null.
 */
package com.kakao.story.ui.profile.setting;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class ProfileSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is what the repeat check tests.
     */
    private ProfileSettingsActivity target;

    public ProfileSettingsActivity_ViewBinding(ProfileSettingsActivity profileSettingsActivity, View view) {
        this.target = profileSettingsActivity;
        profileSettingsActivity.rlSectionContainer = Utils.findRequiredViewAsType(view, R.id.rl_section_container, "field 'rlSectionContainer'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ProfileSettingsActivity profileSettingsActivity = this.target;
        if (profileSettingsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        profileSettingsActivity.rlSectionContainer = null;
    }
}
