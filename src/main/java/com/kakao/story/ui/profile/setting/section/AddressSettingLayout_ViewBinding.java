/*
 * Binds the address entry field and the closing divider of an AddressSettingLayout, then clears
 * both on unbind. Each lookup throws when its id is absent or holds another type, and unbind may
 * run only once.
 */
package com.kakao.story.ui.profile.setting.section;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ClearableAutoCompleteEditText;

public class AddressSettingLayout_ViewBinding implements Unbinder {
    private AddressSettingLayout target;

    public AddressSettingLayout_ViewBinding(AddressSettingLayout addressSettingLayout, View view) {
        this.target = addressSettingLayout;
        // The view under act_address_name must be a ClearableAutoCompleteEditText or a subclass of
        // it, or the cast check fails.
        addressSettingLayout.actAddressName = Utils.findRequiredViewAsType(view, R.id.act_address_name, "field 'actAddressName'", ClearableAutoCompleteEditText.class);
        addressSettingLayout.ivEndDivider = Utils.findRequiredViewAsType(view, R.id.iv_end_divider, "field 'ivEndDivider'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AddressSettingLayout addressSettingLayout = this.target;
        if (addressSettingLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind throw.
        this.target = null;
        addressSettingLayout.actAddressName = null;
        addressSettingLayout.ivEndDivider = null;
    }
}
