/*
 * Builds a media highlight section: a LinearLayout holding a RecyclerView of per-section tiles,
 * plus the adapter, holder and item model that fill it. MediaAdapter maps each MediaViewItem onto
 * a MediaViewHolder. The holder shows the section name and an optional count, then either a loaded
 * preview image or a colored placeholder with the section's icon. Each holder sizes its own width
 * from the screen width and the number of section types when it is created. MediaHighlightItems
 * carries the items but answers every HighlightItem question with null, 0 or false. The event-bus
 * hooks do nothing.
 */
package app.highlight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.evrivex.SectionsItemListener;

import app.ui.binding.LinearRecyclerHolder;
import kotlin.jvm.internal.Intrinsics;
import java.util.Collections;
import app.util.CommonUtilsKt;
import compat.ColorResources;
import util.DensityUtil;
import app.ui.handlers.MultiActionClickListener;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.datesearch.SortComparator;
import app.feed.ui.BaseLayout;

import java.util.ArrayList;
import java.util.List;

public final class HighlightMediaView extends BaseLayout<LinearRecyclerHolder> {
    public static final SortComparator DEFAULT_SPAN_SIZE = new SortComparator(1);
    public final MediaAdapter adapter;
    public final RecyclerView mediaList;

    /**
     * The listener goes only to the adapter, which hands it to each holder's click handler;
     * showCount decides whether tiles display their counts.
     */
    public HighlightMediaView(Context context, boolean showCount, SectionsItemListener listener) {
        super(context, createBinding(context));
        this.adapter = new MediaAdapter(listener, showCount);
        RecyclerView recyclerView = getBinding().recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvMedias");
        this.mediaList = recyclerView;
    }

    private static LinearRecyclerHolder createBinding(Context context) {
        // Inflates with no parent, so the root LinearLayout has no container layout params; the
        // required rv_medias child is looked up explicitly.
        View v = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)").inflate(R.layout.highlight_media_layout, null, false);
        int id = R.id.rv_medias;
        RecyclerView recyclerView = ViewBindings.findChildViewById(v, id);
        if (recyclerView != null) {
            return new LinearRecyclerHolder((LinearLayout) v, recyclerView);
        }
        // A missing rv_medias child fails at once with its resource name in the message, rather
        // than returning a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    /**
     * Static holder; every child lookup happens once here, so a missing child fails the not-null
     * checks when the holder is created rather than during bind.
     */
    public static final class MediaViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        /**
         * Copied from the adapter at creation; bind reads it from the holder.
         */
        public final boolean showCount;
        public final View llMedia;
        public final View rlNoMedia;
        public final View ivNewBadge;
        public final ImageView ivMediaPreview;
        public final ImageView ivNoMedia;
        public final TextView tvCount;
        public final TextView tvMediaType;

