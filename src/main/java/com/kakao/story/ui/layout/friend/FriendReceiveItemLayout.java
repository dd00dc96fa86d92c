/*
 * Builds and fills a list row for an incoming friend request. createBinding inflates the row and
 * checks each required child in a fixed order, throwing NullPointerException that names the first
 * missing id. bindInvitation attaches accept, ignore and whole-row click listeners tied to the
 * invitation, then loads the profile image and name. It then picks the status line and button
 * visibility from the invitation's accepted, mutual-friend and from-profile values.
 */
package com.kakao.story.ui.layout.friend;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import com.kakao.story.R;
import com.kakao.story.data.model.InvitationModel;
import com.kakao.story.data.model.MutualFriendInfoModel;
import com.kakao.story.data.model.ProfileStatusViewer;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;

import views.ViewFinder;

import binding.FriendReceiveItemBinding;

import click.FeedItemClickListener;

import listener.AcceptClickListener;

import image.ImageLoadOptions;
import image.ImageLoader;

import profile.ProfileClickListener;

public final class FriendReceiveItemLayout extends FriendRequestItemLayout<FriendReceiveItemBinding> {

    public FriendReceiveItemLayout(Context context) {
        // A static helper builds the binding because it must exist as an argument before the
        // superclass constructor runs.
        super(context, createBinding(context));
    }

    // Inflates the item view and binds its required children, failing on the first missing one.
    private static FriendReceiveItemBinding createBinding(Context context) {
        View view = j_2.f("context", context, context, "layoutInflater", R.layout.friend_receive_item, null, false);
        // missingId is advanced just before each lookup, so when a lookup returns null it still
        // names that view. For example, if the accept button exists but the ignore button does
        // not, missingId holds btn_friend_ignore when the chain falls through to the throw.
        int missingId = R.id.btn_friend_accept;
        Button btnFriendAccept = (Button) ViewFinder.findChildView(R.id.btn_friend_accept, view);
        if (btnFriendAccept != null) {
            missingId = R.id.btn_friend_ignore;
            Button btnFriendIgnore = (Button) ViewFinder.findChildView(R.id.btn_friend_ignore, view);
            if (btnFriendIgnore != null) {
                missingId = R.id.iv_ico_status_message;
                // The status icon and status text views must exist, but they are not kept and the
                // binding is built without them.
                if ((ImageView) ViewFinder.findChildView(R.id.iv_ico_status_message, view) != null) {
                    missingId = R.id.iv_profile;
                    CircleImageView ivProfile = (CircleImageView) ViewFinder.findChildView(R.id.iv_profile, view);
                    if (ivProfile != null) {
                        missingId = R.id.ll_status_message_layout;
                        LinearLayout llStatusMessageLayout = (LinearLayout) ViewFinder.findChildView(R.id.ll_status_message_layout, view);
                        if (llStatusMessageLayout != null) {
                            missingId = R.id.tv_name;
                            ProfileNameTextView tvName = (ProfileNameTextView) ViewFinder.findChildView(R.id.tv_name, view);
                            if (tvName != null) {
                                missingId = R.id.tv_status_message;
                                if ((TextView) ViewFinder.findChildView(R.id.tv_status_message, view) != null) {
                                    missingId = R.id.v_margin_bottom;
                                    View vMarginBottom = ViewFinder.findChildView(R.id.v_margin_bottom, view);
                                    if (vMarginBottom != null) {
                                        // The root is cast to LinearLayout, so the inflated
                                        // layout's root must be a LinearLayout.
                                        return new FriendReceiveItemBinding((LinearLayout) view, btnFriendAccept, btnFriendIgnore,
                                                ivProfile, llStatusMessageLayout, tvName, vMarginBottom);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindInvitation(InvitationModel invitationModel) {
        // A null invitation returns early and leaves the row exactly as it was last bound,
        // listeners included.
        if (invitationModel == null) {
            return;
        }

        // Listeners are replaced on every bind, so each button acts on the invitation bound most
        // recently.
        getBinding().btnFriendAccept.setOnClickListener(new AcceptClickListener(this, 11, invitationModel));
        getBinding().btnFriendIgnore.setOnClickListener(new FeedItemClickListener(this, 10, invitationModel));
        getView().setOnClickListener(new ProfileClickListener(this, 7, invitationModel));

        final ImageLoader imageLoader = ImageLoader.INSTANCE;
        final Context imageLoaderContext = getContext();
        final String imageLoaderUrl = invitationModel.getProfileThumbnailUrl();
        final CircleImageView imageLoaderView = getBinding().ivProfile;
        ImageLoader.load(imageLoader, imageLoaderContext, imageLoaderUrl, imageLoaderView, ImageLoadOptions.PROFILE, null, 112);
        getBinding().tvName.setVisibility(View.VISIBLE);
        getBinding().tvName.setNameAndClasses(
                invitationModel.getDisplayName(),
                invitationModel.getClasses(),
                false
        );

        // A new status viewer wraps the status-message container on each bind.
        ProfileStatusViewer profileStatusViewer = new ProfileStatusViewer(this.getContext(), getBinding().llStatusMessageLayout);

        // An accepted request hides both buttons, draws the status objects, and then sets the
        // accepted-visit text.
        if (invitationModel.getDidAccept()) {
            getBinding().btnFriendIgnore.setVisibility(View.GONE);
            getBinding().btnFriendAccept.setVisibility(View.GONE);
            profileStatusViewer.drawView(invitationModel.getStatusObjects());
            profileStatusViewer.setSpecificText(R.string.message_visit_friend_story_you_accepted);
        } else {
            getBinding().btnFriendIgnore.setVisibility(View.VISIBLE);
            getBinding().btnFriendAccept.setVisibility(View.VISIBLE);

            MutualFriendInfoModel mutualFriendInfo = invitationModel.getMutualFriend();
            // Without mutual-friend info, nothing is drawn into the status area by this bind.
            if (mutualFriendInfo != null) {
                String message = mutualFriendInfo.message;
                // A null or empty mutual-friend message falls back to the status objects; any
                // other message is shown with the friend icon.
                if (message == null || message.length() == 0) {
                    profileStatusViewer.drawView(invitationModel.getStatusObjects());
                } else {
                    String it = mutualFriendInfo.message;
                    profileStatusViewer.setSpecificText(it, R.drawable.ico_friend_friend);
                }
            }
        }

        // This check runs last, so it overrides the visibility chosen above: a request from a
        // profile never shows accept or ignore, even when it has not been accepted.
        if (invitationModel.getFromProfileModel()) {
            getBinding().btnFriendIgnore.setVisibility(View.GONE);
            getBinding().btnFriendAccept.setVisibility(View.GONE);
        }
    }
}
