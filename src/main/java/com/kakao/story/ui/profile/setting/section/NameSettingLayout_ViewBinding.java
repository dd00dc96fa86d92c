/*
 * Binds the name input and the naming-guide detail button of a NameSettingLayout, then clears both
 * on unbind. A missing id or a view of the wrong class throws at construction, and a second unbind
 * throws.
 */
package com.kakao.story.ui.profile.setting.section;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class NameSettingLayout_ViewBinding implements Unbinder {
    private NameSettingLayout target;

    public NameSettingLayout_ViewBinding(NameSettingLayout nameSettingLayout, View view) {
        this.target = nameSettingLayout;
        // et_name must hold an EditText or a subclass of it.
        nameSettingLayout.etName = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'etName'", EditText.class);
        // The guide button is bound as a TextView, so any TextView subclass under that id passes
        // the check.
        nameSettingLayout.tvBtnShowNamingGuideDetail = Utils.findRequiredViewAsType(view, R.id.tv_btn_show_naming_guide_detail, "field 'tvBtnShowNamingGuideDetail'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NameSettingLayout nameSettingLayout = this.target;
        if (nameSettingLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        nameSettingLayout.etName = null;
        nameSettingLayout.tvBtnShowNamingGuideDetail = null;
    }
}
