/*
 * Pager adapter whose pages let the user write a caption for each picked media item. createHolder
 * builds a CaptionViewHolder, fills its editor from the item, and starts the image load with a
 * listener that swaps in a failure view. The holder's text watcher then writes edits back into the
 * shared CaptionItem.
 */
package caption;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.kakao.story.data.loader.MediaItem;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.feed.ui.BaseWriteFragment;
import app.feed.ui.ItemPagerAdapter;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

public final class CaptionPagerAdapter extends ItemPagerAdapter<CaptionPagerAdapter.CaptionItem> {
    public final Context context;

    public CaptionPagerAdapter(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override  // app.feed.ui.ItemPagerAdapter
    public final BaseWriteFragment<?> createHolder(ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        CaptionViewHolder captionViewHolder = new CaptionViewHolder(this.context, container);
        Object item = this.getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        CaptionItem captionItem = (CaptionItem)item;
        // The item is set before setText because the watcher added in the holder's constructor
        // fires on that call, copies the text back into this item and refreshes the counter.
        captionViewHolder.item = captionItem;
        captionViewHolder.getEditText().setText(captionItem.caption);
        String caption = captionItem.caption;
        if(caption != null) {
            // Puts the cursor after the existing caption; a null caption leaves the editor empty
            // and skips the selection call.
            captionViewHolder.getEditText().setSelection(caption.length());
        }

        MediaItem mediaItem = captionItem.mediaItem;
        // Prefer the local file when it still exists, otherwise fall back to the decoded content uri
        String path = null;
        if(((mediaItem != null) ? mediaItem.mediaPath : null) != null && new File(mediaItem.mediaPath).exists()) {
            path = mediaItem.mediaPath;
        }
        if(path == null) {
            // mediaItem is non-null because CaptionItem's constructor checks it, so only a missing
            // or deleted mediaPath reaches this fallback.
            path = Uri.decode(mediaItem.getUri().toString());
        }
        // A non-empty thumbnailPath takes priority over both the file path and the uri.
        String uri = !android.text.TextUtils.isEmpty(mediaItem.thumbnailPath) ? mediaItem.thumbnailPath : path;
        ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, captionViewHolder.getContext(), uri, captionViewHolder.getImageView(), ImageOptions.argbNoTransformOptions, new CaptionGlideListener(captionViewHolder), 96);
        if(this.selectedPosition != position) {
            // Only the currently selected page keeps a focusable editor.
            captionViewHolder.getEditText().setFocusable(false);
        }
        return captionViewHolder;
    }


    public static final class CaptionItem {
        public final MediaItem mediaItem;
        /**
         * Starts as the media item's caption; edits replace this field only, and mediaItem.caption
         * is not changed here.
         */
        public String caption;

        public CaptionItem(MediaItem mediaItem) {
            Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
            this.mediaItem = mediaItem;
            this.caption = mediaItem.caption;
        }
    }

}
