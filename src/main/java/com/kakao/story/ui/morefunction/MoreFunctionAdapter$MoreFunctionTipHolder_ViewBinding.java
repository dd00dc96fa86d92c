/*
 * Looks up the tip row's single text view by id into the holder's tipText field and nulls it on
 * unbind.
 */
package com.kakao.story.ui.morefunction;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class MoreFunctionAdapter$MoreFunctionTipHolder_ViewBinding implements Unbinder {
    private MoreFunctionAdapter.MoreFunctionTipHolder target;

    public MoreFunctionAdapter$MoreFunctionTipHolder_ViewBinding(MoreFunctionAdapter.MoreFunctionTipHolder target, View source) {
        this.target = target;
        target.tipText = Utils.findRequiredViewAsType(source, R.id.tv_tip_text, "field 'tipText'", TextView.class);
    }

    @Override
    public void unbind() {
        MoreFunctionAdapter.MoreFunctionTipHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so calling unbind twice fails the null check above with
        // IllegalStateException.
        this.target = null;
        target.tipText = null;
    }
}
