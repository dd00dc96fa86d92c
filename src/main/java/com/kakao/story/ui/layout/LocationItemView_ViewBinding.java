/*
 * Fills six view fields of LocationItemView from the root view by id and expected type, and clears
 * them on unbind. Construction throws if any id is missing or its view has the wrong type. unbind
 * clears the stored target before touching the fields, so a second call throws instead of nulling
 * fields again.
 */
package com.kakao.story.ui.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class LocationItemView_ViewBinding implements Unbinder {
    public LocationItemView target;

    public LocationItemView_ViewBinding(LocationItemView target, View source) {
        this.target = target;

        // The description string names the field in the error that findRequiredViewAsType throws
        // when a lookup fails.
        target.ivRepresentImage = Utils.findRequiredViewAsType(source, R.id.iv_represent_image, "field 'ivRepresentImage'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLinkCount = Utils.findRequiredViewAsType(source, R.id.tv_link_count, "field 'tvLinkCount'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.ivPlaceListdot = Utils.findRequiredViewAsType(source, R.id.iv_place_listdot, "field 'ivPlaceListdot'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the binding's reference be cleared first while the fields are still
        // reachable.
        LocationItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRepresentImage = null;
        target.tvTitle = null;
        target.tvLinkCount = null;
        target.tvDistance = null;
        target.tvAddress = null;
        target.ivPlaceListdot = null;
    }
}
