package app.setting.privacy;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of permission_section_layout: the three option rows (not open, open to all, open to
 * friends) and the two description lines. OpenSettingOptionView finds the views by id and hands
 * them in.
 */
public final class PermissionSectionLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RelativeLayout rlNotOpen;
    public final RelativeLayout rlOpenToAll;
    public final RelativeLayout rlOpenToFriends;
    public final TextView tvDescBottom1;
    public final TextView tvDescBottom2;

    public PermissionSectionLayoutBinding(LinearLayout rootView, RelativeLayout rlNotOpen,
            RelativeLayout rlOpenToAll, RelativeLayout rlOpenToFriends, TextView tvDescBottom1,
            TextView tvDescBottom2) {
        this.rootView = rootView;
        this.rlNotOpen = rlNotOpen;
        this.rlOpenToAll = rlOpenToAll;
        this.rlOpenToFriends = rlOpenToFriends;
        this.tvDescBottom1 = tvDescBottom1;
        this.tvDescBottom2 = tvDescBottom2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
