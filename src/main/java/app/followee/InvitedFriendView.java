/*
 * Fills one invited-friend row from an InvitationModel. bind attaches click dispatchers carrying
 * the model to the action button and the whole row, then loads the thumbnail and name. The status
 * line shows a fixed invited-via-talk message when the invitee has no profile, and the profile's
 * status objects otherwise. It hides the action button for invitations that come from a profile
 * model.
 */
package app.followee;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.InvitationModel;
import com.kakao.story.data.model.ProfileStatusViewer;
import com.kakao.story.ui.widget.CircleImageView;

import app.ui.click.ClickDispatcher2;
import app.clicks2.ClickRouter;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.ui.binding.InvitedFriendItemBinding;

public final class InvitedFriendView extends BaseInvitationView<InvitedFriendItemBinding> {

    public InvitedFriendView(Context context, InvitedFriendItemBinding binding) {
        super(context, binding);
    }

    @Override
    public final void bind(InvitationModel invitationModel) {
        // A null model returns at once, so the row keeps whatever an earlier bind put in it,
        // listeners included.
        if (invitationModel == null) {
            return;
        }
        // New dispatchers are made on every bind so each click carries the model currently shown.
        this.getBinding().actionButton.setOnClickListener(new ClickDispatcher2(this, 12, invitationModel));
        this.getView().setOnClickListener(new ClickRouter(this, 11, invitationModel));
        Context context = this.getContext();
        String profileThumbnailUrl = invitationModel.getProfileThumbnailUrl();
        CircleImageView ivProfile = this.getBinding().ivProfile;
        ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, context, profileThumbnailUrl, ivProfile, ImageOptions.downsampleOptions, null, 112);
        this.getBinding().nameView.bindName(invitationModel.getDisplayName(), invitationModel.getClasses(), false);
        Context context2 = this.getContext();
        LinearLayout llStatusMessageLayout = this.getBinding().llStatusMessageLayout;
        ProfileStatusViewer profileStatusViewer = new ProfileStatusViewer(context2, llStatusMessageLayout);
        if (!invitationModel.getHasProfile()) {
            profileStatusViewer.setSpecificText(R.string.message_friend_invited_via_talk);
        } else {
            profileStatusViewer.drawView(invitationModel.getStatusObjects());
        }
        // This method only ever hides the action button. Otherwise its visibility is whatever the
        // layout or an earlier bind left.
        if (invitationModel.getFromProfileModel()) {
            this.getBinding().actionButton.setVisibility(View.GONE);
        }
    }
}
