/*
 * Holds the views of a recommended friend row as passed to the constructor: the friend request
 * button, the round profile icon, the status message layout, the profile name, and one margin view
 * above and one below. Nothing is searched for or validated, so a null argument stays null until a
 * caller reads it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.TalkFriendshipImageButton;

/**
 * Binding of recommended_talk_friend_item: the views its callers read, found by id.
 */
public final class RecommendedFriendBinding implements ViewBinding {
    public final View rootView;
    public final TalkFriendshipImageButton ibFriendRequest;
    public final CircleImageView ivIconProfile;
    public final LinearLayout llStatusMessageLayout;
    public final ProfileNameTextView tvProfileName;
    /**
     * vMarginBottom and vMarginTop are both plain View arguments, placed side by side, so keep
     * their order when calling the constructor; the compiler cannot catch a swap.
     */
    public final View vMarginBottom;
    public final View vMarginTop;

    public RecommendedFriendBinding(View rootView, TalkFriendshipImageButton ibFriendRequest,
            CircleImageView ivIconProfile, LinearLayout llStatusMessageLayout,
            ProfileNameTextView tvProfileName, View vMarginBottom, View vMarginTop) {
        this.rootView = rootView;
        this.ibFriendRequest = ibFriendRequest;
        this.ivIconProfile = ivIconProfile;
        this.llStatusMessageLayout = llStatusMessageLayout;
        this.tvProfileName = tvProfileName;
        this.vMarginBottom = vMarginBottom;
        this.vMarginTop = vMarginTop;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
