/*
 * Shows media thumbnails from a ProfileMediaListResult in a paging RecyclerView adapter. setData
 * takes the media list and resets the selection. Each row inflates a square item layout and loads
 * its thumbnail and optional meta icon. Click listeners are chosen by whether the item is an image
 * or a video, and they receive this adapter and the row binding. For video rows, a GIF still
 * animating in a recycled view is stopped before the row is rebound.
 */
package app.profile.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.feed.activity.ViewClickDispatcher;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.ui.binding.ProfileMediaItemBinding;
import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;

import com.kakao.story.R;
import com.kakao.story.data.response.ImageResponse;
import com.kakao.story.data.response.MediaResponse;
import com.kakao.story.data.response.VideoResponse;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.SquaredFrameLayout;

import java.util.List;

public final class ProfileMediaDefaultImageAdapter extends PagingBaseAdapter {
    public ProfileMediaDefaultImagePresenter presenter;
    /**
     * Null until setData runs; while null, the item count is 0 and binds fall back to no url and
     * no meta icon.
     */
    public List<? extends MediaResponse> contents;
    /**
     * Set to -1 by setData each time new content arrives.
     */
    public int selectedPosition;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ProfileMediaItemBinding binding;

        public ViewHolder(ProfileMediaItemBinding binding) {
            // The inflated root must be a SquaredFrameLayout, or this cast fails.
            super((SquaredFrameLayout) binding.root);
            this.binding = binding;
            ImageView viewNew = (ImageView) binding.vNew;
            // The v_new image is hidden once, when the holder is created; binding never changes
            // it.
            viewNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(ContentList contentResult) {
        this.selectedPosition = -1;
        // Any ContentList other than ProfileMediaListResult fails this cast with
        // ClassCastException.
        this.contents = ((ProfileMediaListResult) contentResult).mediaList;
    }

    @Override
    public int getContentItemCount() {
        List<? extends MediaResponse> list = this.contents;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getContentItemViewType(int itemIndex) {
        // Every row uses the same layout, so there is a single view type.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int idx) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.profile_default_image_item, parent, false);
        // i always holds the id currently being looked up, so a failed lookup leaves the missing
        // view's id in i for the message below.
        int i = R.id.gif_view;
        StoryGifImageView gifView = ViewBindings.findChildViewById(view, i);
        if (gifView != null) {
            i = R.id.iv_meta;
            ImageView meta = ViewBindings.findChildViewById(view, i);
            if (meta != null) {
                i = R.id.iv_multi_select;
                ImageView multiSelect = ViewBindings.findChildViewById(view, i);
                if (multiSelect != null) {
                    i = R.id.iv_thumbnail;
                    ImageView thumbnail = ViewBindings.findChildViewById(view, i);
                    if (thumbnail != null) {
                        i = R.id.v_new;
                        ImageView vNew = ViewBindings.findChildViewById(view, i);
                        if (vNew != null) {
                            ProfileMediaItemBinding binding = new ProfileMediaItemBinding((SquaredFrameLayout) view, gifView, meta, multiSelect, thumbnail, vNew, 1);
                            return new ViewHolder(binding);
                        }
                    }
                }
            }
        }
        // For example, if iv_meta is absent, i still equals R.id.iv_meta and the exception names
        // that resource.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, int idx) {
        Drawable drawable;
        ViewHolder viewHolder = (ViewHolder) holder;
        MediaResponse mediaResponse = null;
        List<? extends MediaResponse> list = this.contents;
        if (list != null) {
            // With contents null, mediaResponse stays null, so thumbnailUrl is null and metaIcon
            // 0.
            mediaResponse = list.get(position);
        }
        String thumbnailUrl = mediaResponse != null ? mediaResponse.getThumbnailUrl() : null;
        int metaIcon = mediaResponse != null ? mediaResponse.getMetaIcon() : 0;
        ProfileMediaItemBinding binding = viewHolder.binding;

        ImageView ivMultiSelect = (ImageView) binding.ivMultiSelect;
        // Holders are recycled, so multi-select and the GIF view are reset to hidden on every bind
        // and only the thumbnail is shown.
        ivMultiSelect.setVisibility(View.GONE);

        ImageView ivThumbnail = (ImageView) binding.ivThumbnail;
        ivThumbnail.setVisibility(View.VISIBLE);

        StoryGifImageView storyGifImageView = (StoryGifImageView) binding.gifView;
        storyGifImageView.setVisibility(View.GONE);

        // An image item gets only a thumbnail listener. An item that is neither an image nor a
        // video gets no listener in this bind.
        if (mediaResponse instanceof ImageResponse) {
            ivThumbnail.setOnClickListener(new StoryTellerClickListener(position, 0, this, binding));
        } else if (mediaResponse instanceof VideoResponse) {
            // Stop a GIF that may still be playing in a recycled view
            Drawable currentDrawable = storyGifImageView.getGifImageView().getDrawable();
            if (currentDrawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                drawable = currentDrawable;
            } else {
                drawable = null;
            }
            com.bumptech.glide.load.resource.gif.GifDrawable gifDrawable = (com.bumptech.glide.load.resource.gif.GifDrawable) drawable;
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
            StoryTellerMediaClickListener onClickListener = new StoryTellerMediaClickListener(binding, mediaResponse, this, position);
            ivThumbnail.setOnClickListener(onClickListener);
            // The GIF view's clicks go through a ViewClickDispatcher built with code 5 and this
            // adapter.
            storyGifImageView.setOnClickListener(new ViewClickDispatcher(5, this));
        }

        ImageLoader imageLoader = ImageLoader.INSTANCE;
        Context context = this.context;
        // The thumbnail loads with RGB_565 center options; a null url from a missing item is
        // passed on as is.
        ImageLoader.loadImageDefaults(imageLoader, context, thumbnailUrl, ivThumbnail, ImageOptions.rgb565CenterOptions, null, 112);

        View imageView = binding.ivMeta;
        // A positive value is used as a drawable resource id. With 0 or less, the view is set
        // INVISIBLE, so it keeps its space in the layout.
        if (metaIcon > 0) {
            ((ImageView) imageView).setVisibility(View.VISIBLE);
            ((ImageView) imageView).setImageResource(metaIcon);
        } else {
            ((ImageView) imageView).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every argument, including the Kotlin default marker, is passed unchanged to
     * PagingBaseAdapter.
     */
    public ProfileMediaDefaultImageAdapter(Context context, boolean hasHeader, boolean hasFooter, boolean hasLoadMore, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(context, hasHeader, hasFooter, hasLoadMore, mask, marker);
    }
}
