/*
 * FrameLayout row item that inflates its own layout and builds a FilterBinding from four children
 * found by id: an image, a new badge, a title and a selected marker. Each child is looked up in
 * turn. If any is missing, a NullPointerException names the id that failed.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.FilterBinding;
import com.kakao.story.R;

public class VideoBgmItemView extends FrameLayout {
    public FilterBinding binding;

    public VideoBgmItemView(Context context) {
        // This constructor does not call initViews, so binding stays null and no layout is
        // inflated.
        super(context);
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_bgm_item_view, this);
        // i always holds the id being looked up, so the throw below can name the one that was not
        // found.
        int i = R.id.image;
        SimpleCircleImageView simpleCircleImageView = (SimpleCircleImageView) ViewBindings.findChildViewById(this, i);
        if (simpleCircleImageView != null) {
            i = R.id.iv_new_badge;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(this, i);
            if (imageView != null) {
                i = R.id.tv_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(this, i);
                if (textView != null) {
                    i = R.id.v_video_bgm_selected;
                    View selectedView = ViewBindings.findChildViewById(this, i);
                    if (selectedView != null) {
                        this.binding = new FilterBinding(this, simpleCircleImageView, imageView, textView, selectedView, 3);
                        // Returning here is the only way to skip the throw; every child must be
                        // found.
                        return;
                    }
                }
            }
        }
        // getResourceName turns the failing id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(i)));
    }

    public VideoBgmItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public VideoBgmItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews();
    }
}
