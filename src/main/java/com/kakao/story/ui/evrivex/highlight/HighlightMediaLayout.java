/*
 * Shows a row of media sections, one cell per MediaItem, each with a section name, an optional
 * count and either a loaded thumbnail or a colored placeholder with an icon. The layout inflates
 * and checks its binding first, then builds a MediaAdapter that keeps the click listener and the
 * showCount flag and passes both to each MediaViewHolder it creates. getItemCount and
 * onBindViewHolder both read the adapter's items list, so callers change what is shown by
 * replacing that list. Clicks on a cell are sent to the listener with the tag of the cell's root
 * view.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.evrivex.EvriVexMediaListener;

import binding.HighlightMediaBinding;

import image.ImageLoadOptions;
import image.ImageLoader;

import items.HighlightItem;

import kotlin.collections.CollectionsKt;
import spacing.Spacing;

import util.DpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class HighlightMediaLayout extends BaseLayout<HighlightMediaBinding> {

    public static final Spacing DEFAULT_SPACING = new Spacing(2);

    public final RecyclerView mediaList;
    public final MediaAdapter mediaAdapter;

    public interface OnMediaClickListener {
        void onItemClick(Object obj);
    }

    /**
     * HighlightItem holder for the section list; every HighlightItem method here returns zero,
     * null or false and clear does nothing, so it supplies no title, action text, type or open
     * option of its own.
     */
    public static final class MediaItems implements HighlightItem {

        /**
         * Mutable list filled by callers; the adapter reads only its own items field, not this
         * list.
         */
        public final ArrayList<MediaItem> sectionItems = new ArrayList<>();

        @Override
        public int getActionTextResId(final boolean isMyStory) {
            return 0;
        }

        @Override
        public int getTitleResId(final boolean isMyStory) {
            return 0;
        }

        @Override
        public HighlightModel.Type getType() {
            return null;
        }

        @Override
        public Preferences.OpenOption getOpenOption() {
            return null;
        }

        @Override
        public boolean isNew() {
            return false;
        }

        @Override
        public void clear() {
        }

        /**
         * Value for one cell: url selects thumbnail or placeholder, sectionType gives the label,
         * color and icon, count is shown only when counting is enabled, and obj becomes the cell's
         * tag.
         */
        public static final class MediaItem {

            public final String url;
            public final HighlightModel.SectionsItemModel.SectionType sectionType;
            public final int count;
            public final Object obj;

            public MediaItem(String url, HighlightModel.SectionsItemModel.SectionType sectionType, int count, Object obj) {
                this.url = url;
                this.sectionType = sectionType;
                this.count = count;
                this.obj = obj;
            }

            /**
             * Compares all four fields: url and obj null-safely through Objects.equals,
             * sectionType by identity, and count numerically.
             */
            @Override
            public boolean equals(final Object o) {
                if(this == o) return true;
                if(!(o instanceof MediaItem)) return false;
                MediaItem mediaItem = (MediaItem) o;
                if(!Objects.equals(url, mediaItem.url)) return false;
                if(sectionType != mediaItem.sectionType) return false;
                if(count != mediaItem.count) return false;
                if(!Objects.equals(obj, mediaItem.obj)) return false;
                return true;
            }

            /**
             * Combines the same four fields as equals with the usual 31 multiplier, a null field
             * counting as 0; for example url, sectionType and obj all null with count 3 gives
             * ((0*31+0)*31+3)*31+0 = 93.
             */
            @Override
            public int hashCode() {
                int result = url == null ? 0 : url.hashCode();
                result = 31 * result + (sectionType == null ? 0 : sectionType.hashCode());
                result = 31 * result + count;
                result = 31 * result + (obj == null ? 0 : obj.hashCode());
                return result;
            }

            @Override
            public String toString() {
                return "ViewItem(url=" +
                        url +
                        ", sectionType=" +
                        sectionType +
                        ", count=" +
                        count +
                        ", obj=" +
                        obj +
                        ")";
            }
        }
    }

    /**
     * Caches the child views of one cell and sets the cell width once, at creation, rather than on
     * each bind.
     */
    public static final class MediaViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT_COUNT = 0;

        public final View mediaContainer;
        public final TextView typeText;
        public final TextView countText;
        public final ImageView previewImage;
        public final View noMediaLayout;
        public final ImageView noMediaIcon;
        public final View newBadge;

        /**
         * Copy of the adapter's flag, read in onBindViewHolder to show or hide the count.
         */
        public final boolean showCount;

        public MediaViewHolder(View itemView, boolean showCount, OnMediaClickListener listener) {
            super(itemView);
            final int sectionMinWidth;
            final int itemWidth;

            this.showCount = showCount;

            mediaContainer = itemView.findViewById(R.id.ll_media);
            typeText = (TextView) itemView.findViewById(R.id.tv_media_type);
            countText = (TextView) itemView.findViewById(R.id.tv_count);

            previewImage = (ImageView) itemView.findViewById(R.id.iv_media_preview);
            noMediaLayout = itemView.findViewById(R.id.rl_no_media);
            noMediaIcon = (ImageView) itemView.findViewById(R.id.iv_no_media);

            newBadge = itemView.findViewById(R.id.iv_new_badge);

            // The item view was inflated against its parent, so it carries layout params whose
            // width can be overwritten here.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            Context context = itemView.getContext();
            sectionMinWidth = context.getResources()
                    .getDimensionPixelSize(R.dimen.highlight_section_width);
            // Width for an even split across all section types: for example, if
            // DpUtil.getScreenWidth(0) returns 1080, there are 4 types and the divider is 2 px,
            // this is 1080/4 - 3*2 = 264; the division is integer division.
            itemWidth = DpUtil.getScreenWidth(0) / HighlightModel.SectionsItemModel.SectionType.values().length -
                    (HighlightModel.SectionsItemModel.SectionType.values().length - 1) * context.getResources()
                            .getDimensionPixelSize(R.dimen.highlight_section_divider);
            // The cell never gets narrower than highlight_section_width: with a 300 px minimum and
            // 264 computed, the width is 300.
            layoutParams.width = (sectionMinWidth < itemWidth ? itemWidth : sectionMinWidth);

            // Reports the object tagged on the clicked item
            itemView.setOnClickListener(view -> listener.onItemClick(view.getTag()));
        }
    }

    public static final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final OnMediaClickListener listener;
        public final boolean showCount;
        /**
         * Starts empty, so the adapter reports 0 items until this field is replaced; assigning it
         * does not notify the adapter by itself.
         */
        public List<MediaItems.MediaItem> items = CollectionsKt.emptyList();

        /**
         * The EvriVexMediaListener is kept as the OnMediaClickListener that every holder reports
         * clicks to.
         */
        public MediaAdapter(EvriVexMediaListener listener, boolean showCount) {
            this.listener = listener;
            this.showCount = showCount;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates MediaViewHolder
            // instances.
            MediaViewHolder vh = (MediaViewHolder) holder;

            MediaItems.MediaItem viewItem = items.get(position);
            // On a null item or a null section type the method returns before touching any view,
            // so a recycled holder keeps what its previous bind set.
            if(viewItem == null) return;

            HighlightModel.SectionsItemModel.SectionType sectionType = viewItem.sectionType;
            if(sectionType == null) return;

            vh.newBadge.setVisibility(View.GONE);

            Object tag = viewItem.obj;
            HighlightModel.SectionsItemModel sectionsItem = null;
            if(tag instanceof HighlightModel.SectionsItemModel) sectionsItem = (HighlightModel.SectionsItemModel) tag;
            if((sectionsItem != null ? sectionsItem.getType() : null) == HighlightModel.SectionsItemModel.SectionType.locations) {
                vh.newBadge.setVisibility(View.GONE);
            }
            // The tag goes on mediaContainer; the click handler in MediaViewHolder reads the tag
            // of itemView.
            vh.mediaContainer.setTag(tag);
            vh.typeText.setText(sectionType.getSectionName());

            boolean showCount = vh.showCount;
            TextView countText = vh.countText;
            // Visibility is set on both branches because holders are recycled and may still show
            // the state of a previous bind.
            if(!showCount) {
                countText.setVisibility(View.GONE);
            } else {
                countText.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(viewItem.count));
            }

            String url = viewItem.url;
            // An empty string counts as no URL and gets the placeholder.
            boolean hasUrl = url != null && url.length() > 0;

            View noMediaLayout = vh.noMediaLayout;
            if(hasUrl) {
                noMediaLayout.setVisibility(View.GONE);
                vh.previewImage.setVisibility(View.VISIBLE);

                // Loads the thumbnail with the application context and the MEDIA_THUMBNAIL options
                // into the preview image.
                ImageLoader.loadImage(ImageLoader.INSTANCE,
                        GlobalApplication.Companion.getContext(),
                        viewItem.url,
                        vh.previewImage,
                        ImageLoadOptions.MEDIA_THUMBNAIL,
                        null,
                        112);
            } else {
                // Without a URL, the placeholder's background color and icon both come from the
                // section type.
                noMediaLayout.setVisibility(View.VISIBLE);
                vh.previewImage.setVisibility(View.GONE);

                noMediaLayout.setBackgroundColor(d0.a_2.d_2.a(vh.itemView
                        .getContext(), sectionType.getSectionColor()));
                vh.noMediaIcon.setImageResource(sectionType.getSectionIcon());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so RecyclerView can add the view itself
            // while the view still gets layout params.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.highlight_media_item, parent, false);
            return new MediaViewHolder(view, showCount, listener);
        }
    }

    public HighlightMediaLayout(final Context context,
                                final boolean showCount,
                                final EvriVexMediaListener listener) {
        // The binding is built in a static helper because it has to exist before the superclass
        // constructor runs.
        super(context, inflateBinding(context));
        mediaAdapter = new MediaAdapter(listener, showCount);

        RecyclerView recyclerView = getBinding().rvMedias;
        mediaList = recyclerView;
    }

    // Inflates the layout and binds its views, failing when a required child is missing
    private static HighlightMediaBinding inflateBinding(final Context context) {
        View view = androidx.activity.j_2.f("context", context, context, "layoutInflater",
                R.layout.highlight_media_layout, null, false);
        RecyclerView recyclerView = (RecyclerView) a2.a_2.S(R.id.rv_medias, view);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.rv_medias);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new HighlightMediaBinding((LinearLayout) view, recyclerView);
    }

    /**
     * Has no observer and no event bus subscriptions, so register and unregister do nothing.
     */
    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }
}
