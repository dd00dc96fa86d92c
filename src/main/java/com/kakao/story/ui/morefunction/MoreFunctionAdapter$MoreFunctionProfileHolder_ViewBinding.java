/*
 * Fills the profile holder's four view fields (container layout, circular image, name and email)
 * from the inflated row by id, and nulls them in unbind. findRequiredViewAsType fails when an id
 * is absent or the view has a different class, so the row layout must contain all four with these
 * exact types.
 */
package com.kakao.story.ui.morefunction;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;

public class MoreFunctionAdapter$MoreFunctionProfileHolder_ViewBinding implements Unbinder {
    private MoreFunctionAdapter.MoreFunctionProfileHolder target;

    public MoreFunctionAdapter$MoreFunctionProfileHolder_ViewBinding(MoreFunctionAdapter.MoreFunctionProfileHolder target, View source) {
        this.target = target;
        target.profileLayout = Utils.findRequiredViewAsType(source, R.id.rl_more_function_profile_layout, "field 'profileLayout'", RelativeLayout.class);
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.iv_more_function_profile_image, "field 'profileImage'", CircleImageView.class);
        target.profileName = Utils.findRequiredViewAsType(source, R.id.tv_more_function_profile_name, "field 'profileName'", ProfileNameTextView.class);
        target.profileEmail = Utils.findRequiredViewAsType(source, R.id.tv_more_function_profile_email, "field 'profileEmail'", TextView.class);
    }

    @Override
    public void unbind() {
        MoreFunctionAdapter.MoreFunctionProfileHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are cleared, so any later unbind call
        // hits the null check above and throws.
        this.target = null;
        target.profileLayout = null;
        target.profileImage = null;
        target.profileName = null;
        target.profileEmail = null;
    }
}
