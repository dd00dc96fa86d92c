/*
 * Holds the views of one message background choice: the root row, two foreground frames, and the
 * circle and image views. The caller supplies all of them, and nothing here looks them up or
 * checks them for null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of message_bg_color_item. The caller inflates the layout and looks its views up.
 */
public final class MessageBgColorBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout flMessageBgColorFore;
    public final FrameLayout flMessageBgImgFore;
    public final ImageView ivBgCircle;
    public final ImageView ivMessageBgImg;

    public MessageBgColorBinding(LinearLayout rootView, FrameLayout flMessageBgColorFore, FrameLayout flMessageBgImgFore, ImageView ivBgCircle, ImageView ivMessageBgImg) {
        this.rootView = rootView;
        this.flMessageBgColorFore = flMessageBgColorFore;
        this.flMessageBgImgFore = flMessageBgImgFore;
        this.ivBgCircle = ivBgCircle;
        this.ivMessageBgImg = ivMessageBgImg;
    }

    /**
     * Widens the LinearLayout to View, so a caller that needs LinearLayout methods should read
     * rootView instead.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
