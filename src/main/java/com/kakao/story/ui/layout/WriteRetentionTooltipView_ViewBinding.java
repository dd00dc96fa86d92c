/*
 * Connects WriteRetentionTooltipView to its layout by looking up tv_tooltip into the view's field
 * and routing debounced clicks on ib_close to onClickClose; unbind reverses both and can run only
 * once.
 */
package com.kakao.story.ui.layout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class WriteRetentionTooltipView_ViewBinding implements Unbinder {
    public WriteRetentionTooltipView target;
    public View closeButton;

    public WriteRetentionTooltipView_ViewBinding(WriteRetentionTooltipView target, View source) {
        this.target = target;

        target.tvTooltip = Utils.findRequiredViewAsType(source, R.id.tv_tooltip, "field 'tvTooltip'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ib_close, "method 'onClickClose'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        WriteRetentionTooltipView target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTooltip = null;

        // Removing the listener drops the click handler's reference to the target view.
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
