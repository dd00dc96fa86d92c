/*
 * Holds the views of a shared profile list row. They are the round profile icon with its icon
 * layer and new badge, the name, a status message area, a check mark, follow, friend-request and
 * invite buttons, a favorite checkbox, and top and bottom margin views. The caller supplies every
 * reference, and none of them changes after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.FriendshipImageButton;
import com.kakao.story.ui.widget.ProfileNameTextView;

/**
 * Binding of common_profile_list_item: the views its callers read, found by id.
 */
public final class ProfileListItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Unlike the other buttons, this is a CheckBox, so it keeps its own checked state. If the
     * binding is bound to new data, set this box again each time, or it keeps the previous row's
     * value.
     */
    public final CheckBox btFavorite;
    public final Button btInvite;
    public final FollowImageButton ibFollowRequest;
    public final FriendshipImageButton ibFriendRequest;
    public final ImageView ivCheck;
    public final CircleImageView ivIconProfile;
    public final ImageView ivNewBadge;
    public final LinearLayout llStatusMessageLayout;
    public final RelativeLayout rlIconLayer;
    public final ProfileNameTextView tvProfileName;
    /**
     * The margin views are plain Views. Without a cast, a caller can only change generic View
     * properties on them, such as visibility or layout params.
     */
    public final View vMarginBottom;
    public final View vMarginTop;

    /**
     * Thirteen arguments, in field order. Same-typed neighbours such as vMarginBottom and
     * vMarginTop can be swapped without a compile error.
     */
    public ProfileListItemBinding(LinearLayout rootView, CheckBox btFavorite, Button btInvite,
            FollowImageButton ibFollowRequest, FriendshipImageButton ibFriendRequest, ImageView ivCheck,
            CircleImageView ivIconProfile, ImageView ivNewBadge, LinearLayout llStatusMessageLayout,
            RelativeLayout rlIconLayer, ProfileNameTextView tvProfileName, View vMarginBottom,
            View vMarginTop) {
        this.rootView = rootView;
        this.btFavorite = btFavorite;
        this.btInvite = btInvite;
        this.ibFollowRequest = ibFollowRequest;
        this.ibFriendRequest = ibFriendRequest;
        this.ivCheck = ivCheck;
        this.ivIconProfile = ivIconProfile;
        this.ivNewBadge = ivNewBadge;
        this.llStatusMessageLayout = llStatusMessageLayout;
        this.rlIconLayer = rlIconLayer;
        this.tvProfileName = tvProfileName;
        this.vMarginBottom = vMarginBottom;
        this.vMarginTop = vMarginTop;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
