package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.ProfileView;
import com.kakao.story.ui.widget.ReferrerType;

import java.util.List;

import app.followee.ProfileListItemViewHolder;

public final class FriendListAdapter extends HeaderFooterAdapter {
    public ProfileListItemViewHolder.ProfileItemListener listener;
    public ProfileView.RequestCallback<ProfileModel> selectListener;

    /**
     * Binds the profile at the given position; the check mark is shown only
     * on the item whose position equals the header count.
     *
     * @param holder   The ViewHolder to update.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
        ProfileListItemViewHolder profileHolder = (ProfileListItemViewHolder) holder;
        profileHolder.itemListener = listener;
        // Both callbacks are reassigned on every bind so a recycled holder never keeps an earlier
        // adapter's listeners.
        profileHolder.friendshipCallback = selectListener;
        profileHolder.bindProfile((ProfileModel) getItem(position), false);
        // Positions include header rows, so with one header the first data item sits at position 1
        // and only that row gets the check.
        profileHolder.setCheckVisible(position == columnCount);
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new ProfileListItemViewHolder(context,
                ProfileListItemViewHolder.ProfileIconType.FRIENDS,
                null,
                ReferrerType.WITH_TAGS,
                false,
                42);
    }

    public FriendListAdapter(Context context, List list) {
        super(context, list);
    }
}
