/*
 * Binds like entries to profile rows in a header/footer list. Each row shows the liker's
 * thumbnail, the name with a birthday badge when flagged, the reaction type as text and icon, and
 * a friendship button. Rows are built from the adapter's context. The listener given at
 * construction is handed to every holder so its friendship button can report back.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FriendItemBinding;
import app.feed3.ProfileViewHolder;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import com.bumptech.glide.request.RequestOptions;
import com.kakao.story.R;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.ReferrerType;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class LikeListAdapter extends HeaderFooterAdapter {
    /**
     * May be null. It is copied into each holder on bind.
     */
    public final ProfileViewHolder.ProfileItemListener listener;

    public LikeListAdapter(Context context, ArrayList<LikeModel> model, ProfileViewHolder.ProfileItemListener listener) {
        super(context, model);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        this.listener = listener;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ProfileViewHolder viewHolder = (ProfileViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Assigned before friendshipButton.bind below, which reads it back from the holder.
        viewHolder.listener = listener;
        LikeModel model = (LikeModel) getItem(position);
        // A null item leaves the recycled row's previous content in place.
        if (model != null) {
            ProfileModel profile = model.getActor();
            viewHolder.itemView.setOnClickListener(new DispatchClickListener(viewHolder, 11, profile));
            ImageLoader instance = ImageLoader.INSTANCE;
            String imageUri = profile.getProfileThumbnailUrl();
            FriendItemBinding binding = viewHolder.binding;
            CircleImageView circleImageView = (CircleImageView) binding.ivProfile;
            Intrinsics.checkNotNullExpressionValue(circleImageView, "ivProfile");
            RequestOptions options = ImageOptions.downsampleOptions;
            ImageLoader.loadImageDefaults(instance, viewHolder.context, imageUri, circleImageView, options, null, 112);
            String displayName = profile.getDisplayName();
            // The else branch clears the badge because holders are recycled; a row that last
            // showed a birthday would otherwise keep it.
            if (profile.getIsBirthday()) {
                binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_badge_birth_s, 0);
                binding.tvName.setCompoundDrawablePadding(viewHolder.context.getResources().getDimensionPixelSize(R.dimen.profile_name_drawable_margin));
            } else {
                binding.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            binding.tvName.setText(displayName);
            Context context = viewHolder.context;
            // The like type supplies both the label string resource and the small icon, so the
            // text and the image come from the same source.
            LikeModel.Type type = model.getType();
            String typeName = context.getString(type.getNameId());
            Intrinsics.checkNotNullExpressionValue(typeName, "getString(...)");
            viewHolder.imageView.setContentDescription(typeName);
            viewHolder.imageView.setImageResource(type.getSmallResId());
            binding.tvEmotion.setText(typeName);
            binding.tvEmotion.setVisibility(View.VISIBLE);
            // Screen readers hear the display name, a space, then the reaction label.
            viewHolder.itemView.setContentDescription(profile.getDisplayName() + " " + typeName);
            viewHolder.friendshipButton.bind(profile, ReferrerType.LIKES, viewHolder.listener);
            viewHolder.friendshipButton.getOnClickListeners().add(new com.google.android.material.search.k_2(21, viewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent is not used. The holder is built from the adapter's context.
        return new ProfileViewHolder(context);
    }
}
