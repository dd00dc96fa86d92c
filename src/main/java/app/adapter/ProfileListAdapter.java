/*
 * Shows a list of profiles as block-user rows. Each row has a thumbnail, a name and a button whose
 * click is dispatched with that row's profile. Holders receive the unblock listener when created.
 * Binding reads the profile at the row's position.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.BlockUserItemBinding;
import app.ui.dispatch.ClickDispatcher;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.setting.privacy.BlockUserViewHolder;

import com.bumptech.glide.request.RequestOptions;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final BlockUserViewHolder.UnBlockListener listener;
    /**
     * The list passed to the constructor is stored directly, so later changes to it show here once
     * the adapter is notified.
     */
    public final List<ProfileModel> profiles;

    public ProfileListAdapter(Context context, BlockUserViewHolder.UnBlockListener listener, ArrayList<ProfileModel> profile_models) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.listener = listener;
        this.profiles = profile_models;
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BlockUserViewHolder viewHolder = (BlockUserViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        ProfileModel profile = profiles.get(position);
        Intrinsics.checkNotNullParameter(profile, "model");
        ImageLoader instance = ImageLoader.INSTANCE;
        String imageUri = profile.getProfileThumbnailUrl();
        BlockUserItemBinding binding = viewHolder.binding;
        CircleImageView circleImageView = (CircleImageView) binding.profileImage;
        Intrinsics.checkNotNullExpressionValue(circleImageView, "ivProfile");
        RequestOptions options = ImageOptions.downsampleOptions;
        ImageLoader.loadImageDefaults(instance, viewHolder.context, imageUri, circleImageView, options, null, 112);
        // The name is set, and then the title button's listener is replaced with one carrying this
        // profile. A recycled row therefore dispatches for its current item, not the one it showed
        // before.
        binding.nameText.setText(profile.getDisplayName());
        ((Button) binding.titleText).setOnClickListener(new ClickDispatcher(viewHolder, 19, profile));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Both parent and viewType are ignored. Every row is the same holder type, built from the
        // adapter's context and the unblock listener.
        return new BlockUserViewHolder(context, listener);
    }
}
