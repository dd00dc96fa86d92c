/*
 * Holds the title bar views of the user's own story, as the caller passes them in: the title, the
 * arrow and setting icons, the setting text and the new-message text, inside rlTitle under the
 * RelativeLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of mystory_title. The caller inflates the layout and looks its views up.
 */
public final class MyStoryTitleBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivArrow;
    public final ImageView ivSet;
    public final RelativeLayout rlTitle;
    public final TextView tvNewMessage;
    public final TextView tvSetting;
    public final TextView tvTitle;

    public MyStoryTitleBinding(RelativeLayout rootView, ImageView ivArrow, ImageView ivSet, RelativeLayout rlTitle, TextView tvNewMessage, TextView tvSetting, TextView tvTitle) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivSet = ivSet;
        this.rlTitle = rlTitle;
        this.tvNewMessage = tvNewMessage;
        this.tvSetting = tvSetting;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns rootView widened to View. Use the field itself for RelativeLayout methods.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