        public MediaViewHolder(View itemView, boolean showCount, MediaListener listener) {
            super(itemView);
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.showCount = showCount;
            View mediaLayout = itemView.findViewById(R.id.ll_media);
            Intrinsics.checkNotNullExpressionValue(mediaLayout, "findViewById(...)");
            this.llMedia = mediaLayout;
            View mediaType = itemView.findViewById(R.id.tv_media_type);
            Intrinsics.checkNotNullExpressionValue(mediaType, "findViewById(...)");
            this.tvMediaType = (TextView) mediaType;
            View countView = itemView.findViewById(R.id.tv_count);
            Intrinsics.checkNotNullExpressionValue(countView, "findViewById(...)");
            this.tvCount = (TextView) countView;
            View preview = itemView.findViewById(R.id.iv_media_preview);
            Intrinsics.checkNotNullExpressionValue(preview, "findViewById(...)");
            this.ivMediaPreview = (ImageView) preview;
            View noMediaLayout = itemView.findViewById(R.id.rl_no_media);
            Intrinsics.checkNotNullExpressionValue(noMediaLayout, "findViewById(...)");
            this.rlNoMedia = noMediaLayout;
            View noMediaIcon = itemView.findViewById(R.id.iv_no_media);
            Intrinsics.checkNotNullExpressionValue(noMediaIcon, "findViewById(...)");
            this.ivNoMedia = (ImageView) noMediaIcon;
            View newBadge = itemView.findViewById(R.id.iv_new_badge);
            Intrinsics.checkNotNullExpressionValue(newBadge, "findViewById(...)");
            this.ivNewBadge = newBadge;
            // Requires the item view to already have layout params, which onCreateViewHolder
            // provides by inflating against the parent.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.highlight_section_width);
            int displayWidth = DensityUtil.getScreenWidth(0);
            int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.highlight_section_divider);
            int length = HighlightModel.SectionsItemModel.SectionType.values().length;
            // Item width: the fixed section width, or the share of the display width if that is larger
            int width = (displayWidth / length) - ((length - 1) * dimensionPixelSize2);
            // Uses integer math: a 1080px screen with 4 section types and a 10px divider gives
            // 1080 / 4 - 3 * 10 = 240. With a 200px section width the tile is 240px wide; with
            // 300px it is 300px.
            if (dimensionPixelSize >= width) {
                width = dimensionPixelSize;
            }
            layoutParams.width = width;
            // The listener is not kept in a field; only this click handler holds it, and it is
            // attached to the whole tile.
            itemView.setOnClickListener(new MultiActionClickListener(4, listener));
        }
    }

    /**
     * Carries media items, but has no type, permission or title resources: the getters return
     * null, 0 and false.
     */
    public static final class MediaHighlightItems implements HighlightItem {
        public final ArrayList<MediaViewItem> items = new ArrayList<>();

        @Override
        public final HighlightModel.Type getType() {
            return null;
        }

        @Override
        public final UserSettingPreference.ExposePermission getPreferences() {
            return null;
        }

        @Override
        public final int getSetTitleRes(boolean isMine) {
            return 0;
        }

        @Override
        public final int getTitleRes(boolean isMine) {
            return 0;
        }

        @Override
        public final boolean isCollapsible() {
            return false;
        }

        /**
         * Value object for one tile; equality compares imageUrl and obj allowing nulls,
         * sectionType by identity, and count exactly.
         */
        public static final class MediaViewItem {
            public final String imageUrl;
            public final Object obj;
            public final HighlightModel.SectionsItemModel.SectionType sectionType;
            public final int count;

            public MediaViewItem(String url, HighlightModel.SectionsItemModel.SectionType sectionType, int count, Object obj) {
                this.imageUrl = url;
                this.sectionType = sectionType;
                this.count = count;
                this.obj = obj;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof MediaViewItem)) {
                    return false;
                }
                MediaViewItem mediaViewItem = (MediaViewItem) other;
                if (!Intrinsics.areEqual(this.imageUrl, mediaViewItem.imageUrl) || this.sectionType != mediaViewItem.sectionType || this.count != mediaViewItem.count || !Intrinsics.areEqual(this.obj, mediaViewItem.obj)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                int objHash = 0;
                String url = this.imageUrl;
                int urlHash = (url == null ? 0 : url.hashCode()) * 31;
                HighlightModel.SectionsItemModel.SectionType sectionType = this.sectionType;
                // Multiplies the url and sectionType hashes by 31, with nulls counting as 0, and
                // passes that value with count to hashCombine; obj's hash is then added.
                int combined = CommonUtilsKt.hashCombine(this.count, (urlHash + (sectionType == null ? 0 : sectionType.hashCode())) * 31, 31);
                Object obj = this.obj;
                if (obj != null) {
                    objHash = obj.hashCode();
                }
                return combined + objHash;
            }

            @Override
            public final String toString() {
                return "ViewItem(url=" + this.imageUrl + ", sectionType=" + this.sectionType + ", count=" + this.count + ", obj=" + this.obj + ")";
            }
        }
    }

    public interface MediaListener {
        void onItemClick(Object obj);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * Static adapter whose rows are exactly the entries of items, one tile each.
     */
    public static final class MediaAdapter extends RecyclerView.Adapter {
        public List<MediaHighlightItems.MediaViewItem> items;
        public final MediaListener listener;
        public final boolean showCount;

        public MediaAdapter(SectionsItemListener listener, boolean showCount) {
            this.listener = listener;
            this.showCount = showCount;
            // Starts as an empty immutable list, so getItemCount returns 0 before data arrives;
            // setting items to null would make getItemCount throw.
            this.items = Collections.emptyList();
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            MediaHighlightItems.MediaViewItem mediaViewItem = this.items.get(position);
            // A null item or a null sectionType returns without touching the holder, so its views
            // keep whatever an earlier bind left.
            if (mediaViewItem != null) {
                HighlightModel.SectionsItemModel.SectionType sectionType = mediaViewItem.sectionType;
                if (sectionType != null) {
                    MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
                    // The new badge ends up hidden for every item bound here.
                    mediaViewHolder.ivNewBadge.setVisibility(View.GONE);
                    Object obj = mediaViewItem.obj;
                    HighlightModel.SectionsItemModel sectionsItemModel = obj instanceof HighlightModel.SectionsItemModel ? (HighlightModel.SectionsItemModel) obj : null;
                    if ((sectionsItemModel != null ? sectionsItemModel.getType() : null) == HighlightModel.SectionsItemModel.SectionType.locations) {
                        mediaViewHolder.ivNewBadge.setVisibility(View.GONE);
                    }
                    // The item's obj is tagged on the media layout, not on the item view that
                    // carries the click handler.
                    mediaViewHolder.llMedia.setTag(obj);
                    mediaViewHolder.tvMediaType.setText(sectionType.getSectionName());
                    boolean showCount = mediaViewHolder.showCount;
                    TextView textView = mediaViewHolder.tvCount;
                    // Count visibility follows the holder's showCount; both states are set
                    // explicitly, so recycled tiles stay correct.
                    if (showCount) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(String.valueOf(mediaViewItem.count));
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                    String imageUrl = mediaViewItem.imageUrl;
                    View view = mediaViewHolder.rlNoMedia;
                    // A null or empty url takes the placeholder path; each branch sets the
                    // visibility of both the placeholder and the preview, so a recycled tile
                    // switches cleanly.
                    if (imageUrl != null && imageUrl.length() > 0) {
                        view.setVisibility(View.GONE);
                        mediaViewHolder.ivMediaPreview.setVisibility(View.VISIBLE);
                        ImageLoader imageLoader = ImageLoader.INSTANCE;
                        String tagPrefix = GlobalApplication.tagPrefix;
                        // Loads with the application context and center-crop options into the
                        // preview image.
                        ImageLoader.loadImageDefaults(imageLoader, GlobalApplication.Companion.getInstance(), mediaViewItem.imageUrl, mediaViewHolder.ivMediaPreview, ImageOptions.smallCenterCropOptions, null, 112);
                        return;
                    }
                    view.setVisibility(View.VISIBLE);
                    mediaViewHolder.ivMediaPreview.setVisibility(View.GONE);
                    Context context = mediaViewHolder.itemView.getContext();
                    // The placeholder background comes from the section's color resource, resolved
                    // against the tile's context; its icon comes from the section type.
                    int sectionColor = sectionType.getSectionColor();
                    Object colorResources = ColorResources.INSTANCE;
                    view.setBackgroundColor(ColorResources.ColorResolver.resolve(context, sectionColor));
                    mediaViewHolder.ivNoMedia.setImageResource(sectionType.getSectionIcon());
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Inflating against parent without attaching gives the root the layout params that the
            // holder constructor then resizes; viewType is ignored because there is one tile
            // layout.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.highlight_media_item, parent, false);
            Intrinsics.checkNotNull(itemView);
            return new MediaViewHolder(itemView, this.showCount, this.listener);
        }
    }
}
