/*
 * Holds the views of one sent-request item: the profile image, name, status area, request button
 * and bottom margin. The constructor stores them as given, with no checks, and copies the button
 * and the name into alias fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;

/**
 * Binding of friend_send_item: the views its callers read, found by id.
 */
public final class InvitedFriendItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button btRequestFriend;
    public final CircleImageView ivProfile;
    public final LinearLayout llStatusMessageLayout;
    public final ProfileNameTextView tvName;
    public final View vMarginBottom;
    // The same views under the names other callers read
    public final Button actionButton;
    public final ProfileNameTextView nameView;

    public InvitedFriendItemBinding(LinearLayout rootView, Button btRequestFriend,
            CircleImageView ivProfile, LinearLayout llStatusMessageLayout, ProfileNameTextView tvName,
            View vMarginBottom) {
        this.rootView = rootView;
        this.btRequestFriend = btRequestFriend;
        this.ivProfile = ivProfile;
        this.llStatusMessageLayout = llStatusMessageLayout;
        this.tvName = tvName;
        this.vMarginBottom = vMarginBottom;
        // actionButton and nameView are set from the same arguments as btRequestFriend and tvName,
        // so anything done through either name acts on the same view.
        this.actionButton = btRequestFriend;
        this.nameView = tvName;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
