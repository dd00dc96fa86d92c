/*
 * Fills the single name field of a WrappingSpinnerAdapter.TitleViewHolder from the collapsed
 * spinner view and clears it on unbind; the holder's constructor creates this binding through
 * ButterKnife.bind.
 */
package com.kakao.story.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class WrappingSpinnerAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    public WrappingSpinnerAdapter.TitleViewHolder target;

    public WrappingSpinnerAdapter$TitleViewHolder_ViewBinding(WrappingSpinnerAdapter.TitleViewHolder target, View source) {
        this.target = target;
        // Throws if the view has no TextView with id tv_name.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        WrappingSpinnerAdapter.TitleViewHolder target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target != null) {
            this.target = null;
            target.tvName = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
