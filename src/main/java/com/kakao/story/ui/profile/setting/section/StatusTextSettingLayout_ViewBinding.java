/*
 * Binds the character counter and status message input of a StatusTextSettingLayout, then clears
 * both on unbind. A missing id or wrong view class throws at construction, and unbind may run
 * once.
 */
package com.kakao.story.ui.profile.setting.section;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ClearableEditText;

public class StatusTextSettingLayout_ViewBinding implements Unbinder {
    private StatusTextSettingLayout target;

    public StatusTextSettingLayout_ViewBinding(StatusTextSettingLayout statusTextSettingLayout, View view) {
        this.target = statusTextSettingLayout;
        statusTextSettingLayout.tvCount = Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'tvCount'", TextView.class);
        // et_status_message must hold a ClearableEditText or a subclass of it.
        statusTextSettingLayout.etStatusMessage = Utils.findRequiredViewAsType(view, R.id.et_status_message, "field 'etStatusMessage'", ClearableEditText.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        StatusTextSettingLayout statusTextSettingLayout = this.target;
        if (statusTextSettingLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After unbind, both fields read null.
        statusTextSettingLayout.tvCount = null;
        statusTextSettingLayout.etStatusMessage = null;
    }
}
