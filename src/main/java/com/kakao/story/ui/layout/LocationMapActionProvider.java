/*
 * Supplies a custom action view for a menu item. onCreateActionView inflates
 * location_map_button_layout as an ImageView, keeps it in view, and attaches a click listener.
 * setListener stores the LocationMapListener that the click handler checks.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ActionProvider;

import com.kakao.story.R;

public class LocationMapActionProvider extends ActionProvider {

    private LocationMapListener listener;
    private ImageView view;

    public interface LocationMapListener {}


    public LocationMapActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // The root of location_map_button_layout must be an ImageView, or this cast throws
        // ClassCastException. A null parent means the root's layout params are not resolved
        // against a parent.
        this.view = (ImageView)View.inflate(this.getContext(), R.layout.location_map_button_layout, null);
        this.view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(listener != null) {
                    // The listener interface declares no callback to invoke.
                    LocationMapListener currentListener = listener;
                }
            }
        });

        return this.view;
    }

    public void setListener(LocationMapListener listener) {
        this.listener = listener;
    }
}
