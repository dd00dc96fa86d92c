/*
 * Connects the context menu helper to the row's controller for one profile. When the menu is
 * built, the controller filters which items are visible. When an item is chosen, its ID goes to
 * the controller. Both calls do nothing when the row has no controller.
 */
package app.followee;

import android.view.ContextMenu;
import android.view.MenuItem;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.ContextMenuHelper;

public final class ProfileMenuItemListener implements ContextMenuHelper.OnMenuActionListener {

    public final ProfileModel profile;
    public final ProfileListItemViewHolder owner;

    public ProfileMenuItemListener(final ProfileListItemViewHolder owner, final ProfileModel profile) {
        this.owner = owner;
        this.profile = profile;
    }

    @Override
    public final boolean onMenuItemSelected(final MenuItem item) {
        if(item == null) {
            // A null item is reported as not handled.
            return false;
        } else {
            final ProfileContextMenuController controller = owner.contextMenuController;
            if (controller != null) {
                controller.onActionSelected(item.getItemId(), profile);
            }
            // Any non-null item counts as handled, even when there is no controller to act on it.
            return true;
        }
    }

    @Override
    public final void onMenuCreate(final ContextMenu menu) {
        final ProfileContextMenuController controller = owner.contextMenuController;
        if (controller != null) {
            // The controller hides each item whose ID is not allowed for this profile.
            controller.onPrepareContextMenu(profile, menu);
        }
    }
}
