/*
 * Base for the per-profile menu logic. Subclasses list the menu item IDs allowed for a profile and
 * handle the chosen ID. The shared preparation step only hides or shows items that are already in
 * the menu.
 */
package app.followee;

import android.view.Menu;
import android.view.MenuItem;

import com.kakao.story.data.model.ProfileModel;

import java.util.List;

public abstract class ProfileContextMenuController {

    public abstract List<Integer> getMenuItemIds(ProfileModel profile);

    /**
     * Every item whose ID is not in the returned list is hidden. A null list hides all items, and
     * an empty menu leaves nothing to do.
     */
    public final void onPrepareContextMenu(ProfileModel profile, Menu menu) {
        List<Integer> menuItemIds = this.getMenuItemIds(profile);

        int index = 0;
        for (int size = menu.size(); index < size; ++index) {
            MenuItem item = menu.getItem(index);
            int itemId = item.getItemId();
            item.setVisible(menuItemIds != null ? menuItemIds.contains(itemId) : false);
        }

    }

    public abstract void onActionSelected(int itemId, ProfileModel profile);
}
