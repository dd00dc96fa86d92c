/*
 * Splits a friend list into a favorites section and an all-friends section. The caller assigns
 * favoriteItem, allFriendsItem, favoriteIds and headerView outside the constructor. onFriendAdded
 * places each friend, and onBindFriend wires the listener and friendship callback into each row.
 * Entering search removes the all-friends section and leaving search re-adds it, with
 * sectionListener told first.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.followee.ProfileListItemViewHolder;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.ProfileView;
import com.kakao.story.ui.widget.ReferrerType;

import java.util.HashSet;
import kotlin.jvm.internal.Intrinsics;

public final class FriendListSectionAdapter extends FriendSectionAdapter {
    public ContactItem allFriendsItem;
    public boolean favoritesOnly;
    public ProfileView.RequestCallback<ProfileModel> imageCallback;
    public ProfileListItemViewHolder.ProfileItemListener listener;
    public ContactItem favoriteItem;
    public HashSet<Integer> favoriteIds;
    public View headerView;
    public SectionToggleListener sectionListener;

    public interface SectionToggleListener {
        void onToggle(boolean z);
    }

    public FriendListSectionAdapter(Context context, boolean z) {
        super(context, z);
    }

    @Override
    public final void onFriendAdded(ProfileModel profileModel) {
        Intrinsics.checkNotNullParameter(profileModel, "friend");
        HashSet<Integer> hashSet = this.favoriteIds;
        // A favorite is added to the favorite section and also to the all-friends section unless
        // favoritesOnly is set, so it can appear twice. A null favoriteIds puts no one in
        // favorites.
        if (hashSet != null && hashSet.contains(profileModel.getId())) {
            addFriend(this.favoriteItem, profileModel, null);
        }
        if (!this.favoritesOnly) {
            addFriend(this.allFriendsItem, profileModel, null);
        }
    }

    @Override
    public final void onBindFriend(FriendSectionAdapter.FriendViewHolder friendViewHolder, ProfileModel profileModel) {
        ProfileListItemViewHolder profileListItemViewHolder = (ProfileListItemViewHolder) friendViewHolder;
        Intrinsics.checkNotNullParameter(profileListItemViewHolder, "viewHolder");
        profileListItemViewHolder.itemListener = this.listener;
        profileListItemViewHolder.friendshipCallback = this.imageCallback;
        profileListItemViewHolder.bindProfile(profileModel, false);
        // The check mark appears only while searching and only on the row at adapter position 0
        // that also belongs to section 0.
        profileListItemViewHolder.setCheckVisible(getSectionForPosition(profileListItemViewHolder.getAdapterPosition()) == 0 && profileListItemViewHolder.getAdapterPosition() == 0 && this.searching);
    }

    @Override
    public final RecyclerView.ViewHolder createExtraHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = this.headerView;
        // headerView must be assigned before an extra holder is needed, or this check throws.
        Intrinsics.checkNotNull(view);
        return new FriendSectionAdapter.FooterViewHolder(view);
    }

    @Override
    public final FriendSectionAdapter.FriendViewHolder createFriendHolder() {
        ProfileListItemViewHolder.ProfileIconType profileIconType = ProfileListItemViewHolder.ProfileIconType.FRIENDS;
        ReferrerType referrerType = ReferrerType.OTHERS_F_LIST;
        return new ProfileListItemViewHolder(this.context, profileIconType, null, referrerType, false, 42);
    }

    @Override
    public final void onSearchStateChanged(boolean z) {
        // The listener hears the new search state before the section changes. With no listener
        // set, only the section is updated.
        SectionToggleListener sectionToggleListener = this.sectionListener;
        if (sectionToggleListener != null) {
            sectionToggleListener.onToggle(z);
        }
        ContactItem contactItem = this.allFriendsItem;
        if (z) {
            removeSection(contactItem);
        } else {
            addSection(contactItem);
        }
    }
}
