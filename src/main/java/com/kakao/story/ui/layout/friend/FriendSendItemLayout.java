/*
 * Row view for one sent friend invitation. The constructor inflates the row and binds its required
 * children. bindInvitation fills the profile image, the name and the status area from an
 * InvitationModel, and attaches click listeners to the row and its request button, each holding
 * that invitation. The button's visibility is set on every non-null bind, so a reused row does not
 * keep the previous invitation's button state.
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
import com.kakao.story.data.model.ProfileStatusViewer;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;

import adapter.FriendSendClickListener;

import binding.FriendSendItemLayoutBinding;

import kotlin.jvm.internal.Intrinsics;

import image.ImageLoadOptions;
import image.ImageLoader;

import listener.ClearClickListener;

import views.ViewFinder;

public final class FriendSendItemLayout extends FriendRequestItemLayout<FriendSendItemLayoutBinding> {
    public FriendSendItemLayout(Context context) {
        // The helper is given the context and the row layout ID, and the inflated root goes to
        // bind, which throws if any required child is missing.
        super(context, bind(j_2.f("context", context, context, "layoutInflater", R.layout.friend_send_item, null, false)));
    }

    @Override
    public final void bindInvitation(InvitationModel invitationModel) {
        // A null invitation leaves the row untouched, including content and listeners from an
        // earlier bind.
        if (invitationModel == null) return;

        ((FriendSendItemLayoutBinding) getBinding()).btRequestFriend.setOnClickListener(new ClearClickListener(this, 11, invitationModel));
        getView().setOnClickListener(new FriendSendClickListener(this, 7, invitationModel));
        Context context = getContext();
        String profileThumbnailUrl = invitationModel.getProfileThumbnailUrl();
        CircleImageView profileView = ((FriendSendItemLayoutBinding) getBinding()).ivProfile;
        Intrinsics.checkNotNullExpressionValue(profileView, "binding.ivProfile");
        // The thumbnail URL is loaded into the circular profile view with the PROFILE options.
        ImageLoader.load(ImageLoader.INSTANCE, context, profileThumbnailUrl, profileView, ImageLoadOptions.PROFILE, null, 112);
        ((FriendSendItemLayoutBinding) getBinding()).tvName.setProfileName(invitationModel.getDisplayName(), invitationModel.getClasses(), false);
        LinearLayout statusMessageLayout = ((FriendSendItemLayoutBinding) getBinding()).llStatusMessageLayout;
        Intrinsics.checkNotNullExpressionValue(statusMessageLayout, "binding.llStatusMessageLayout");
        // A new status viewer is created on each bind over the same status layout container.
        ProfileStatusViewer profileStatusView = new ProfileStatusViewer(getContext(), statusMessageLayout);
        // Invitations without a profile show a fixed invited-via-talk message instead of drawing
        // their status objects.
        if (!invitationModel.getHasProfile()) {
            profileStatusView.setSpecificText(R.string.message_friend_invited_via_talk);
        } else {
            profileStatusView.drawView(invitationModel.getStatusObjects());
        }

        // The button is hidden when the flag is true and shown again when it is false.
        if (invitationModel.getFromProfileModel()) {
            ((FriendSendItemLayoutBinding) getBinding()).btRequestFriend.setVisibility(View.GONE);
        } else {
            ((FriendSendItemLayoutBinding) getBinding()).btRequestFriend.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks seven children in order; id tracks the current lookup, so the exception names the
     * first missing one. The root must be a LinearLayout.
     */
    private static FriendSendItemLayoutBinding bind(View rootView) {
        int id = R.id.bt_request_friend;
        Button requestButton = (Button) ViewFinder.findChildView(id, rootView);
        if (requestButton != null) {
            id = R.id.iv_ico_status_message;
            ImageView imageView = (ImageView) ViewFinder.findChildView(id, rootView);
            if (imageView != null) {
                id = R.id.iv_profile;
                CircleImageView profileView = (CircleImageView) ViewFinder.findChildView(id, rootView);
                if (profileView != null) {
                    id = R.id.ll_status_message_layout;
                    LinearLayout statusMessageLayout = (LinearLayout) ViewFinder.findChildView(id, rootView);
                    if (statusMessageLayout != null) {
                        id = R.id.tv_name;
                        ProfileNameTextView nameTextView = (ProfileNameTextView) ViewFinder.findChildView(id, rootView);
                        if (nameTextView != null) {
                            id = R.id.tv_status_message;
                            TextView statusTextView = (TextView) ViewFinder.findChildView(id, rootView);
                            if (statusTextView != null) {
                                id = R.id.v_margin_bottom;
                                View bottomMarginView = ViewFinder.findChildView(id, rootView);
                                if (bottomMarginView != null) {
                                    return new FriendSendItemLayoutBinding((LinearLayout) rootView, requestButton, profileView, statusMessageLayout, nameTextView, bottomMarginView);
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
