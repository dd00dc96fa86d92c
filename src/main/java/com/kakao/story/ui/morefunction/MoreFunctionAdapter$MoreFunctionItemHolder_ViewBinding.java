/*
 * Looks up the icon, title and new-badge views of a plain more-function row by id and stores them
 * in the holder's fields, then nulls them again in unbind. The constructor must run first, and
 * unbind works once: a second call finds the target already null and throws IllegalStateException.
 */
package com.kakao.story.ui.morefunction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class MoreFunctionAdapter$MoreFunctionItemHolder_ViewBinding implements Unbinder {
    private MoreFunctionAdapter.MoreFunctionItemHolder target;

    public MoreFunctionAdapter$MoreFunctionItemHolder_ViewBinding(MoreFunctionAdapter.MoreFunctionItemHolder target, View source) {
        this.target = target;
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The badge is fetched as a plain View without a type check, so the layout may use any
        // view class for it.
        target.vNewBadge = Utils.findRequiredView(source, R.id.iv_new_badge, "field 'vNewBadge'");
    }

    @Override
    public void unbind() {
        MoreFunctionAdapter.MoreFunctionItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivIcon = null;
        target.tvTitle = null;
        target.vNewBadge = null;
    }
}
