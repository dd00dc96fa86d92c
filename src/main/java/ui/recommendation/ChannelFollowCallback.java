/*
 * Receives the outcome of a follow or unfollow request for one profile row, writes the new
 * follower count back into the profile model, and forwards the result to the holder's listener.
 * The listener is read from the holder when the callback fires, so one set after bind still
 * receives it, and a null listener means the result is dropped after the count update.
 */
package ui.recommendation;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.RecommendedFriendModel;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.ProfileFollowable;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelFollowCallback implements ProfileFollowable.FollowCallback {

    public final ProfileItem profileItem;

    public final ChannelRecommendViewHolder viewHolder;

    public ChannelFollowCallback(ProfileItem profileItem, ChannelRecommendViewHolder channelRecommendViewHolder) {
        this.profileItem = profileItem;
        this.viewHolder = channelRecommendViewHolder;
    }

    /**
     * Only ProfileModel and RecommendedFriendModel take the new count; any other ProfileItem keeps
     * its old value but is still passed to onFollowChannel. A null followResult throws before any
     * count changes.
     */
    @Override
    public final void afterFollowRequest(ProfileFollowable.ProfileInfo profileInfo, int followerCount, boolean followed, FollowPresenterImpl.FollowResult followResult) {
        Intrinsics.checkNotNullParameter(followResult, "status");
        ProfileItem profileItem = this.profileItem;
        if (profileItem instanceof ProfileModel) {
            ((ProfileModel) profileItem).setFollowerCount(followerCount);
        } else if (profileItem instanceof RecommendedFriendModel) {
            ((RecommendedFriendModel) profileItem).setFollowerCount(followerCount);
        }
        ChannelRecommendViewHolder.ChannelActionListener channelActionListener = this.viewHolder.listener;
        if (channelActionListener != null) {
            channelActionListener.onFollowChannel(profileItem, followed, followResult);
        }
    }

    /**
     * Same count update as afterFollowRequest; the listener gets afterUnfollow, which has no
     * followed flag.
     */
    @Override
    public final void afterUnfollowRequest(ProfileFollowable.ProfileInfo profileInfo, int followerCount, FollowPresenterImpl.FollowResult followResult) {
        Intrinsics.checkNotNullParameter(followResult, "parse");
        ProfileItem profileItem = this.profileItem;
        if (profileItem instanceof ProfileModel) {
            ((ProfileModel) profileItem).setFollowerCount(followerCount);
        } else if (profileItem instanceof RecommendedFriendModel) {
            ((RecommendedFriendModel) profileItem).setFollowerCount(followerCount);
        }
        ChannelRecommendViewHolder.ChannelActionListener channelActionListener = this.viewHolder.listener;
        if (channelActionListener != null) {
            channelActionListener.afterUnfollow(profileItem, followResult);
        }
    }
}
