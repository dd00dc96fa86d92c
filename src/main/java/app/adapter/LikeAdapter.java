/*
 * Binds like entries to rows. Each row shows the liker's profile image, their name with an
 * optional birthday badge, the like-type icon and a friendship button, and carries click and
 * context-menu listeners. createItemHolder makes every item holder a LikeViewHolder, which
 * bindItem relies on when it casts.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed3.LikeContextMenuListener;
import app.feed3.LikeViewHolder;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.ui.binding.FriendItemBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ProfileView;
import com.kakao.story.ui.widget.ReferrerType;

import java.util.List;

public final class LikeAdapter extends HeaderFooterAdapter {
    /**
     * Passed to each row's context-menu listener.
     */
    public final boolean showMenu;
    public final LikeViewHolder.LikeItemListener clickListener;

    public LikeAdapter(Context context, List<LikeModel> model, boolean showMenu,
            LikeViewHolder.LikeItemListener clickListener) {
        super(context, model);
        this.showMenu = showMenu;
        this.clickListener = clickListener;
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        LikeViewHolder holder = (LikeViewHolder) viewHolder;
        LikeModel like = (LikeModel) getItem(position);
        // The model is stored on the holder before the null check. A null entry therefore clears
        // the holder's reference but leaves its views as they were last bound.
        holder.likeModel = like;
        if (like != null) {
            ProfileModel actor = like.getActor();
            holder.itemView.setOnClickListener(new com.kakao.story.ui.activity.DispatchClickListener(holder, 11, actor));
            holder.itemView.setOnCreateContextMenuListener(new LikeContextMenuListener(holder, showMenu));
            String profileThumbnailUrl = actor.getProfileThumbnailUrl();
            FriendItemBinding binding = holder.binding;
            CircleImageView ivProfile = (CircleImageView) binding.ivProfile;
            ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, holder.context, profileThumbnailUrl, ivProfile,
                    ImageOptions.profileOptions, null, 112);
            String displayName = actor.getDisplayName();
            boolean isBirthday = actor.getIsBirthday();
            TextView tvName = binding.tvName;
            Context context = holder.context;
            // Rows are recycled, so the badge is cleared explicitly when the actor has no
            // birthday. Otherwise the badge sits to the right of the name, padded by
            // R.dimen.profile_name_drawable_margin.
            if (isBirthday) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_badge_birth_s, 0);
                tvName.setCompoundDrawablePadding(context.getResources()
                        .getDimensionPixelSize(R.dimen.profile_name_drawable_margin));
            } else {
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            tvName.setText(displayName);
            LikeModel.Type type = like.getType();
            String typeName = context.getString(type.getNameId());
            ImageView likeIcon = holder.imageView;
            likeIcon.setContentDescription(typeName);
            likeIcon.setImageResource(type.getSmallResId());
            // The row's description is the display name, a space, and the like type's label.
            holder.itemView.setContentDescription(actor.getDisplayName() + " " + typeName);
            LikeViewHolder.LikeItemListener listener = holder.listener;
            ProfileView profileView = holder.friendshipButton;
            // The friendship button is bound with the LIKES referrer and the holder's own
            // listener.
            profileView.bind(actor, ReferrerType.LIKES, listener);
            profileView.getOnClickListeners().add(new com.google.android.material.textfield.i_2(24, holder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // parent is not passed on; each holder is built from the adapter's context and
        // clickListener.
        LikeViewHolder.LikeItemListener listener = clickListener;
        Context context = this.context;
        return new LikeViewHolder(context, listener);
    }
}
