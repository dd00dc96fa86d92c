/*
 * Binds three PermissionActivity view fields from a source view when constructed, and nulls them
 * again in unbind; a second unbind throws because target is already cleared.
 */
package com.kakao.story.ui.permission;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class PermissionActivity_ViewBinding implements Unbinder {
    public PermissionActivity target;

    public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
        this.target = target;

        // Each findRequired call throws when the id is missing from source, and the quoted field
        // name goes into that error message.
        target.rootView = Utils.findRequiredView(source, R.id.rl_permission_root_layout, "field 'rootView'");
        target.reTry = Utils.findRequiredViewAsType(source, R.id.bt_permission_try, "field 'reTry'", Button.class);
        target.descLayout = Utils.findRequiredViewAsType(source, R.id.ll_permission_desc_layout, "field 'descLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PermissionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.reTry = null;
        target.descLayout = null;
    }
}
