/*
 * Fills the three view fields of a WrappingSpinnerAdapter.ItemViewHolder from a drop-down row and
 * clears them again on unbind; ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.kakao.story.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class WrappingSpinnerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public WrappingSpinnerAdapter.ItemViewHolder target;

    public WrappingSpinnerAdapter$ItemViewHolder_ViewBinding(WrappingSpinnerAdapter.ItemViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the requested type, so the
        // drop-down layout must hold an ImageView and two TextViews with these ids.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        WrappingSpinnerAdapter.ItemViewHolder target = this.target;
        // unbind works only once: it nulls target first, so a second call throws
        // IllegalStateException.
        if (target != null) {
            this.target = null;
            target.ivIcon = null;
            target.tvName = null;
            target.tvCount = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
