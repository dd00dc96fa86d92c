/*
 * Collects the views of a friend selection screen under a LinearLayout root, among them cbMustRead
 * and rlMustRead, the rvSelectedFriends recycler, the description texts, a divider and an
 * empty-view stub. Instances come only from the public constructor, which takes all eleven
 * references at once.
 */
package binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of select_friends_activity: the views its callers read, found by id.
 */
public final class SelectFriendsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CheckBox cbMustRead;
    /**
     * A plain LinearLayout named empty, separate from the vsEmptyView stub below; both are kept.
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
     * This reference stays the ViewStub even after inflation; the inflated view has to be taken
     * from the value inflate() returns.
     */
    public final ViewStub vsEmptyView;

    /**
     * Parameter order matches field order; swapping two arguments of the same type, such as the
     * three TextViews, compiles but binds the wrong view.
     */
    public SelectFriendsBinding(LinearLayout rootView, CheckBox cbMustRead, LinearLayout empty,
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
}
