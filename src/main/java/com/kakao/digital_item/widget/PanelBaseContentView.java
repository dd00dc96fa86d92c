/*
 * Base for panel views whose subclass inflates a layout with image, title and root_layout views.
 * The helpers look these up by id on every call, so setTitle and setBackgroundResource need that
 * layout to be inflated already.
 */
package com.kakao.digital_item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.R;

public abstract class PanelBaseContentView extends FrameLayout {

    public PanelBaseContentView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ImageView getImageView() {
        return (ImageView) findViewById(R.id.image);
    }

    public void setTitle(String title) {
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(title);
    }

    /**
     * The background goes to the inflated root_layout rather than this frame.
     */
    @Override
    public void setBackgroundResource(int resId) {
        View rootView = findViewById(R.id.root_layout);
        rootView.setBackgroundResource(resId);
    }
}
