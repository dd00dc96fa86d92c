package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding shared by several layouts; each constructor binds one of them, and the fields of the
 * other layouts stay null. `variant` records which layout was bound.
 */
public final class StoryBrowserBinding implements ViewBinding {
    public final int variant;

    public final View root;

    /** friend_request_setting_activity */
    public final ImageView allFollowNotifyView;
    public final ImageView friendOfFriendFollowNotifyView;
    public final TextView allFollowTitleView;
    public final TextView friendOfFriendFollowTitleView;

    /** the hashtag footer of the location tag list */
    public final View pbLoading;
    public final RelativeLayout rlHashTag;
    public final RelativeLayout rlPbLoading;
    public final TextView tvHashTag;

    /**
     * friend_request_setting_activity: the "everyone" and "friends of friends" choices.
     */
    public StoryBrowserBinding(LinearLayout root, ImageView allFollowNotifyView, ImageView friendOfFriendFollowNotifyView,
                               TextView allFollowTitleView, TextView friendOfFriendFollowTitleView, int variant) {
        this.variant = variant;
        this.root = root;
        this.allFollowNotifyView = allFollowNotifyView;
        this.friendOfFriendFollowNotifyView = friendOfFriendFollowNotifyView;
        this.allFollowTitleView = allFollowTitleView;
        this.friendOfFriendFollowTitleView = friendOfFriendFollowTitleView;
        this.pbLoading = null;
        this.rlHashTag = null;
        this.rlPbLoading = null;
        this.tvHashTag = null;
    }

    /**
     * The location tag list's footer: a loading spinner and a row offering the typed hashtag.
     */
    public StoryBrowserBinding(FrameLayout root, View pbLoading, RelativeLayout rlHashTag, RelativeLayout rlPbLoading,
                               TextView tvHashTag) {
        this.variant = 1;
        this.root = root;
        this.pbLoading = pbLoading;
        this.rlHashTag = rlHashTag;
        this.rlPbLoading = rlPbLoading;
        this.tvHashTag = tvHashTag;
        this.allFollowNotifyView = null;
        this.friendOfFriendFollowNotifyView = null;
        this.allFollowTitleView = null;
        this.friendOfFriendFollowTitleView = null;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
