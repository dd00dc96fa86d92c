/*
 * Shows the selected profiles as removable items, reading the count and each item directly from
 * SelectedProfileModel. The constructor registers the adapter as an observer, so every change,
 * including those made by its own clicks, comes back through update, which maps the change type to
 * the matching notify call. Tapping an item removes that profile by the id stored in the item's
 * tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.SelectedProfileModel;
import com.kakao.story.ui.widget.CircleImageView;

import java.util.Observable;
import java.util.Observer;

/**
 * Selected friend recycler view adapter.
 */
public final class SelectedFriendAdapter extends RecyclerView.Adapter implements View.OnClickListener, Observer {

    public final Context context;

    public final SelectedProfileModel selected;
    /**
     * A clicked view whose tag equals this value clears the whole selection instead of removing a
     * single id.
     */
    public final int TAG_DELETE_ALL = -10;

    public SelectedFriendAdapter(final Context context, final SelectedProfileModel selected) {
        this.context = context;
        this.selected = selected;
        // Registering here means update receives a ChangeInfo for each insert or removal, so
        // onClick does not need to notify the adapter itself.
        selected.addObserver(this);
    }

    @Override
    public int getItemCount() {
        return selected.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id follows the row, not the profile in it.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        SelectedFriendHolder friendHolder = (SelectedFriendHolder) holder;
        ProfileModel profile = selected.getItem(position);
        // When the model has no profile at this position, the holder keeps whatever it showed
        // before.
        if (null == profile) {
            return;
        }
        ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, context, profile.getProfileThumbnailUrl(), friendHolder.profileImage, ImageOptions.downsampleOptions, null, 112);
        friendHolder.nameText.setText(profile.getDisplayName());
        // The profile id stored here is what onClick reads to decide which selection to remove.
        friendHolder.itemView.setTag(Integer.valueOf(profile.getId()));
        // The spoken description is the name followed by the delete-button wording, since tapping
        // the item removes it.
        friendHolder.itemView.setContentDescription(profile.getDisplayName() + context.getString(R.string.ko_talkback_description_delete_button));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_friend_item, parent, false);

        // id of the child view that is checked next, reported when it is missing
        int missingId = R.id.iv_delete;
        // iv_delete is only checked for presence; the holder keeps references to the image and the
        // name only.
        if (view.findViewById(R.id.iv_delete) != null) {
            missingId = R.id.iv_profile;
            CircleImageView profileImage = view.findViewById(R.id.iv_profile);
            if (profileImage != null) {
                missingId = R.id.tv_name;
                TextView nameText = view.findViewById(R.id.tv_name);
                if (nameText != null) {
                    SelectedFriendHolder holder = new SelectedFriendHolder((LinearLayout) view);
                    holder.profileImage = profileImage;
                    holder.nameText = nameText;
                    // The listener goes on the whole item view, because that is the view whose tag
                    // onBindViewHolder sets.
                    holder.itemView.setOnClickListener(this);

                    return holder;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class SelectedFriendHolder extends RecyclerView.ViewHolder {

        public CircleImageView profileImage;
        public TextView nameText;

        public SelectedFriendHolder(final View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // A tag that is missing or not an Integer makes the click do nothing.
        Integer tag = object instanceof Integer ? (Integer) object : null;
        if (tag == null) {
            return;
        }

        if (tag.intValue() == TAG_DELETE_ALL) {
            selected.removeAll();
        } else {
            // Removing by id makes the model report REMOVED, and update then animates the removal.
            selected.remove(tag.intValue());
        }
    }

    @Override
    public void update(final Observable observable, final Object data) {
        SelectedProfileModel.ChangeInfo info = data instanceof SelectedProfileModel.ChangeInfo ? (SelectedProfileModel.ChangeInfo) data : null;
        if (null == info) {
            return;
        }

        SelectedProfileModel.ChangeType type = info.getType();
        switch (type) {
            case INSERTED:
                notifyItemInserted(info.getIndex());
                break;
            case REMOVED:
                // When the last item is removed, a full refresh is used instead of an item
                // removal. For example, with one selected profile, removing it leaves size 0, so
                // notifyDataSetChanged runs.
                if (selected.size() == 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRemoved(info.getIndex());
                }
                break;
            // Any other change type, such as a clear of all items, redraws the whole list.
            default:
                notifyDataSetChanged();
                break;
        }
    }
}
