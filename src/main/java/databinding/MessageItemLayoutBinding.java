/*
 * Holds the views of one row in a message list: a profile thumbnail and name, a summary, a
 * creation time, a bomb icon, a new-mark image and a checkbox. All are final and set once by the
 * constructor, and getRoot returns the outer RelativeLayout.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.CircleImageView;

/**
 * Binding of message_item: the views its callers read, found by id.
 */
public final class MessageItemLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CheckBox cbCheckDeleteMessage;
    public final ImageView ivBomb;
    public final CircleImageView ivProfileThm;
    public final RelativeLayout rlItem;
    public final TextView tvCreatedAt;
    public final TextView tvProfileName;
    public final TextView tvSummary;
    public final ImageView vNew;

    /**
     * rootView and rlItem share the RelativeLayout type, and tvCreatedAt, tvProfileName and
     * tvSummary share TextView, so a call that swaps two of them still compiles and binds the
     * wrong views.
     */
    public MessageItemLayoutBinding(RelativeLayout rootView, CheckBox cbCheckDeleteMessage,
            ImageView ivBomb, CircleImageView ivProfileThm, RelativeLayout rlItem, TextView tvCreatedAt,
            TextView tvProfileName, TextView tvSummary, ImageView vNew) {
        this.rootView = rootView;
        this.cbCheckDeleteMessage = cbCheckDeleteMessage;
        this.ivBomb = ivBomb;
        this.ivProfileThm = ivProfileThm;
        this.rlItem = rlItem;
        this.tvCreatedAt = tvCreatedAt;
        this.tvProfileName = tvProfileName;
        this.tvSummary = tvSummary;
        this.vNew = vNew;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
