/*
 * Holds the title bar's views as given to the constructor. These are a title label, a new-message
 * label, a setting label with its icon, an arrow and the title's RelativeLayout. getRoot returns
 * the root typed as plain View.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of mystory_title: the views its callers read, found by id.
 */
public final class MystoryTitleBinding implements ViewBinding {
    public final View rootView;
    public final ImageView ivArrow;
    public final ImageView ivSet;
    public final RelativeLayout rlTitle;
    public final TextView tvNewMessage;
    public final TextView tvSetting;
    public final TextView tvTitle;

    /**
     * Views are stored without checks, so a null argument leaves its field null.
     */
    public MystoryTitleBinding(View rootView, ImageView ivArrow, ImageView ivSet, RelativeLayout rlTitle,
            TextView tvNewMessage, TextView tvSetting, TextView tvTitle) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivSet = ivSet;
        this.rlTitle = rlTitle;
        this.tvNewMessage = tvNewMessage;
        this.tvSetting = tvSetting;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
