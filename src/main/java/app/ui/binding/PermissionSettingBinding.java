/*
 * Holds the permission setting screen's views, built by the caller and stored in final fields.
 * There are four options: public, friends, partial friends and private. Each has its own row
 * layout and ImageView button. Public adds a sub layout with share and friend-comment switch rows,
 * friends adds a share switch row, and partial friends adds a name row with count, must-read and
 * title texts. Nothing here links the buttons, so keeping one option selected is left to the
 * caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_permission_setting: the views its callers read, found by id.
 */
public final class PermissionSettingBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * One ImageView per permission level. The binding keeps no selection state, so which button
     * looks chosen depends only on what callers set on these views.
     */
    public final ImageView ivPermissionFriendsButton;
    /**
     * The switches are ImageViews, not Checkable views, so they hold no on or off state of their
     * own. Callers track the value and change the image themselves.
     */
    public final ImageView ivPermissionFriendsShareSwitch;
    public final ImageView ivPermissionPartialFriendsButton;
    public final ImageView ivPermissionPrivateButton;
    public final ImageView ivPermissionPublicButton;
    public final ImageView ivPermissionPublicFriendCommentSwitch;
    public final ImageView ivPermissionPublicShareSwitch;
    /**
     * Containers for each option and its switch rows. llPermissionPublicSubLayout is a separate
     * view from llPermissionPublicLayout, so hiding or showing one leaves the other as it is.
     */
    public final LinearLayout llPermissionFriendsLayout;
    public final LinearLayout llPermissionFriendsShareLayout;
    public final LinearLayout llPermissionPartialFriendsLayout;
    public final LinearLayout llPermissionPartialFriendsNameLayout;
    public final LinearLayout llPermissionPrivateLayout;
    public final LinearLayout llPermissionPublicFriendsCommentLayout;
    public final LinearLayout llPermissionPublicLayout;
    public final LinearLayout llPermissionPublicShareLayout;
    public final LinearLayout llPermissionPublicSubLayout;
    /**
     * Texts for the partial friends option. Their content comes from callers, and nothing here
     * computes the count.
     */
    public final TextView tvPermissionPartialFriendsCount;
    public final TextView tvPermissionPartialFriendsMustRead;
    public final TextView tvPermissionPartialFriendsNameTitle;

    /**
     * Twenty arguments, in field order. Neighbours of the same type, such as the seven ImageViews,
     * the nine LinearLayouts or the three TextViews, can be swapped at a call site without a
     * compile error, so keep the order exact.
     */
    public PermissionSettingBinding(RelativeLayout rootView, ImageView ivPermissionFriendsButton,
            ImageView ivPermissionFriendsShareSwitch, ImageView ivPermissionPartialFriendsButton,
            ImageView ivPermissionPrivateButton, ImageView ivPermissionPublicButton,
            ImageView ivPermissionPublicFriendCommentSwitch, ImageView ivPermissionPublicShareSwitch,
            LinearLayout llPermissionFriendsLayout, LinearLayout llPermissionFriendsShareLayout,
            LinearLayout llPermissionPartialFriendsLayout,
            LinearLayout llPermissionPartialFriendsNameLayout, LinearLayout llPermissionPrivateLayout,
            LinearLayout llPermissionPublicFriendsCommentLayout, LinearLayout llPermissionPublicLayout,
            LinearLayout llPermissionPublicShareLayout, LinearLayout llPermissionPublicSubLayout,
            TextView tvPermissionPartialFriendsCount, TextView tvPermissionPartialFriendsMustRead,
            TextView tvPermissionPartialFriendsNameTitle) {
        this.rootView = rootView;
        this.ivPermissionFriendsButton = ivPermissionFriendsButton;
        this.ivPermissionFriendsShareSwitch = ivPermissionFriendsShareSwitch;
        this.ivPermissionPartialFriendsButton = ivPermissionPartialFriendsButton;
        this.ivPermissionPrivateButton = ivPermissionPrivateButton;
        this.ivPermissionPublicButton = ivPermissionPublicButton;
        this.ivPermissionPublicFriendCommentSwitch = ivPermissionPublicFriendCommentSwitch;
        this.ivPermissionPublicShareSwitch = ivPermissionPublicShareSwitch;
        this.llPermissionFriendsLayout = llPermissionFriendsLayout;
        this.llPermissionFriendsShareLayout = llPermissionFriendsShareLayout;
        this.llPermissionPartialFriendsLayout = llPermissionPartialFriendsLayout;
        this.llPermissionPartialFriendsNameLayout = llPermissionPartialFriendsNameLayout;
        this.llPermissionPrivateLayout = llPermissionPrivateLayout;
        this.llPermissionPublicFriendsCommentLayout = llPermissionPublicFriendsCommentLayout;
        this.llPermissionPublicLayout = llPermissionPublicLayout;
        this.llPermissionPublicShareLayout = llPermissionPublicShareLayout;
        this.llPermissionPublicSubLayout = llPermissionPublicSubLayout;
        this.tvPermissionPartialFriendsCount = tvPermissionPartialFriendsCount;
        this.tvPermissionPartialFriendsMustRead = tvPermissionPartialFriendsMustRead;
        this.tvPermissionPartialFriendsNameTitle = tvPermissionPartialFriendsNameTitle;
    }

    /**
     * Returns the same object as rootView, typed as RelativeLayout.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
