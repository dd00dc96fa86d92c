/*
 * Feeds the album picker's media grid. Rows come from filteredItems once filterItems has built it,
 * otherwise from items, and getItem, getItemCount, getItemId and formatSectionName all follow that
 * same order, so they stay consistent with each other. onBindViewHolder loads each thumbnail
 * through Glide with a MediaLoadListener, which flags failed items broken so later binds show the
 * failure icon. The checkbox number and stroke come from the shared MediaSelectionInfo, and ids
 * are the media ids with stable ids enabled.
 */
package app.feed.ui;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.kakao.story.R;
import com.kakao.story.data.loader.Bucket;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.util.MediaUtils;

import app.common.AppConfig;
import app.fastscroll.SectionIndexAdapter;
import app.glide.transform.ImageLoader;
import app.ui.click.ClickDispatcher;
import emoticon.ui.EmoticonClickListener;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 앨범 피커 화면에서 사용되는 미디어 목록 어답터 입니다.
 *
 */
public final class MediaPickerAdapter extends RecyclerView.Adapter implements SectionIndexAdapter {
    public final Context context;
    public final RequestManager requestManager;
    /**
     * Applied to the checkbox during bind, but the selection info sets the checkbox again right
     * after.
     */
    public final LinkedList<Integer> selectedPositions = new LinkedList<>();
    public final int viewType;
    public MediaSelectionInfo selection;
    public OnItemClickListener onItemClickListener;
    public Bucket bucket;
    public List<MediaItem> items;
    /**
     * Null until filterItems runs; from then on it replaces items as the source for counts, ids,
     * labels and binding.
     */
    public ArrayList filteredItems;
    /**
     * Fixed at -1, and bound positions are never negative, so the stroke's visibility ends up
     * following selection alone.
     */
    public final int focusedPosition = -1;

    public MediaPickerAdapter(Context context) {
        this.context = context;
        viewType = 1;
        requestManager = ImageLoader.getRequestManager(context);
        // Ids come from getItemId as media ids, so RecyclerView can match views to media across
        // data changes.
        setHasStableIds(true);
    }

    /**
     * Fast-scroll label, read from the filtered list when built, else items. Out-of-range positions
     * or a missing list give an empty string.
     */
    @Override
    public String formatSectionName(int position) {
        MediaItem item;
        // The bound comes from getItemCount, which prefers the same list chosen below.
        if (position < 0 || getItemCount() <= position) {
            return "";
        }
        List<MediaItem> list = filteredItems != null ? (List<MediaItem>) filteredItems : items;
        if (list != null) {
            item = list.get(position);
            if (item != null) {
                // dateTaken is in seconds and is scaled to milliseconds; for example 1,000 seconds
                // becomes 1,000,000 ms before formatting.
                return DateFormat.format("yyyy-MM-dd", item.dateTaken * 1000).toString();
            }
        }
        return "";
    }

    /**
     * Prefers filteredItems; a null entry there, or no filtered list at all, falls back to items
     * at the same position. It returns null only when neither list exists, and it does not check
     * the position's range.
     */
    public final MediaItem getItem(int position) {
        MediaItem item;
        ArrayList list = filteredItems;
        if (list != null) {
            item = (MediaItem) list.get(position);
            if (item != null) {
                return item;
            }
        }
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // An existing filtered list wins even when empty, so a bucket with no matches shows 0 rows
        // while items still holds all the media.
        ArrayList list = filteredItems;
        int size;
        if (list != null) {
            size = list.size();
        } else {
            size = 0;
            if (items != null) {
                size = items.size();
            }
        }
        return size;
    }

    /**
     * getOrNull keeps out-of-range positions from throwing; it falls back from filteredItems to
     * items, then to Long.MIN_VALUE when neither list has an entry.
     */
    @Override
    public long getItemId(int position) {
        MediaItem item;
        MediaItem filteredItem;
        if (filteredItems != null) {
            filteredItem = (MediaItem) CollectionsKt.getOrNull(filteredItems, position);
            if (filteredItem != null) {
                return filteredItem.mediaId;
            }
        }
        if (items != null) {
            item = CollectionsKt.getOrNull(items, position);
            if (item != null) {
                return item.mediaId;
            }
        }
        return -9223372036854775808L;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single type set in the constructor, so onCreateViewHolder can ignore
        // its viewType argument.
        return viewType;
    }

    /**
     * Rebuilds filteredItems from items for the current bucket and sends no change notification,
     * so the caller must refresh the view. When items is null it returns early and leaves any
     * earlier filtered list in place.
     */
    public final void filterItems() {
        if (items == null) {
            return;
        }
        ArrayList list = filteredItems = new ArrayList<>();
        ArrayList matched = new ArrayList<>();
        Iterator<MediaItem> iterator = items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                list.addAll(matched);
                return;
            }

