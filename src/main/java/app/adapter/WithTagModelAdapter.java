/*
 * Binds WithTagModel items into WithTagViewHolder rows inside a HeaderFooterAdapter list, setting
 * the avatar, the name with an optional birthday badge, the friendship button and a row click that
 * carries the model. Items are fetched with getItem, and rows are created by createItemHolder.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.model.WithTagModel;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ReferrerType;

import java.util.List;

import app.clicks2.ClickRouter;
import app.feed3.WithTagViewHolder;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

public final class WithTagModelAdapter extends HeaderFooterAdapter {
    /**
     * Copied into each holder on bind before the null check, and passed on to the friendship
     * button.
     */
    public WithTagViewHolder.WithTagItemListener itemListener;

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
        WithTagViewHolder holder2 = (WithTagViewHolder) holder;
        holder2.listener = itemListener;
        WithTagModel model = (WithTagModel) getItem(position);
        // When getItem yields null only the listener is updated, and the row keeps what it showed
        // before.
        if (model != null) {
            holder2.itemView.setOnClickListener(new ClickRouter(holder2, 10, model));
            String profileThumbnailUrl = model.getProfileThumbnailUrl();
            CircleImageView ivProfile = (CircleImageView) holder2.binding.ivProfile;
            ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, holder2.context, profileThumbnailUrl, ivProfile, ImageOptions.downsampleOptions, null, 112);
            String displayName = model.getDisplayName();
            // A birthday places a badge at the end of the name with padding from
            // profile_name_drawable_margin; otherwise all compound drawables are cleared so a
            // recycled row loses an earlier badge.
            if (model.isBirthday()) {
                holder2.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_badge_birth_s, 0);
                holder2.binding.tvName.setCompoundDrawablePadding(holder2.context.getResources().getDimensionPixelSize(R.dimen.profile_name_drawable_margin));
            } else {
                holder2.binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder2.binding.tvName.setText(displayName);
            // The listener passed here is the holder's, which was just set from itemListener.
            holder2.friendshipButton.bind(model, ReferrerType.WITH_TAGS, holder2.listener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new WithTagViewHolder(context);
    }

    public WithTagModelAdapter(Context context, List list) {
        super(context, list);
    }
}
