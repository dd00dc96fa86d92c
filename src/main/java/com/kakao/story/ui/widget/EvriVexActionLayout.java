package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DensityUtil;
import com.kakao.story.R;

public class EvriVexActionLayout extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;
    private boolean attached = false;
    private View customIcon;
    /**
     * This is initialised after the LinearLayout constructor returns, so getResources works here;
     * the label colour then follows the label's enabled state.
     */
    ColorStateList descriptionColors = getResources().getColorStateList(R.color.tv_evrivex_action_desc_selector);

    public EvriVexActionLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);


        // Zero width with weight 1 lets a LinearLayout parent share its width among cells like
        // this one.
        setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(DensityUtil.dpToPx(10), DensityUtil.dpToPx(10), DensityUtil.dpToPx(10), DensityUtil.dpToPx(16));

        iconView = new ImageView(context);
        iconView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iconView.setPadding(0, 0, 0, DensityUtil.dpToPx(5));

        textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        // The label starts disabled, so it shows the selector's disabled colour until
        // setEnable(true) is called.
        textView.setEnabled(false);
        textView.setTextColor(descriptionColors);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener == null ? null : v -> listener.onClick(v));
    }

    public void setIcon(final int iconResId) {
        iconView.setImageResource(iconResId);
    }

    public void setCustomIcon(ViewGroup customIcon){
        // This removes every child, the default icon included; if the view is not attached,
        // onAttachedToWindow adds the custom view and the label later.
        removeAllViews();
        this.customIcon = customIcon;
        if(attached) {
            addView(customIcon);
            addView(textView);
        }
    }

    public void setText(final int textResId) {
        textView.setText(textResId);
    }

    public void setEnable(boolean enable) {
        iconView.setEnabled(enable);
        textView.setEnabled(enable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The parent checks keep addView from being given a view that is already a child, which it
        // rejects.
        if(customIcon != null) {
            if (customIcon.getParent() == null)
                addView(customIcon);
        }else{
            if (iconView.getParent() == null)
                addView(iconView);
        }

        if (textView.getParent() == null)
            addView(textView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;

        // The children are removed on every detach, so the next attach adds them back in
        // icon-then-label order.
        if(customIcon !=null){
            removeView(customIcon);
        }
        removeView(iconView);
        removeView(textView);
    }

}
