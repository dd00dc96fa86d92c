/*
 * Placeholder view for when there is no data. Its main text, sub-text, image and reload button are
 * kept in fields and pushed to views inflated from empty_no_data. The layout is inflated only on
 * first attach, so setters called earlier just save their values, and onAttachedToWindow replays
 * them onto the new views.
 */
package com.kakao.digital_item.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.R;

public class EmptyView extends FrameLayout {
    public String mainText;
    public String subText;
    public boolean reloadVisible;
    public View.OnClickListener reloadListener;
    private int imageResId;
    /**
     * Prevents inflating a second copy when the view is detached and attached again.
     */
    private boolean inflated;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
        TextView textView = (TextView) findViewById(R.id.text);
        if (null != textView) {
            textView.setText(mainText);
        }
    }

    public void setSubText(String subText) {
        this.subText = subText;
        TextView textView = (TextView) findViewById(R.id.sub_text);
        if (null != textView) {
            textView.setText(subText);
        }
    }

    public void setImageResource(int resId) {
        this.imageResId = resId;
        ImageView imageView = (ImageView) findViewById(R.id.image);
        if (null != imageView) {
            imageView.setImageResource(resId);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!inflated) {
            inflate(getContext(), R.layout.empty_no_data, this);
            inflated = true;
        }

        // Empty strings and a zero image id are not replayed, so unset values leave the layout's
        // defaults. The reload state is always re-applied, including hidden with a null listener.
        if (!TextUtils.isEmpty(mainText)) {
            setMainText(mainText);
        }
        if (!TextUtils.isEmpty(subText)) {
            setSubText(subText);
        }
        if (0 != imageResId) {
            setImageResource(imageResId);
        }
        updateReloadButton(reloadVisible, reloadListener);
    }

    /**
     * Saves the state for the next attach and applies it at once if the reload view exists; GONE
     * also frees the button's space.
     */
    public final void updateReloadButton(boolean isVisible, OnClickListener reloadListener) {
        this.reloadVisible = isVisible;
        this.reloadListener = reloadListener;

        View buttonLayout = findViewById(R.id.reload);
        if (null != buttonLayout) {
            buttonLayout.setVisibility(isVisible ? VISIBLE : GONE);
            buttonLayout.setOnClickListener(reloadListener);
        }
    }
}
