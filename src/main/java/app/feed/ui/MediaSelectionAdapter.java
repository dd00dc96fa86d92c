/*
 * A RecyclerView adapter for a row of picked media. Items are appended through addItem, and each
 * row shows a small center-cropped thumbnail, a GIF or video badge, and a close button. The Glide
 * request manager is obtained once in the constructor and handed to every view holder, which uses
 * it for thumbnail loads. Clicks on the close button go to a ClickRouter built with the holder,
 * the code 6 and this adapter.
 */
package app.feed.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.clicks2.ClickRouter;
import app.ui.binding.ActionTagParentItemBinding;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import com.bumptech.glide.request.RequestOptions;
import com.kakao.story.R;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.util.MediaUtils;

import java.util.ArrayList;


public final class MediaSelectionAdapter extends RecyclerView.Adapter {

    /**
     * Backing list in display order; adapter positions index directly into it.
     */
    public final ArrayList<MediaItem> items = new ArrayList<>();
    public final com.bumptech.glide.RequestManager glideRequestManager;
    public OnMediaRemovedListener onMediaRemovedListener;

    public MediaSelectionAdapter(Context context) {
        super();
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        glideRequestManager = ImageLoader.getRequestManager(context);
    }

    /**
     * Reads its three image views from the binding's tvHashtag, ivIcon and ivArrow fields, using
     * them as the selection image, the badge and the close button respectively.
     */
    public static final class SelectionViewHolder extends RecyclerView.ViewHolder {
        public SelectionViewHolder(ActionTagParentItemBinding actionTagParentItemBinding, com.bumptech.glide.RequestManager requestManager) {
            super((ConstraintLayout) actionTagParentItemBinding.container);
            this.glideRequestManager = requestManager;
            ImageView imageView = (ImageView) actionTagParentItemBinding.tvHashtag;
            this.selectionImage = imageView;
            ImageView imageView2 = (ImageView) actionTagParentItemBinding.ivIcon;
            this.iconImage = imageView2;
            ImageView imageView3 = (ImageView) actionTagParentItemBinding.ivArrow;
            this.closeImage = imageView3;
        }

        public final ImageView selectionImage;
        public final ImageView iconImage;
        public final ImageView closeImage;
        public final com.bumptech.glide.RequestManager glideRequestManager;
    }

    public interface OnMediaRemovedListener {
        void onMediaRemoved(MediaItem media);
    }

    /**
     * An empty list gets a full refresh for its first item. Later items are reported as a single
     * insert at the end, e.g. with 3 items already present the new one is announced at position 3.
     */
    public final void addItem(MediaItem mediaItem) {
        ArrayList arrayList = this.items;
        // The size is read before adding, so i == 0 means this is the first item.
        int i = items.size();
        arrayList.add(mediaItem);
        if (i == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(arrayList.size() - 1);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SelectionViewHolder viewHolder2 = (SelectionViewHolder) viewHolder;
        MediaItem mediaItem = items.get(i);
        String path = mediaItem.mediaPath;
        String imageUrl = mediaItem.thumbnailPath;
        // mediaPath is used only when it is a valid URL; otherwise thumbnailPath is used instead,
        // e.g. for a plain path with no scheme.
        if (!URLUtil.isValidUrl(path)) {
            path = imageUrl;
        }
        ImageLoader imageLoader2 = ImageLoader.INSTANCE;
        Context context = viewHolder2.itemView.getContext();
        ImageView imageView = viewHolder2.selectionImage;
        // Clears any load still pending on this recycled image view, so an older request cannot
        // land on the new row.
        ImageLoader.clearTarget(context, imageView);
        // When neither a valid URL nor a thumbnail path exists, the item's Uri is loaded instead.
        if (TextUtils.isEmpty(path)) {
            Uri uri = mediaItem.getUri();
            RequestOptions displayImageOptions = ImageOptions.smallCenterCropOptions;
            ImageLoader.loadUri(viewHolder2.glideRequestManager, uri, imageView, displayImageOptions, null);
        } else {
            RequestOptions displayImageOptions2 = ImageOptions.smallCenterCropOptions;
            ImageView imageView2 = viewHolder2.selectionImage;
            ImageLoader.loadImageDefault(viewHolder2.glideRequestManager, path, imageView2, displayImageOptions2, null, 112);
        }
        String str = mediaItem.mimeType;
        // The GIF badge takes priority over the video badge. Anything else hides the badge so a
        // recycled row does not keep an old one.
        if (MediaUtils.isGifMimeType(str)) {
            viewHolder2.iconImage.setImageResource(R.drawable.ico_gif);
            viewHolder2.iconImage.setVisibility(View.VISIBLE);
        } else {
            if (mediaItem.isVideo()) {
                viewHolder2.iconImage.setImageResource(R.drawable.ico_video);
                viewHolder2.iconImage.setVisibility(View.VISIBLE);
                return;
            }
            viewHolder2.iconImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
        // Inflated without attaching to the parent, as RecyclerView attaches the view itself.
        View inflate = layoutInflaterFrom.inflate(R.layout.media_picker_selection_item, viewGroup, false);
        // i2 tracks the id being looked up, so the exception below names the first view that is
        // missing.
        int i2 = R.id.close;
        ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.close);
        if (imageView != null) {
            i2 = R.id.icon;
            ImageView imageView2 = ViewBindings.findChildViewById(inflate, R.id.icon);
            if (imageView2 != null) {
                i2 = R.id.selection;
                ImageView imageView3 = ViewBindings.findChildViewById(inflate, R.id.selection);
                if (imageView3 != null) {
                    final SelectionViewHolder selectionViewHolder = new SelectionViewHolder(new ActionTagParentItemBinding((ConstraintLayout) inflate, imageView, imageView2, imageView3, 1), this.glideRequestManager);
                    final ClickRouter clickRouter = new ClickRouter(selectionViewHolder, 6, this);
                    ImageView ivClose = selectionViewHolder.closeImage;
                    ivClose.setOnClickListener(clickRouter);
                    return selectionViewHolder;
                }
            }
        }
        // Reached when close, icon or selection is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }
}
