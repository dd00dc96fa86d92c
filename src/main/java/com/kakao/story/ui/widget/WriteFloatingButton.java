/*
 * Floating write button made of an icon and a title from an inflated layout that is added as its
 * only child. The constructor keeps references to both views and gives this view RelativeLayout
 * params: wrap-content width, a fixed height from ViewUtils, and alignment to the parent's bottom
 * and right with margins. setIcon and setText change only those two views.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.util.ViewUtils;

public class WriteFloatingButton extends RelativeLayout {
    public final ImageView icon;
    public final TextView title;

    public WriteFloatingButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WriteFloatingButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // With a null root, the inflated view's own XML layout params are not applied; addView
        // gives it defaults.
        View inflate = LayoutInflater.from(context).inflate(R.layout.widget_write_floating_button, null);
        addView(inflate);
        this.icon = (ImageView) findViewById(R.id.iv_icon);
        this.title = (TextView) findViewById(R.id.tv_title);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewUtils.applyDimension(context, 1, 43.0f));
        // Rule 12 is ALIGN_PARENT_BOTTOM and -1 is RelativeLayout.TRUE.
        layoutParams.addRule(12, -1);
        // Rule 11 is ALIGN_PARENT_RIGHT, so together with the rule above the button sits in the
        // bottom-right corner.
        layoutParams.addRule(11, -1);
        layoutParams.bottomMargin = ViewUtils.applyDimension(context, 1, 21.0f);
        // The margins keep the button off the parent's bottom and right edges.
        layoutParams.rightMargin = ViewUtils.applyDimension(context, 1, 13.8f);
        setLayoutParams(layoutParams);
    }

    public void setIcon(int i) {
        // Expects a drawable resource id.
        this.icon.setImageResource(i);
    }

    public void setText(int i) {
        // Expects a string resource id.
        this.title.setText(i);
    }
}
