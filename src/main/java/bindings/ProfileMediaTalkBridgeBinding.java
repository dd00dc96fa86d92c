/*
 * Holds the views of a profile media screen as final references, all set once in the constructor,
 * and getRoot hands back the root view it was given. Each view is reachable twice: under its
 * id-based field and under a descriptive alias set from the same argument, so both fields of a
 * pair always refer to the same object.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.SimpleCircleImageView;

/**
 * Binding of activity_profile_media_talk_bridge_hot: the views its callers read, found by id.
 */
public final class ProfileMediaTalkBridgeBinding implements ViewBinding {
    public final View rootView;
    public final ImageView ivAlbum;
    public final ImageView ivApply;
    public final SimpleCircleImageView ivFriendsIco;
    public final FrameLayout ivGif;
    public final CircleImageView ivProfile;
    public final RelativeLayout rlFriends;
    public final RelativeLayout rlProfileContainer;
    public final ProfileVideoContainerLayout rlProfileVideoContainer;
    // The same views under the names other callers read
    public final ImageView albumButton;
    /**
     * Alias of ivGif, so unlike its name suggests it is the FrameLayout container, not an image
     * view.
     */
    public final FrameLayout defaultProfileButton;
    /**
     * Alias of ivApply.
     */
    public final ImageView editProfileButton;
    public final RelativeLayout friendsButton;
    public final SimpleCircleImageView friendsIcon;
    public final RelativeLayout profileContainer;
    public final CircleImageView profileImage;
    public final ProfileVideoContainerLayout profileVideoContainer;

    /**
     * Arguments are stored as given with no null checks; a null argument leaves both its field and
     * its alias null.
     */
    public ProfileMediaTalkBridgeBinding(View rootView, ImageView ivAlbum, ImageView ivApply,
            SimpleCircleImageView ivFriendsIco, FrameLayout ivGif, CircleImageView ivProfile,
            RelativeLayout rlFriends, RelativeLayout rlProfileContainer,
            ProfileVideoContainerLayout rlProfileVideoContainer) {
        this.rootView = rootView;
        this.ivAlbum = ivAlbum;
        this.ivApply = ivApply;
        this.ivFriendsIco = ivFriendsIco;
        this.ivGif = ivGif;
        this.ivProfile = ivProfile;
        this.rlFriends = rlFriends;
        this.rlProfileContainer = rlProfileContainer;
        this.rlProfileVideoContainer = rlProfileVideoContainer;
        // Aliases are set from the parameters, not read back from the fields; since all fields are
        // final, the pairs cannot drift apart later.
        this.albumButton = ivAlbum;
        this.defaultProfileButton = ivGif;
        this.editProfileButton = ivApply;
        this.friendsButton = rlFriends;
        this.friendsIcon = ivFriendsIco;
        this.profileContainer = rlProfileContainer;
        this.profileImage = ivProfile;
        this.profileVideoContainer = rlProfileVideoContainer;
    }

    @Override
    public View getRoot() {
        // The root is typed only as View here, unlike the other bindings, so callers get no layout
        // class from it.
        return this.rootView;
    }
}
