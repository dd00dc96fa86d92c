/*
 * Binds fifteen views of a SchoolSettingLayout from its root and clears them all on unbind. The
 * views cover the school name entry, the group logo and name, the start and end years with their
 * rows, and the subject and choice area. They also include a major field, the container, a
 * graduate-date label and a placeholder view. Every id is required: a missing one, or a wrong
 * class for a typed field, throws and leaves earlier fields assigned. unbind nulls target before
 * the fields, so it works once and throws on any later call.
 */
package com.kakao.story.ui.profile.setting.section;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ClearableAutoCompleteEditText;

public class SchoolSettingLayout_ViewBinding implements Unbinder {
    private SchoolSettingLayout target;

    public SchoolSettingLayout_ViewBinding(SchoolSettingLayout schoolSettingLayout, View view) {
        this.target = schoolSettingLayout;
        // Each year text and its enclosing row are separate fields, bound from different ids.
        schoolSettingLayout.tvStartYear = Utils.findRequiredViewAsType(view, R.id.tv_start_year, "field 'tvStartYear'", TextView.class);
        schoolSettingLayout.tvEndYear = Utils.findRequiredViewAsType(view, R.id.tv_end_year, "field 'tvEndYear'", TextView.class);
        // actv_name must be a ClearableAutoCompleteEditText, the same widget type used for the
        // company and address name entries.
        schoolSettingLayout.actvName = Utils.findRequiredViewAsType(view, R.id.actv_name, "field 'actvName'", ClearableAutoCompleteEditText.class);
        schoolSettingLayout.llSubject = Utils.findRequiredViewAsType(view, R.id.ll_subject, "field 'llSubject'", LinearLayout.class);
        schoolSettingLayout.tvChoice = Utils.findRequiredViewAsType(view, R.id.tv_choice, "field 'tvChoice'", TextView.class);
        schoolSettingLayout.rlChoice = Utils.findRequiredViewAsType(view, R.id.rl_choice, "field 'rlChoice'", RelativeLayout.class);
        schoolSettingLayout.rlSchool = Utils.findRequiredViewAsType(view, R.id.rl_school, "field 'rlSchool'", RelativeLayout.class);
        // iv_group_logo and tv_group_name are also used by the company section. Each binding
        // searches only the root passed to it, so the two do not mix.
        schoolSettingLayout.ivGroupLogo = Utils.findRequiredViewAsType(view, R.id.iv_group_logo, "field 'ivGroupLogo'", ImageView.class);
        schoolSettingLayout.tvGroupName = Utils.findRequiredViewAsType(view, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        schoolSettingLayout.etMajor = Utils.findRequiredViewAsType(view, R.id.et_major, "field 'etMajor'", EditText.class);
        schoolSettingLayout.rlStartYear = Utils.findRequiredViewAsType(view, R.id.rl_start_year, "field 'rlStartYear'", RelativeLayout.class);
        schoolSettingLayout.rlEndYear = Utils.findRequiredViewAsType(view, R.id.rl_end_year, "field 'rlEndYear'", RelativeLayout.class);
        schoolSettingLayout.llContainer = Utils.findRequiredViewAsType(view, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        schoolSettingLayout.tvLabelForGraduateDate = Utils.findRequiredViewAsType(view, R.id.tv_label_for_graduate_date, "field 'tvLabelForGraduateDate'", TextView.class);
        // vDummy uses the untyped lookup but is still required, so an absent v_dummy id throws.
        schoolSettingLayout.vDummy = Utils.findRequiredView(view, R.id.v_dummy, "field 'vDummy'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SchoolSettingLayout schoolSettingLayout = this.target;
        if (schoolSettingLayout == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail at the null check.
        this.target = null;
        schoolSettingLayout.tvStartYear = null;
        schoolSettingLayout.tvEndYear = null;
        schoolSettingLayout.actvName = null;
        schoolSettingLayout.llSubject = null;
        schoolSettingLayout.tvChoice = null;
        schoolSettingLayout.rlChoice = null;
        schoolSettingLayout.rlSchool = null;
        schoolSettingLayout.ivGroupLogo = null;
        schoolSettingLayout.tvGroupName = null;
        schoolSettingLayout.etMajor = null;
        schoolSettingLayout.rlStartYear = null;
        schoolSettingLayout.rlEndYear = null;
        schoolSettingLayout.llContainer = null;
        schoolSettingLayout.tvLabelForGraduateDate = null;
        schoolSettingLayout.vDummy = null;
    }
}
