/*
 * Builds a row's context menu from the my_friend_item menu resource. It attaches a
 * ProfileMenuItemListener for the same row and profile. bindProfile creates one of these for each
 * bound profile, and only when the row has a controller, so the menu always refers to the profile
 * currently shown.
 */
package app.followee;

import android.view.ContextMenu;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.ContextMenuHelper;

public final class ProfileContextMenuListener implements View.OnCreateContextMenuListener {
    public final ProfileListItemViewHolder owner;
    public final ProfileModel profile;

    public ProfileContextMenuListener(ProfileListItemViewHolder owner, ProfileModel profile) {
        this.owner = owner;
        this.profile = profile;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        ProfileListItemViewHolder holder = this.owner;
        ProfileModel model = this.profile;
        ContextMenuHelper helper = new ContextMenuHelper(holder.context, menu, R.menu.my_friend_item);
        ProfileMenuItemListener listener = new ProfileMenuItemListener(holder, model);
        // The listener is set before inflateMenu, so it is in place when the helper builds the
        // menu.
        helper.options.listener = listener;
        helper.inflateMenu();
    }
}
