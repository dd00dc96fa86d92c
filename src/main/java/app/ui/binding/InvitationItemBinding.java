/*
 * Holds the views of one received friend request: the profile image, name, status area, accept and
 * ignore buttons, and a bottom margin view. The constructor stores them unchecked and then copies
 * the two buttons and the name into alias fields, so each of those three views can be reached
 * under two names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;

/**
 * Binding of friend_receive_item: the views its callers read, found by id.
 */
public final class InvitationItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Button btnFriendAccept;
    public final Button btnFriendIgnore;
    public final CircleImageView ivProfile;
    public final LinearLayout llStatusMessageLayout;
    public final ProfileNameTextView tvName;
    public final View vMarginBottom;
    // The same views under the names other callers read
    public final Button acceptButton;
    public final Button ignoreButton;
    public final ProfileNameTextView nameView;

    public InvitationItemBinding(LinearLayout rootView, Button btnFriendAccept, Button btnFriendIgnore,
            CircleImageView ivProfile, LinearLayout llStatusMessageLayout, ProfileNameTextView tvName,
            View vMarginBottom) {
        this.rootView = rootView;
        this.btnFriendAccept = btnFriendAccept;
        this.btnFriendIgnore = btnFriendIgnore;
        this.ivProfile = ivProfile;
        this.llStatusMessageLayout = llStatusMessageLayout;
        this.tvName = tvName;
        this.vMarginBottom = vMarginBottom;
        // The aliases are assigned from the same parameters, so acceptButton and btnFriendAccept
        // always refer to one Button; both fields are final and can never point to different
        // views.
        this.acceptButton = btnFriendAccept;
        this.ignoreButton = btnFriendIgnore;
        this.nameView = tvName;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
