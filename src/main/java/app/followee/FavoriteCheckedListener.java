/*
 * Turns a tick on a favorite checkbox into a set-favorite or unset-favorite action for the
 * ProfileModel stored in the checkbox tag. The action goes to the owning row's context menu
 * controller. Nothing happens if the tag is not a profile or the row has no controller.
 */
package app.followee;

import android.widget.CompoundButton;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;

public final class FavoriteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ProfileListItemViewHolder owner;

    public FavoriteCheckedListener(final ProfileListItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        final ProfileListItemViewHolder holder = this.owner;
        final Object tag = buttonView.getTag();
        if (tag instanceof ProfileModel) {
            final ProfileContextMenuController controller = holder.contextMenuController;
            if (controller != null) {
                // A checked box sends set_favorite_friend and an unchecked box sends
                // unset_favorite_friend, both for the tagged profile.
                controller.onActionSelected(isChecked ?
                        R.id.set_favorite_friend : R.id.unset_favorite_friend, (ProfileModel) tag);
            }
        }
    }
}
