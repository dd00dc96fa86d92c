/*
 * Holds the root row and eight child views of a channel recommendation item. Seven of them are
 * also exposed under a second field name. Only the constructor fills the fields, and it stores the
 * views passed in without checking them for null.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.FollowTextButton;
import com.kakao.story.ui.widget.ProfileNameTextView;

/**
 * Binding of channel_recommendation_item: the views its callers read, found by id.
 */
public final class ChannelRecommendItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FollowTextButton btFollow;
    public final FollowImageButton ivFollow;
    public final CircleImageView ivProfile;
    public final LinearLayout llStatusMessageLayout;
    public final RelativeLayout rlChannelInfo;
    public final TextView tvFollowerCount;
    public final ProfileNameTextView tvName;
    /**
     * vDivider is the only child view with no second name.
     */
    public final View vDivider;
    // The same views under the names other callers read
    public final RelativeLayout channelInfoLayout;
    public final FollowImageButton followImageButton;
    public final FollowTextButton followTextButton;
    public final TextView followerCountView;
    public final ProfileNameTextView nameView;
    public final CircleImageView profileImage;
    public final LinearLayout statusMessageLayout;

    public ChannelRecommendItemBinding(LinearLayout rootView, FollowTextButton btFollow,
            FollowImageButton ivFollow, CircleImageView ivProfile, LinearLayout llStatusMessageLayout,
            RelativeLayout rlChannelInfo, TextView tvFollowerCount, ProfileNameTextView tvName,
            View vDivider) {
        this.rootView = rootView;
        this.btFollow = btFollow;
        this.ivFollow = ivFollow;
        this.ivProfile = ivProfile;
        this.llStatusMessageLayout = llStatusMessageLayout;
        this.rlChannelInfo = rlChannelInfo;
        this.tvFollowerCount = tvFollowerCount;
        this.tvName = tvName;
        this.vDivider = vDivider;
        // Each alias takes the same parameter as its first name, so channelInfoLayout and
        // rlChannelInfo, followTextButton and btFollow, and the other pairs refer to one view
        // object. A change made through either name shows in both, and a view set to null leaves
        // both names null.
        this.channelInfoLayout = rlChannelInfo;
        this.followImageButton = ivFollow;
        this.followTextButton = btFollow;
        this.followerCountView = tvFollowerCount;
        this.nameView = tvName;
        this.profileImage = ivProfile;
        this.statusMessageLayout = llStatusMessageLayout;
    }

    /**
     * Returns the row as a LinearLayout rather than a plain View, so callers can use LinearLayout
     * methods without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
