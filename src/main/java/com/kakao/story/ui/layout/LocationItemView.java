/*
 * Hosts one location-recommendation row. It inflates the row layout into itself and binds the
 * row's children at construction time. If any required child is absent, construction fails with an
 * exception naming the missing ID, so the layout resource and these lookups must change together.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;

import app.ui.binding.ActivityBizInfoPrivacyBinding;

public class LocationItemView extends FrameLayout {
    /**
     * Assigned once, only when every lookup succeeds; otherwise the constructor throws, so it is
     * never null on a built view.
     */
    public final ActivityBizInfoPrivacyBinding binding;

    public LocationItemView(Context context,
                            AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationItemView(Context context,
                            AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);

        // Inflated without attaching and then added explicitly as a child of this frame.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.location_recommend_item, this, false);
        addView(view);
        // i always holds the ID just tried, so a failed lookup leaves the failing ID for the
        // message below; lookups run in order and stop at the first missing child.
        int i = R.id.iv_place_listdot;
        ImageView ivPlaceListdot = ViewBindings.findChildViewById(view, i);
        if (ivPlaceListdot != null) {
            i = R.id.iv_represent_image;
            ImageView ivRepresentImage = ViewBindings.findChildViewById(view, i);
            if (ivRepresentImage != null) {
                i = R.id.ll_place_container;
                LinearLayout llPlaceContainer = ViewBindings.findChildViewById(view, i);
                if (llPlaceContainer != null) {
                    i = R.id.tv_address;
                    TextView tvAddress = ViewBindings.findChildViewById(view, i);
                    if (tvAddress != null) {
                        i = R.id.tv_distance;
                        TextView tvDistance = ViewBindings.findChildViewById(view, i);
                        if (tvDistance != null) {
                            i = R.id.tv_link_count;
                            TextView tvLinkCount = ViewBindings.findChildViewById(view, i);
                            if (tvLinkCount != null) {
                                i = R.id.tv_title;
                                TextView tvTitle = ViewBindings.findChildViewById(view, i);
                                if (tvTitle != null) {
                                    // The root is cast to RelativeLayout, so the row layout's root
                                    // must be one.
                                    binding = new ActivityBizInfoPrivacyBinding((RelativeLayout) view, ivPlaceListdot, ivRepresentImage, tvAddress, tvDistance, tvLinkCount, tvTitle);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(i);
        // Reached only when a lookup returned null; for example, a layout lacking tv_distance
        // produces a message ending in that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
