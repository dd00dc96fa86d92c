/*
 * Fills one received-invitation row with accept and ignore buttons. bind attaches click
 * dispatchers carrying the model to ignore, accept and the whole row, then loads the thumbnail and
 * shows the name. An accepted invitation hides both buttons and ends with a fixed visit-story
 * message. An open one shows both buttons and a mutual-friend message or the profile's status
 * objects. A final check hides both buttons for invitations from a profile model, whatever the
 * earlier branch did.
 */
package app.followee;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.InvitationModel;
import com.kakao.story.data.model.MutualFriendInfoModel;
import com.kakao.story.data.model.ProfileStatusViewer;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.ui.widget.CircleImageView;

import app.ui.click.ClickDispatcher;
import app.ui.click.ClickDispatcher3;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.ui.binding.InvitationItemBinding;

public final class MutualFriendInvitationView extends BaseInvitationView<InvitationItemBinding> {

    public MutualFriendInvitationView(Context context, InvitationItemBinding binding) {
        super(context, binding);
    }

    @Override
    public final void bind(InvitationModel invitationModel) {
        // A null model returns at once, so the row keeps its earlier content and listeners.
        if (invitationModel == null) {
            return;
        }
        this.getBinding().ignoreButton.setOnClickListener(new DispatchClickListener(this, 13, invitationModel));
        this.getBinding().acceptButton.setOnClickListener(new ClickDispatcher3(this, 7, invitationModel));
        this.getView().setOnClickListener(new ClickDispatcher(this, 11, invitationModel));
        Context context = this.getContext();
        String profileThumbnailUrl = invitationModel.getProfileThumbnailUrl();
        CircleImageView ivProfile = this.getBinding().ivProfile;
        ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, context, profileThumbnailUrl, ivProfile, ImageOptions.downsampleOptions, null, 112);
        this.getBinding().nameView.setVisibility(View.VISIBLE);
        this.getBinding().nameView.bindName(invitationModel.getDisplayName(), invitationModel.getClasses(), false);
        Context context2 = this.getContext();
        LinearLayout llStatusMessageLayout = this.getBinding().llStatusMessageLayout;
        ProfileStatusViewer profileStatusViewer = new ProfileStatusViewer(context2, llStatusMessageLayout);
        if (invitationModel.getDidAccept()) {
            this.getBinding().acceptButton.setVisibility(View.GONE);
            this.getBinding().ignoreButton.setVisibility(View.GONE);
            // setSpecificText runs after drawView, so the fixed message is the last thing applied
            // to the status layout.
            profileStatusViewer.drawView(invitationModel.getStatusObjects());
            profileStatusViewer.setSpecificText(R.string.message_visit_friend_story_you_accepted);
        } else {
            // Both buttons are made visible again here, because a row reused from an accepted
            // invitation would still have them hidden.
            this.getBinding().acceptButton.setVisibility(View.VISIBLE);
            this.getBinding().ignoreButton.setVisibility(View.VISIBLE);
            MutualFriendInfoModel mutualFriend = invitationModel.getMutualFriend();

            // With no mutual-friend info, neither call runs and the status layout keeps what it
            // already held.
            if (mutualFriend != null) {
                String mutualMessage = mutualFriend.message;
                // A null or empty message falls back to the status objects. Only a non-empty
                // message is shown, with the mutual-friend icon.
                if (mutualMessage == null || mutualMessage.length() == 0) {
                    profileStatusViewer.drawView(invitationModel.getStatusObjects());
                } else {
                    profileStatusViewer.setSpecificText(mutualFriend.message, R.drawable.ico_friend_friend);
                }
            }
        }
        // Comes last so it overrides the visible buttons set for an open invitation.
        if (invitationModel.getFromProfileModel()) {
            this.getBinding().acceptButton.setVisibility(View.GONE);
            this.getBinding().ignoreButton.setVisibility(View.GONE);
        }
    }
}
