/*
 * Butter Knife binder that fills LocationRetentionView's two view fields from a source view and
 * clears them again on unbind.
 */
package com.kakao.story.ui.retention;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class LocationRetentionView_ViewBinding implements Unbinder {
    public LocationRetentionView target;

    public LocationRetentionView_ViewBinding(LocationRetentionView target, View source) {
        this.target = target;

        // Both lookups are required: an absent id throws at bind time, with the quoted field name
        // in the message.
        target.llLocation = Utils.findRequiredView(source, R.id.retention_child, "field 'llLocation'");
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    }

    @Override
    public void unbind() {
        LocationRetentionView target = this.target;
        // unbind works once. Clearing target before the fields makes a second call fail with this
        // exception instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llLocation = null;
        target.tvLocation = null;
    }
}
