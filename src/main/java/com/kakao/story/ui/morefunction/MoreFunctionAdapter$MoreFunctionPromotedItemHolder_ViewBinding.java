/*
 * Binds the promoted-app row's icon, badge and name views into the holder's fields by id, and
 * releases them in unbind. The icon shares its id with the plain item row, but each binding
 * searches only the source view it was given.
 */
package com.kakao.story.ui.morefunction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class MoreFunctionAdapter$MoreFunctionPromotedItemHolder_ViewBinding implements Unbinder {
    private MoreFunctionAdapter.MoreFunctionPromotedItemHolder target;

    public MoreFunctionAdapter$MoreFunctionPromotedItemHolder_ViewBinding(MoreFunctionAdapter.MoreFunctionPromotedItemHolder target, View source) {
        this.target = target;
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        // The badge must be an ImageView because the holder switches its drawable level.
        target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'ivBadge'", ImageView.class);
        target.tvFunctionName = Utils.findRequiredViewAsType(source, R.id.tv_function_name, "field 'tvFunctionName'", TextView.class);
    }

    @Override
    public void unbind() {
        MoreFunctionAdapter.MoreFunctionPromotedItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivIcon = null;
        target.ivBadge = null;
        target.tvFunctionName = null;
    }
}
