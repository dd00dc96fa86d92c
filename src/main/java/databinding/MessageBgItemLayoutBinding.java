/*
 * Holds the views of one message background choice: a circle image, a background image and two
 * foreground frames, one named for a color and one for an image. The constructor sets each final
 * field once, and getRoot returns the LinearLayout root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of message_bg_color_item: the views its callers read, found by id.
 */
public final class MessageBgItemLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout flMessageBgColorFore;
    public final FrameLayout flMessageBgImgFore;
    public final ImageView ivBgCircle;
    public final ImageView ivMessageBgImg;

    /**
     * Arguments are stored unchecked, in declaration order.
     */
    public MessageBgItemLayoutBinding(LinearLayout rootView, FrameLayout flMessageBgColorFore,
            FrameLayout flMessageBgImgFore, ImageView ivBgCircle, ImageView ivMessageBgImg) {
        this.rootView = rootView;
        this.flMessageBgColorFore = flMessageBgColorFore;
        this.flMessageBgImgFore = flMessageBgImgFore;
        this.ivBgCircle = ivBgCircle;
        this.ivMessageBgImg = ivMessageBgImg;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
