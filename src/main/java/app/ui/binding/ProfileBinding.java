/*
 * Holds the profile-screen views that callers use, with a FrameLayout as the root. The constructor
 * accepts the whole set of views from the layout but keeps only a subset. It fills one more field,
 * llRecommendedSection, by searching the root itself. getRoot returns the FrameLayout that was
 * passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowTextButton;
import com.kakao.story.ui.widget.FriendshipTextButton;
import com.kakao.story.ui.widget.JellyBeanSpanFixTextView;
import com.kakao.story.ui.widget.ProfileNameTextView;

import androidx.viewbinding.ViewBinding;

public final class ProfileBinding implements ViewBinding {
    public final LinearLayout actionLayout;
    public final LinearLayout contentLayout;
    public final TextView descText;
    public final TextView infoText;
    public final LinearLayout footerLayout;
    public final FollowTextButton followButton;
    public final Button firstButton;
    public final FrameLayout rootLayout;
    public final View separatorView;
    public final Button secondButton;
    public final View topView;
    public final LinearLayout llRecommendedSection;
    public final FriendshipTextButton friendshipButton;

    /**
     * Most parameters, such as the image views and nested layouts, are accepted but not stored.
     * rootLayout must be non-null, because it is searched at the end of construction.
     */
    public ProfileBinding(FrameLayout rootLayout, Button firstButton, FollowTextButton followButton, FriendshipTextButton friendshipButton, Button secondButton,
                   ImageView prStatusProfileIconBgImage, View bgGradient, ImageView prStatusMomtImage,
                   CircleImageView prStatusProfileIconCircleImage,
                   LinearLayout prStatusGuestProfileLayout, LinearLayout rlEmptyBg,
                   LinearLayout rlDeleted, LinearLayout contentLayout, LinearLayout footerLayout,
                   LinearLayout prStatusMemberProfileLayout, Button buttonPrStatusShareText,
                   FrameLayout prLayoutUtilityButtons, LinearLayout actionLayout,
                   FilterBinding itemFilterProfileLayout, RelativeLayout profileLayout,
                   ProfileVideoContainerLayout prStatusProfileBtnVideoContainer, LinearLayout prStatusBgCardEditLayout,
                   JellyBeanSpanFixTextView textViewPrStatusEditButton, JellyBeanSpanFixTextView textViewPrDeletedNotificationMessage,
                   TextView tvPrStatusSubText, ProfileNameTextView nameText, JellyBeanSpanFixTextView textViewRightProfileButton, JellyBeanSpanFixTextView textViewLeftProfileButton,
                   TextView descText, TextView infoText, View separatorView) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.followButton = followButton;
        this.friendshipButton = friendshipButton;
        this.secondButton = secondButton;
        // topView refers to the view passed as bgGradient.
        this.topView = bgGradient;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.descText = descText;
        this.infoText = infoText;
        this.separatorView = separatorView;
        // This view is found with findViewById anywhere under rootLayout rather than passed in, so
        // it is null when the layout has no ll_recommended_section. Callers must check it before
        // use. The lookup sees the hierarchy as it stands when the constructor runs.
        this.llRecommendedSection = rootLayout.findViewById(com.kakao.story.R.id.ll_recommended_section);
    }

	@Override
	public final View getRoot() {
		return rootLayout;
	}
}
