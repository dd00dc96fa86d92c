/*
 * Holds the views of one follow-suggestion item: the profile image and its gif variant inside
 * their container, the name, the content text, the follow button and the image list. Instances
 * come only from the public constructor, which stores what it is given without checking it.
 * getRoot returns the root as a RelativeLayout, so callers need no cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowTextButton;
import com.kakao.story.ui.widget.ProfileNameTextView;

/**
 * Binding of feed_friends_follow_view_holder: the views its callers read, found by id.
 */
public final class FriendsFollowBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final FrameLayout flProfileViewContainer;
    public final CircleImageView ivProfile;
    public final StoryGifImageView ivProfileGif;
    public final RecyclerView rvImages;
    public final FollowTextButton tvBtnFollow;
    public final TextView tvContent;
    public final ProfileNameTextView tvName;

    public FriendsFollowBinding(RelativeLayout rootView, FrameLayout flProfileViewContainer,
            CircleImageView ivProfile, StoryGifImageView ivProfileGif, RecyclerView rvImages,
            FollowTextButton tvBtnFollow, TextView tvContent, ProfileNameTextView tvName) {
        this.rootView = rootView;
        this.flProfileViewContainer = flProfileViewContainer;
        this.ivProfile = ivProfile;
        this.ivProfileGif = ivProfileGif;
        this.rvImages = rvImages;
        this.tvBtnFollow = tvBtnFollow;
        this.tvContent = tvContent;
        this.tvName = tvName;
    }

    /**
     * Narrowing the return type from View to RelativeLayout is allowed by covariant overriding and
     * lets callers use RelativeLayout methods on the root directly.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
