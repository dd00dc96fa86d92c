/*
 * Binds the three visibility choice rows and the bottom description text of a GenderSettingLayout,
 * then clears them on unbind. All four ids must be present under the given view or construction
 * throws. unbind may be called only once.
 */
package com.kakao.story.ui.profile.setting.section;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class GenderSettingLayout_ViewBinding implements Unbinder {
    private GenderSettingLayout target;

    public GenderSettingLayout_ViewBinding(GenderSettingLayout genderSettingLayout, View view) {
        this.target = genderSettingLayout;
        // The three choice rows are plain Views, so only their ids are checked; tvDescBottom alone
        // must also be a TextView.
        genderSettingLayout.vOpenToAll = Utils.findRequiredView(view, R.id.rl_open_to_all, "field 'vOpenToAll'");
        genderSettingLayout.vOpenToFriends = Utils.findRequiredView(view, R.id.rl_open_to_friends, "field 'vOpenToFriends'");
        genderSettingLayout.vNotOpen = Utils.findRequiredView(view, R.id.rl_not_open, "field 'vNotOpen'");
        genderSettingLayout.tvDescBottom = Utils.findRequiredViewAsType(view, R.id.tv_desc_bottom, "field 'tvDescBottom'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        GenderSettingLayout genderSettingLayout = this.target;
        if (genderSettingLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind throw.
        this.target = null;
        genderSettingLayout.vOpenToAll = null;
        genderSettingLayout.vOpenToFriends = null;
        genderSettingLayout.vNotOpen = null;
        genderSettingLayout.tvDescBottom = null;
    }
}
