/*
 * Fills one recommended-friend row from a ProfileItem: the circle-cropped image, the name, the
 * follower count label, the shared click dispatcher and the follow button. It also holds the state
 * that RecommendedItemAnimationListener reads when a row is replaced or removed: the section view,
 * the items list, the animation duration and the listener.
 */
package com.kakao.story.ui.evrivex;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.ProfileFollowable;

import app.ui.binding.FollowUserItemBinding;
import app.ui.binding.ProfileBinding;
import app.ui.dispatch.ClickDispatcher;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import ui.recommendation.ProfileItem;
import text.StringFormatter;

import java.text.NumberFormat;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendedFriendsBinder {
    /**
     * Callbacks the binder's owner can supply. The follow callback calls onFollowStateChanged, and
     * RecommendedItemAnimationListener calls onItemRemoved.
     */
    public interface RecommendedFriendsListener {
        void onProfileClicked(Context context, ProfileItem profileItem);
        void onFollowStateChanged(ProfileItem profileItem);
        void onItemRemoved(ProfileItem currentItem, ProfileItem nextItem);
        void onItemsChanged();
    }

    public final Context context;
    public final ProfileBinding layout;
    public final View containerView;

    /**
     * May be null, and every caller shown checks it before use.
     */
    public RecommendedFriendsListener listener;

    public final LinearLayout recommendedSection;
    /**
     * RecommendedItemAnimationListener hides recommendedSection once this list is empty after a
     * removal.
     */
    public final ArrayList items;
    /**
     * 250 ms is used as the slide-in duration when a row is rebound to the next item.
     */
    public final long animationDuration;


    public RecommendedFriendsBinder(Context context, ProfileBinding layout, View containerView) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;
        this.layout = layout;
        this.containerView = containerView;
        animationDuration = 250L;
        // The binding must supply llRecommendedSection, otherwise the null check throws
        // NullPointerException during construction.
        LinearLayout section = layout.llRecommendedSection;
        Intrinsics.checkNotNullExpressionValue(section, "llRecommendedSection");
        recommendedSection = section;
        items = new ArrayList();
    }

    public final void bindRecommendedFriend(FollowUserItemBinding view, ProfileItem profileItem) {
        // One dispatcher is shared by the image, the name and the follower count, so clicks on all
        // three act the same for this item.
        ClickDispatcher onClickListener = new ClickDispatcher(this, 24, profileItem);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        String url = profileItem.getProfileImageUrl();

        CircleImageView ivProfile = (CircleImageView) view.ivProfile;
        Intrinsics.checkNotNullExpressionValue(ivProfile, "ivProfile");
        ImageLoader.loadImageDefaults(imageLoader, context, url, ivProfile, ImageOptions.circleCropOptions, null, 112);

        TextView textView = (TextView) view.tvName;
        textView.setText(profileItem.getDisplayName());
        StringFormatter formatter = StringFormatter.from(context, R.string.label_for_friends_follower_count);
        // The default-locale NumberFormat groups digits. For example, 12345 becomes "12,345" in an
        // English locale before it fills the "num" parameter.
        String followerNumber = NumberFormat.getInstance().format(profileItem.getFollowerCount());
        formatter.addParam(followerNumber, "num");
        CharSequence followerCount = formatter.build();
        TextView followerCountView = view.tvFollowerCount;
        followerCountView.setText(followerCount);

        ((View) ivProfile).setOnClickListener((View.OnClickListener) onClickListener);
        ((View) textView).setOnClickListener((View.OnClickListener) onClickListener);
        ((View) followerCountView).setOnClickListener((View.OnClickListener) onClickListener);
        ProfileFollowable followable = (FollowImageButton) view.ibFollow;
        // A follow result reports the item through onFollowStateChanged. An unfollow result only
        // has its status null-checked and does not notify the listener.
        ProfileFollowable.FollowCallback callback = new ProfileFollowable.FollowCallback() {
            @Override
            public final void afterFollowRequest(ProfileFollowable.ProfileInfo profileInfo, int kind, boolean isRegister, FollowPresenterImpl.FollowResult status) {
                ProfileItem userProfile = (ProfileItem) profileInfo;
                // A null status throws here before the listener is reached.
                Intrinsics.checkNotNullParameter(status, "status");
                RecommendedFriendsListener friendsListener = RecommendedFriendsBinder.this.listener;
                if (friendsListener != null) {
                    friendsListener.onFollowStateChanged(userProfile);
                }
            }
            @Override
            public final void afterUnfollowRequest(ProfileFollowable.ProfileInfo profileInfo, int kind, FollowPresenterImpl.FollowResult status) {
                ProfileItem userProfile = (ProfileItem) profileInfo;
                Intrinsics.checkNotNullParameter(status, "status");
            }
        };

        // The follow button's presenter receives this item and the callback above, and the
        // remaining four arguments are null.
        followable.getPresenter().follow(profileItem, callback, null, null, null, null);
        LinearLayout root = (LinearLayout) view.rootView;
        // The row's root view is tagged with the user id boxed as an Integer, so any lookup by tag
        // has to compare Integer values.
        root.setTag(Integer.valueOf(profileItem.getUserId()));
    }
}
