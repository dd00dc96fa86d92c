/*
 * Creates the binding of the open-setting screen, either by inflating its layout or from a view
 * that exists already. inflate hands the new view to bind, which finds the three option rows and
 * the two description lines by id, stops with an exception at the first that is missing, and then
 * calls the private constructor with the root cast to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;

/**
 * Binding of friends_follows_open_setting, the screen that sets who may see a list: the rows open
 * to all, open to friends and not open, and the one or two lines of description under them.
 */
public final class FriendsFollowsOpenSettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RelativeLayout rlOpenToAll;
    public final RelativeLayout rlOpenToFriends;
    public final RelativeLayout rlNotOpen;
    public final TextView tvDescBottom1;
    public final TextView tvDescBottom2;

    private FriendsFollowsOpenSettingBinding(LinearLayout rootView, RelativeLayout rlOpenToAll,
            RelativeLayout rlOpenToFriends, RelativeLayout rlNotOpen, TextView tvDescBottom1,
            TextView tvDescBottom2) {
        this.rootView = rootView;
        this.rlOpenToAll = rlOpenToAll;
        this.rlOpenToFriends = rlOpenToFriends;
        this.rlNotOpen = rlNotOpen;
        this.tvDescBottom1 = tvDescBottom1;
        this.tvDescBottom2 = tvDescBottom2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflating with a null parent and attachToRoot false returns the view detached, and the
     * layout params written on the XML root are not applied against any parent; the caller must
     * add getRoot() to its own container or set it as content.
     */
    public static FriendsFollowsOpenSettingBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.friends_follows_open_setting, null, false));
    }

    /**
     * Lookups run in the order the fields are declared, so when several views are absent only the
     * first is reported, for example rl_open_to_all before rl_not_open. The view given must itself
     * be a LinearLayout, since the constructor takes it as the root.
     */
    public static FriendsFollowsOpenSettingBinding bind(View view) {
        int id;
        id = R.id.rl_open_to_all;
        RelativeLayout rlOpenToAll = ViewBindings.findChildViewById(view, id);
        if (rlOpenToAll == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rl_open_to_friends;
        RelativeLayout rlOpenToFriends = ViewBindings.findChildViewById(view, id);
        if (rlOpenToFriends == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rl_not_open;
        RelativeLayout rlNotOpen = ViewBindings.findChildViewById(view, id);
        if (rlNotOpen == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_desc_bottom_1;
        TextView tvDescBottom1 = ViewBindings.findChildViewById(view, id);
        if (tvDescBottom1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_desc_bottom_2;
        TextView tvDescBottom2 = ViewBindings.findChildViewById(view, id);
        if (tvDescBottom2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new FriendsFollowsOpenSettingBinding((LinearLayout) view, rlOpenToAll, rlOpenToFriends,
                rlNotOpen, tvDescBottom1, tvDescBottom2);
    }
}
