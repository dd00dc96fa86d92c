/*
 * Recycler adapter that shows one row per blocked profile, backed by the profileModelList of a
 * UserBlockViewModel. setData swaps that model, and any null or non-matching input is replaced by
 * an empty model. Binding loads the profile thumbnail and display name into the row. It then
 * attaches a DispatchClickListener carrying the profile to the row's button. Every row uses the
 * same layout, so there is a single content view type.
 */
package com.kakao.story.ui.userblock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;

import app.ui.binding.BlockUserItemBinding;

import app.profile.block.UserBlockViewModel;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.ui.widget.CircleImageView;

import compat.ColorResources;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

public final class UserBlockAdapter extends PagingBaseAdapter {
    /**
     * Set by UserBlockActivity.createAdapter before the adapter is returned to the activity.
     */
    public UnblockListener unblockListener;
    /**
     * Never null: the constructor and setData both fall back to an empty UserBlockViewModel.
     */
    public UserBlockViewModel data;

    public interface UnblockListener {
        void onUnblock(ProfileModel profileModel);
    }

    public final class UserBlockViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VIEW_TYPE = 0;
        public final BlockUserItemBinding binding;

        public UserBlockViewHolder(BlockUserItemBinding blockUserItemBinding) {
            super(blockUserItemBinding.root);
            this.binding = blockUserItemBinding;
            // The holder is an inner class so it can read the adapter's context when resolving the
            // background color.
            Context context = UserBlockAdapter.this.context;
            Object lock = ColorResources.LOCK;
            blockUserItemBinding.root.setBackgroundColor(ColorResources.ColorResolver.getColor(context, R.color.white_100));
            // Replaces the inflated layout params so each row fills the list's width and wraps its
            // content height.
            blockUserItemBinding.root.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    public UserBlockAdapter(Context context) {
        super(context, false, false, false, 8, null);
        this.data = new UserBlockViewModel(null);
    }

    @Override
    public int getContentItemCount() {
        // The count comes straight from the list, so a setData call without a notify on the
        // RecyclerView leaves the view out of step with the data.
        return this.data.profileModelList.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // The layout id doubles as the view type; onCreateContentViewHolder ignores viewType and
        // always inflates this layout.
        return R.layout.block_user_item;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position, int adapterPosition) {
        com.bumptech.glide.request.BaseRequestOptions imageOptions;
        UserBlockViewHolder userBlockViewHolder = (UserBlockViewHolder) viewHolder;
        // The cast passes null through, so a null holder returns here before any binding.
        if (userBlockViewHolder == null) {
            return;
        }
        UserBlockViewModel userBlockViewModel = this.data;
        // Indexed by the content position, not adapterPosition; an index beyond the list's size
        // throws.
        ProfileModel profileModel = userBlockViewModel.profileModelList.get(position);
        // A null entry leaves the holder's views exactly as they were.
        if (profileModel == null) {
            return;
        }
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        Context context = this.context;
        String profileThumbnailUrl = profileModel.getProfileThumbnailUrl();
        CircleImageView circleImageView = (CircleImageView) userBlockViewHolder.binding.profileImage;
        imageOptions = ImageOptions.downsampleOptions;
        // The thumbnail is loaded into the circular image view with the downsample options.
        ImageLoader.loadImageDefaults(imageLoader, context, profileThumbnailUrl, circleImageView, imageOptions, null, 112);
        userBlockViewHolder.binding.nameText.setText(profileModel.getDisplayName());
        // Action 26 forwards the clicked profile to the unblock listener.
        ((Button) userBlockViewHolder.binding.titleText).setOnClickListener(new DispatchClickListener(this, 26, profileModel));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        return new UserBlockViewHolder(BlockUserItemBinding.inflate(from, viewGroup));
    }

    @Override
    public void setData(ContentList contentList) {
        UserBlockViewModel userBlockViewModel;
        // Anything other than a UserBlockViewModel, including null, ends up as an empty model;
        // this method sends no change notification.
        if (contentList instanceof UserBlockViewModel) {
            userBlockViewModel = (UserBlockViewModel) contentList;
        } else {
            userBlockViewModel = null;
        }
        if (userBlockViewModel == null) {
            userBlockViewModel = new UserBlockViewModel(null);
        }
        this.data = userBlockViewModel;
    }
}
