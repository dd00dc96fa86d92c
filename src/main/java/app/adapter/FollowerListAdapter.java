/*
 * Shows a list of followers in a header/footer list, one profile row per item. The caller must set
 * listener before any row is bound and menuExecutor before any row is created. Without them,
 * bindItem and createItemHolder throw. Each row gets the follower's profile, the shared follow
 * callback, and a check mark on one position.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.followee.ProfileContextMenuController;
import app.followee.ProfileListItemViewHolder;

import com.kakao.story.data.model.FollowerModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.ProfileFollowable;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FollowerListAdapter extends HeaderFooterAdapter {
    public ProfileContextMenuController menuExecutor;
    public ProfileFollowable.FollowCallback<ProfileModel> imageCallback;
    public ProfileListItemViewHolder.ProfileItemListener listener;

    public FollowerListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        ProfileListItemViewHolder profileListItemViewHolder = (ProfileListItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(profileListItemViewHolder, "holder");
        FollowerModel followerModel = (FollowerModel) getItem(position);
        // A null item gives a null profile to bindProfile instead of failing here.
        ProfileModel followerProfile = followerModel != null ? followerModel.getFollowerProfile() : null;

        ProfileListItemViewHolder.ProfileItemListener profileItemListener = this.listener;
        if (profileItemListener != null) {
            profileListItemViewHolder.itemListener = profileItemListener;
            profileListItemViewHolder.followCallback = this.imageCallback;
            profileListItemViewHolder.bindProfile(followerProfile, false);
            // The check mark shows only on the row whose position equals columnCount. Every other
            // row has it hidden, which also resets recycled rows.
            profileListItemViewHolder.setCheckVisible(position == this.columnCount);
            return;
        }
        // Reached only when listener was never assigned. The throw stops binding with an
        // uninitialized-property error.
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        throw null;
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ProfileListItemViewHolder.ProfileIconType type = ProfileListItemViewHolder.ProfileIconType.FOLLOWEE;
        ProfileContextMenuController profileContextMenuController = this.menuExecutor;
        if (profileContextMenuController != null) {
            // Every row holder shares the one menuExecutor instance. An unset menuExecutor makes
            // holder creation throw below.
            return new ProfileListItemViewHolder(this.context, type, profileContextMenuController, null, false, 50);
        }
        Intrinsics.throwUninitializedPropertyAccessException("menuExecutor");
        throw null;
    }
}
