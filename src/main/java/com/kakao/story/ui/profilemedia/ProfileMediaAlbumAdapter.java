/*
 * Binds profile media thumbnails into cells of a paging RecyclerView adapter. setData fills the
 * items list with the media of an ActivityMediaResult and refreshes the list.
 * onCreateContentViewHolder inflates a cell and gives it the adapter's click listener.
 * onBindContentViewHolder loads the image's getSqUrl or the video's thumbnail URL and shows or
 * hides a meta icon. A tap on a cell sends that cell's bound media to the view listener of the
 * action-tag screen.
 */
package com.kakao.story.ui.profilemedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.profile.media.ActivityMediaResult;
import app.profile.media.ProfileMediaActionTagView;
import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;

import com.kakao.story.R;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.VideoMediaModel;

import java.util.ArrayList;

public final class ProfileMediaAlbumAdapter extends PagingBaseAdapter {

    /**
     * This is read when each holder is created, so assigning it later leaves existing holders with
     * the old value.
     */
    public MediaViewHolder.ItemClickListener itemClickListener;
    public ArrayList<Media> items;

    public ProfileMediaAlbumAdapter(Context context, boolean isDarkTheme, boolean isSmallTheme) {
        super(context, isDarkTheme, isSmallTheme);
    }

    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        MediaViewHolder itemviewholder = (MediaViewHolder) holder;
        // The holder keeps the bound media so that its click handler sends the item shown now, not
        // the one it was created for.
        Media item = items.get(position);
        itemviewholder.media = item;

        itemviewholder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));

        final int metaIconResId = item.getMetaIconResId();
        // Images use getSqUrl and videos use their thumbnail URL; any other Media subtype is
        // loaded with a null URL.
        final String url;
        if (item instanceof ImageMediaModel) {
            ImageMediaModel mediaModel = (ImageMediaModel) item;
            url = mediaModel.getSqUrl();
        } else if (item instanceof VideoMediaModel) {
            VideoMediaModel mediaModel = (VideoMediaModel) item;
            url = mediaModel.getThumbnailUrl();
        } else {
            url = null;
        }
        ImageLoader.INSTANCE.loadImageNoContext(url, itemviewholder.thumbnailView, ImageOptions.rgb565CenterOptions);
        ImageView metaIconView = itemviewholder.metaIconView;
        // A positive resource ID shows the icon, and any other value makes it INVISIBLE, which
        // keeps its space. Because holders are recycled, each bind must set one state or the
        // other, or a cell keeps the icon it showed before.
        if (metaIconResId > 0) {
            metaIconView.setVisibility(View.VISIBLE);
            metaIconView.setImageResource(metaIconResId);
        } else {
            metaIconView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final int getContentItemViewType(int position) {
        // Every position uses the single cell type 0.
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_home_album_one, parent, false);
        MediaViewHolder item = new MediaViewHolder(v);
        item.clickListener = itemClickListener;
        return item;
    }

    @Override
    public final void setData(ContentList list) {
        items.clear();
        // The cast throws ClassCastException for any ContentList that is not an
        // ActivityMediaResult. The existing list is cleared and refilled, not replaced.
        items.addAll(((ActivityMediaResult) list).mediaList);
        notifyDataSetChanged();
    }

    @Override
    public final int getContentItemCount() {
        return items.size();
    }

    public static final class MediaViewHolder extends RecyclerView.ViewHolder {

        public ItemClickListener clickListener;
        public Media media;
        public final View itemView;
        public final ImageView thumbnailView;
        public final ImageView metaIconView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            thumbnailView = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            metaIconView = (ImageView) itemView.findViewById(R.id.iv_meta);

            // The cell's text and new-marker views are hidden once, at creation, so binding never
            // has to touch them.
            itemView.findViewById(R.id.tv_text).setVisibility(View.GONE);
            itemView.findViewById(R.id.v_new).setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler assumes the listener is a ProfileMediaActionTagListener and that
                    // its activity's view listener is a ProfileMediaActionTagView; any other type
                    // throws ClassCastException. With a null listener, taps do nothing.
                    ItemClickListener listener = clickListener;
                    if (listener != null) {
                        ((ProfileMediaActionTagView) ((ProfileMediaActionTagListener) listener).activity.getViewListener()).selectMedia(media);
                    }
                }
            });
        }

        public interface ItemClickListener {}
    }
}
