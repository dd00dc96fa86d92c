/*
 * Binds five views of a CompanySettingLayout from its root and clears them on unbind. The company
 * name entry, the company row, and the group logo and name all come from ids under the given view,
 * along with a closing divider. Any missing id, or a view of the wrong class, throws during
 * construction. unbind nulls target first, so it succeeds only once.
 */
package com.kakao.story.ui.profile.setting.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ClearableAutoCompleteEditText;

public class CompanySettingLayout_ViewBinding implements Unbinder {
    private CompanySettingLayout target;

    public CompanySettingLayout_ViewBinding(CompanySettingLayout companySettingLayout, View view) {
        this.target = companySettingLayout;
        // The lookup throws unless act_company_name holds a ClearableAutoCompleteEditText.
        companySettingLayout.actCompanyName = Utils.findRequiredViewAsType(view, R.id.act_company_name, "field 'actCompanyName'", ClearableAutoCompleteEditText.class);
        companySettingLayout.rlCompany = Utils.findRequiredViewAsType(view, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
        companySettingLayout.ivGroupLogo = Utils.findRequiredViewAsType(view, R.id.iv_group_logo, "field 'ivGroupLogo'", ImageView.class);
        companySettingLayout.tvGroupName = Utils.findRequiredViewAsType(view, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        // iv_end_divider is searched only under this layout's own root, so the same id in other
        // section layouts resolves separately.
        companySettingLayout.ivEndDivider = Utils.findRequiredViewAsType(view, R.id.iv_end_divider, "field 'ivEndDivider'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CompanySettingLayout companySettingLayout = this.target;
        if (companySettingLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // With target null, any repeated unbind hits the check above and throws.
        this.target = null;
        companySettingLayout.actCompanyName = null;
        companySettingLayout.rlCompany = null;
        companySettingLayout.ivGroupLogo = null;
        companySettingLayout.tvGroupName = null;
        companySettingLayout.ivEndDivider = null;
    }
}