            MediaItem item = iterator.next();
            // Matches items in the same bucket, with a null bucket matching null-bucket items; ids
            // -2, -3 and -4 instead match every video, GIF or favorite item. For example, with
            // bucket id -2 a video from any album is kept.
            if (Intrinsics.areEqual(item.bucket, bucket)
                    || (bucket != null && bucket.bucketId == -2 && item.isVideo())
                    || (bucket != null && bucket.bucketId == -3 && com.kakao.story.util.MediaUtils.isGifMimeType(item.mimeType))
                    || (bucket != null && bucket.bucketId == -4 && item.isFavorite)) {
                matched.add(item);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaItem item = getItem(position);
        if (item != null) {
            MediaItemViewHolder itemHolder = (MediaItemViewHolder) holder;
            ImageLoader helper = ImageLoader.INSTANCE;

            ImageView imageView = itemHolder.thumbnail;
            // Clears any earlier request on this recycled view so a late load for another position
            // cannot land in it.
            ImageLoader.clearTarget(context, imageView);
            imageView.setImageDrawable(null);

            String mime = item.mimeType;
            itemHolder.gifIcon.setVisibility(MediaUtils.isGifMimeType(mime) ? View.VISIBLE : View.GONE);
            itemHolder.fullViewButton.setOnClickListener(new EmoticonClickListener(position, 3, this, itemHolder));

            if (mime != null && StringsKt.startsWith(mime, "video", false)) {
                itemHolder.durationText.setVisibility(View.VISIBLE);
                // Rounded to the nearest second: 65,400 ms gives 65.4, which rounds to 65 and is
                // shown as "01:05".
                int sec = Math.round(item.durationMillis / 1000.0F);
                String durationString = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(sec / 60), Integer.valueOf(sec % 60)}, 2));
                itemHolder.durationText.setText(durationString);
            } else {
                itemHolder.durationText.setVisibility(View.GONE);
            }

            // Broken items skip the load entirely and show only the failure icon.
            if (!item.broken) {
                itemHolder.loadFailedIcon.setVisibility(View.GONE);
                itemHolder.fullViewButton.setVisibility(View.VISIBLE);
                // Uses the thumbnail path first, then the media path, and only when neither gives
                // a non-empty path does it use the item's own Uri.
                String path = item.thumbnailPath;
                if (path == null) {
                    path = item.mediaPath;
                }
                Uri uri = (path != null && path.length() != 0) ? Uri.fromFile(new File(path)) : item.getUri();
                // RGB_565 uses less memory per pixel than ARGB_8888; the signature keys the cache
                // on dateTaken, so a changed dateTaken forces a new load.
                RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .signature(new ObjectKey(item.dateTaken + ""));
                // Thumbnails are decoded at a quarter of the screen width.
                int size = AppConfig.screenWidth / 4;
                // On a 1080-pixel-wide screen this gives a 270 by 270 pixel center-cropped
                // thumbnail.
                BaseRequestOptions sizedOptions = options.override(size, size);
                BaseRequestOptions croppedOptions = sizedOptions.centerCrop();
                RequestOptions requestOptions = (RequestOptions) croppedOptions;
                RequestManager requestManager = this.requestManager;
                MediaLoadListener requestListener = new MediaLoadListener(item, itemHolder);

                ImageLoader.loadUri(requestManager, uri, imageView, requestOptions, requestListener);
                // Accessibility text is the taken time, converted from seconds to milliseconds; it
                // is set only on the loading path.
                String contentDesc = java.text.DateFormat.getDateTimeInstance(0, 2).format(new Date(item.dateTaken * 1000L));
                holder.itemView.setContentDescription(contentDesc);
            } else {
                itemHolder.loadFailedIcon.setVisibility(View.VISIBLE);
                itemHolder.fullViewButton.setVisibility(View.GONE);
            }

            boolean checked = selectedPositions.contains(position);
            CheckBox checkBox = itemHolder.checkBox;
            checkBox.setChecked(checked);
            MediaSelectionInfo selectionInfo = this.selection;
            boolean selected = selectionInfo != null && selectionInfo.contains(item);
            // This second setChecked decides the final state, so the checkbox reflects membership
            // in the selection info.
            checkBox.setChecked(selected);
            MediaSelectionInfo selectionInfo1 = this.selection;
            Integer selectionIndex = selectionInfo1 != null ? Integer.valueOf(selectionInfo1.indexOf(item)) : null;
            // The label is the 1-based selection order, so index 0 shows "1"; unselected items get
            // no text.
            String valueOf = selected ? String.valueOf(selectionIndex != null ? selectionIndex.intValue() + 1 : null) : null;
            checkBox.setText(valueOf);
            int visibility = selected ? 0 : 8;
            View view = itemHolder.strokeView;
            view.setVisibility(visibility);
            // Overrides the visibility set just above, and it uses the same rule, since
            // focusedPosition never matches.
            view.setVisibility(focusedPosition == position ? View.VISIBLE : selected ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(new ClickDispatcher(this, 7, itemHolder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder wraps a newly inflated media_picker_item view.
        View view = android.support.v4.media.session.a_2.c(context, R.layout.media_picker_item, parent, false,
                "inflate(...)");
        return new MediaItemViewHolder(view);
    }

    /**
     * Looks up its child views once, so each bind reuses them without another search.
     */
    public static final class MediaItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final CheckBox checkBox;
        public final TextView durationText;
        public final ImageView loadFailedIcon;
        public final View gifIcon;
        public final View fullViewButton;
        public final View strokeView;

        public MediaItemViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.iv_image);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_checked);
            this.durationText = (TextView) itemView.findViewById(R.id.tv_duration);
            this.loadFailedIcon = (ImageView) itemView.findViewById(R.id.iv_load_failed);
            this.gifIcon = itemView.findViewById(R.id.v_gif_icon);
            this.fullViewButton = itemView.findViewById(R.id.v_btn_fullview);
            this.strokeView = itemView.findViewById(R.id.v_stroke);
        }
    }

    /**
     * Preview clicks pass the clicked view, the thumbnail ImageView and the position; plain clicks
     * pass only the position.
     */
    public interface OnItemClickListener {
        void onItemPreviewClick(View view, ImageView imageView, int position);
        void onItemClick(int position);
    }
}
