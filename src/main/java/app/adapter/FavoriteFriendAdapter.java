/*
 * Sorts each friend passed to onFriendAdded into up to three sections and binds rows as
 * favorite-style profile items. The favorite and tag sections are chosen independently, while
 * every friend also goes into exactly one of the official or regular sections, so one friend can
 * appear three times. Rows come from createFriendHolder and are filled by onBindFriend.
 */
package app.adapter;

import android.content.Context;

import com.kakao.story.data.model.ProfileModel;

import java.util.HashSet;
import java.util.Objects;

import app.followee.ProfileContextMenuController;
import app.followee.ProfileListItemViewHolder;

public final class FavoriteFriendAdapter extends FriendSectionAdapter {
    public ProfileListItemViewHolder.ProfileItemListener listener;
    public ProfileContextMenuController favoriteBinder;
    public HashSet<Integer>                 pinnedIds;
    public ContactItem                      favoriteSection;
    public ContactItem tagSection;
    public ContactItem regularSection;
    public ContactItem officialSection;

    public FavoriteFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public final void onFriendAdded(ProfileModel friend) {
        if (friend.isFavorite()) {
            addFriend(favoriteSection, friend, null);
        }
        // pinnedIds must be assigned before any friend is added, since a null set throws here; the
        // check uses the friend's id.
        if (pinnedIds.contains(friend.getId())) {
            addFriend(tagSection, friend, null);
        }
        if (friend.isOfficialType()) {
            addFriend(officialSection, friend, null);
        }
        else {
            addFriend(regularSection, friend, null);
        }
    }

    @Override
    public final void onBindFriend(FriendSectionAdapter.FriendViewHolder viewHolder, ProfileModel friend) {
        ProfileListItemViewHolder holder = (ProfileListItemViewHolder) viewHolder;
        holder.itemListener = listener;
        holder.bindProfile(friend, false);
        // Only the row at layout position 0 gets a visible check mark; every other row passes
        // false, which also resets a recycled holder.
        holder.setCheckVisible(holder.getLayoutPosition() == 0);
    }

    @Override
    public final FriendSectionAdapter.FriendViewHolder createFriendHolder() {
        return new ProfileListItemViewHolder(context,
                ProfileListItemViewHolder.ProfileIconType.FAVORITE,
                Objects.requireNonNull(favoriteBinder),
                null,
                false,
                50);
    }
}
