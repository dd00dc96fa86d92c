/*
 * Connects the friend list adapter's section toggle to the fragment's permission notice. A true
 * flag hides the notice outright, while false recomputes it with updatePermissionNoti, so it
 * reappears only when the fragment's permission and profileIds still call for it. Both paths read
 * tvPermissionNoti and throw if createAdapter has not set it.
 */
package app.followee;

import android.view.View;

import app.adapter.FriendListSectionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FriendsPermissionListener implements FriendListSectionAdapter.SectionToggleListener {
    public final FriendsListFragment fragment;

    public FriendsPermissionListener(FriendsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggle(boolean hideNotice) {
        FriendsListFragment fragment = this.fragment;
        if (hideNotice) {
            View tvPermissionNoti = fragment.tvPermissionNoti;
            if (tvPermissionNoti == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvPermissionNoti");
                throw null;
            }
            tvPermissionNoti.setVisibility(View.GONE);
        } else {
            fragment.updatePermissionNoti();
        }
    }
}
