/*
 * Sorts followed profiles into two fixed sections: official channels and other story profiles.
 * Each added profile is routed to one section by its type. Rows are bound with the adapter's item
 * listener and follow callback, and they use the FOLLOWEE icon type.
 */
package app.adapter;

import android.content.Context;

import app.followee.ProfileListItemViewHolder;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.ProfileFollowable;
import kotlin.jvm.internal.Intrinsics;

public final class FollowChannelSectionAdapter extends FriendSectionAdapter {
    public ProfileFollowable.FollowCallback<ProfileModel> imageCallback;
    public ProfileListItemViewHolder.ProfileItemListener listener;
    public final ContactItem officialItem;
    public final ContactItem storyItem;

    public FollowChannelSectionAdapter(Context context) {
        super(context, false);
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.section_follow_channel);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The two section items are created once and reused for every add. All official profiles
        // collect under officialItem and all others under storyItem.
        this.officialItem = new ContactItem(1, string, " ", false);
        String string2 = context.getString(R.string.section_follow_story);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        this.storyItem = new ContactItem(0, string2, " ", false);
        // Both flags are set at the end of the constructor, before any profile can be added
        // through onFriendAdded.
        this.groupByInitial = false;
        this.showCount = true;
    }

    @Override
    public final void onFriendAdded(ProfileModel profileModel) {
        Intrinsics.checkNotNullParameter(profileModel, "friend");
        // Only Type.OFFICIAL goes to the channel section. Every other type, including any
        // later-added type, falls into the story section.
        if (profileModel.getType() == ProfileModel.Type.OFFICIAL) {
            addFriend(this.officialItem, profileModel, null);
        } else {
            addFriend(this.storyItem, profileModel, null);
        }
    }

    @Override
    public final void onBindFriend(FriendSectionAdapter.FriendViewHolder friendViewHolder, ProfileModel profileModel) {
        ProfileListItemViewHolder profileListItemViewHolder = (ProfileListItemViewHolder) friendViewHolder;
        Intrinsics.checkNotNullParameter(profileListItemViewHolder, "viewHolder");
        // listener and imageCallback are copied onto the holder on every bind, not at creation.
        // Assigning these fields later takes effect on the next bind, and a null value is passed
        // through as is.
        profileListItemViewHolder.itemListener = this.listener;
        profileListItemViewHolder.followCallback = this.imageCallback;
        profileListItemViewHolder.bindProfile(profileModel, false);
    }

    @Override
    public final FriendSectionAdapter.FriendViewHolder createFriendHolder() {
        ProfileListItemViewHolder.ProfileIconType profileIconType = ProfileListItemViewHolder.ProfileIconType.FOLLOWEE;
        return new ProfileListItemViewHolder(this.context, profileIconType, null, null, false, 58);
    }
}
