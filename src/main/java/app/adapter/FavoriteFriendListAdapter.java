/*
 * Builds a friend list split into tagged sections. Each added friend is filed under the favorite
 * section, the brand-new section, both or neither. Every row is a ProfileListItemViewHolder that
 * gets the adapter's shared item listener on bind.
 */
package app.adapter;

import android.content.Context;

import app.followee.ProfileListItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.story.data.model.ProfileModel;

public final class FavoriteFriendListAdapter extends FriendSectionAdapter {

    public ContactItem favoriteTag;
    public ContactItem brandNewTag;

    public ProfileListItemViewHolder.ProfileItemListener itemListener;

    public FavoriteFriendListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onFriendAdded(ProfileModel friend) {
        Intrinsics.checkNotNullParameter(friend, "friend");
        // The two checks are independent, so a friend who is both favorite and brand new is added
        // twice, once under each section.
        if (friend.isFavorite()) {
            ContactItem contactItem = favoriteTag;
            addFriend(contactItem, friend, null);
        }
        if (friend.isBrandNew()) {
            ContactItem contactItem2 = brandNewTag;
            addFriend(contactItem2, friend, null);
        }
    }

    @Override
    public void onBindFriend(FriendViewHolder viewHolder, ProfileModel friend) {
        ProfileListItemViewHolder holder = (ProfileListItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
        holder.itemListener = itemListener;
        holder.bindProfile(friend, false);
    }

    @Override
    public FriendViewHolder createFriendHolder() {
        // Rows use the INVITE icon type; the other constructor arguments are fixed for every row.
        return new ProfileListItemViewHolder(context,
                ProfileListItemViewHolder.ProfileIconType.INVITE, null, null, false,
                58);
    }
}
