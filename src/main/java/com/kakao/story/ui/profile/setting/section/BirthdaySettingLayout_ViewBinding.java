/*
 * Binds the birthday text view of a BirthdaySettingLayout and clears it on unbind. Construction
 * throws if tv_birthday is missing or is not a TextView.
 */
package com.kakao.story.ui.profile.setting.section;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class BirthdaySettingLayout_ViewBinding implements Unbinder {
    private BirthdaySettingLayout target;

    public BirthdaySettingLayout_ViewBinding(BirthdaySettingLayout birthdaySettingLayout, View view) {
        this.target = birthdaySettingLayout;
        birthdaySettingLayout.tvBirthday = Utils.findRequiredViewAsType(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BirthdaySettingLayout birthdaySettingLayout = this.target;
        if (birthdaySettingLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target makes a second unbind throw rather than clear twice.
        this.target = null;
        birthdaySettingLayout.tvBirthday = null;
    }
}
