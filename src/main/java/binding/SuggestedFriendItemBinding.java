/*
 * Gives callers the row root as a LinearLayout plus four child views as final fields, set once by
 * the constructor.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;

/**
 * Binding of suggested_friend_item: the delete button, the profile thumbnail, the message and the
 * display name.
 */
public final class SuggestedFriendItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivDelete;
    public final CircleImageView ivProfileThumbnail;
    public final TextView tvDisplayMessage;
    /**
     * Declared as ProfileNameTextView rather than TextView, so callers reach that widget's own
     * methods without casting.
     */
    public final ProfileNameTextView tvDisplayName;

    /**
     * References are stored without checks; the binding does not itself verify that the children
     * belong to rootView.
     */
    public SuggestedFriendItemBinding(LinearLayout rootView, ImageView ivDelete,
            CircleImageView ivProfileThumbnail, TextView tvDisplayMessage, ProfileNameTextView tvDisplayName) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivProfileThumbnail = ivProfileThumbnail;
        this.tvDisplayMessage = tvDisplayMessage;
        this.tvDisplayName = tvDisplayName;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
