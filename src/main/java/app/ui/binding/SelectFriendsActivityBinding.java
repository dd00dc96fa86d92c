/*
 * Inflates or wraps the friend selection screen and resolves its ten required child views by id,
 * in a fixed order, before a private constructor stores them. inflate passes the new tree to bind.
 * bind throws NullPointerException at the first id it cannot find, naming it, so any instance it
 * returns has no null field. The root is cast to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;

/**
 * Binding of select_friends_activity: the description above the list, the must-read row with its
 * check box, the selected friends list, the empty layout and the stub for the empty view.
 */
public final class SelectFriendsActivityBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CheckBox cbMustRead;
    /**
     * empty is a layout that is present from the start. It is separate from vsEmptyView, a stub
     * whose contents appear only once it is inflated.
     */
    public final LinearLayout empty;
    public final RelativeLayout rlMustRead;
    public final RecyclerView rvSelectedFriends;
    public final TextView tvDescSub;
    public final TextView tvDescTitle;
    public final TextView tvMustReadTitle;
    public final RelativeLayout upperDescriptionLayer;
    public final View vDivider;
    /**
     * Inflating this stub replaces it in the tree; the field keeps the stub object, not the
     * inflated view.
     */
    public final ViewStub vsEmptyView;

    private SelectFriendsActivityBinding(LinearLayout rootView, CheckBox cbMustRead, LinearLayout empty,
            RelativeLayout rlMustRead, RecyclerView rvSelectedFriends, TextView tvDescSub,
            TextView tvDescTitle, TextView tvMustReadTitle, RelativeLayout upperDescriptionLayer,
            View vDivider, ViewStub vsEmptyView) {
        this.rootView = rootView;
        this.cbMustRead = cbMustRead;
        this.empty = empty;
        this.rlMustRead = rlMustRead;
        this.rvSelectedFriends = rvSelectedFriends;
        this.tvDescSub = tvDescSub;
        this.tvDescTitle = tvDescTitle;
        this.tvMustReadTitle = tvMustReadTitle;
        this.upperDescriptionLayer = upperDescriptionLayer;
        this.vDivider = vDivider;
        this.vsEmptyView = vsEmptyView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent and without attaching, so the root's layout_ attributes are not
     * applied, and the caller has to attach getRoot() itself.
     */
    public static SelectFriendsActivityBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.select_friends_activity, null, false));
    }

    /**
     * view must be the root of select_friends_activity. Only views below it are searched, so the
     * root's own id never matches a lookup, and a root that is not a LinearLayout fails the cast
     * at the end.
     */
    public static SelectFriendsActivityBinding bind(View view) {
        // Reusing id for each lookup makes the message name the view just missed. For example,
        // with cb_must_read and empty present but rl_must_read absent, the throw names
        // rl_must_read and the seven later lookups are skipped.
        int id;
        id = R.id.cb_must_read;
        CheckBox cbMustRead = ViewBindings.findChildViewById(view, id);
        if (cbMustRead == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.empty;
        LinearLayout empty = ViewBindings.findChildViewById(view, id);
        if (empty == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rl_must_read;
        RelativeLayout rlMustRead = ViewBindings.findChildViewById(view, id);
        if (rlMustRead == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rv_selected_friends;
        RecyclerView rvSelectedFriends = ViewBindings.findChildViewById(view, id);
        if (rvSelectedFriends == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_desc_sub;
        TextView tvDescSub = ViewBindings.findChildViewById(view, id);
        if (tvDescSub == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_desc_title;
        TextView tvDescTitle = ViewBindings.findChildViewById(view, id);
        if (tvDescTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_must_read_title;
        TextView tvMustReadTitle = ViewBindings.findChildViewById(view, id);
        if (tvMustReadTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.upper_description_layer;
        RelativeLayout upperDescriptionLayer = ViewBindings.findChildViewById(view, id);
        if (upperDescriptionLayer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.v_divider;
        View vDivider = ViewBindings.findChildViewById(view, id);
        if (vDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.vs_empty_view;
        // Bind before this stub is inflated, since inflating takes the stub out of the tree.
        ViewStub vsEmptyView = ViewBindings.findChildViewById(view, id);
        if (vsEmptyView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Three TextViews and two RelativeLayouts sit side by side in this argument list, so a
        // swap would compile and bind the wrong views.
        return new SelectFriendsActivityBinding((LinearLayout) view, cbMustRead, empty, rlMustRead,
                rvSelectedFriends, tvDescSub, tvDescTitle, tvMustReadTitle, upperDescriptionLayer, vDivider,
                vsEmptyView);
    }
}
