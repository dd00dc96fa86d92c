/*
 * Lists image or video filters in a selectable RecyclerView, followed by one trailing button row
 * that opens a filter-order dialog. For image filters, FilterHolder.bind reuses a render from the
 * shared bitmapCache or submits a FilterTask whose BitmapLoadCallback fills that cache. The
 * preview's tag ties each result to the bind that started it, and onViewRecycled cancels the
 * pending task. The constructor decides once, from app config and a stored counter, whether the
 * promoted filter shows its new badge.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs2.CachedPreferences;

import com.kakao.story.R;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.media.filter.Filter;
import com.kakao.story.media.videofilter.VideoFilterRegistry;
import com.kakao.story.ui.FilterOrderDialogFragment;
import com.kakao.story.ui.widget.SelectableRecyclerAdapter;
import com.kakao.story.util.StringUtils;

import image.filter.FilterTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Future;

public final class FilterListAdapter extends SelectableRecyclerAdapter implements
        FilterOrderDialogFragment.FilterOrderCallback {

    public final FilterType filterType;
    /**
     * Maps filter id to rendered thumbnail; bind or BitmapLoadCallback creates it on first use,
     * and every FilterHolder of this adapter shares it.
     */
    public HashMap<String, Bitmap> bitmapCache = null;
    public FilterListener listener = null;
    public ArrayList<Filter> filters;
    public String selectedId;

    /**
     * Id of the filter the app config promotes; showNewBadge is true only when this adapter
     * instance counted one more exposure toward the configured limit.
     */
    public String newBadgeId;
    public boolean showNewBadge = false;
    public boolean newBadgeEnabled = false;

    public final FragmentManager fragmentManager;

    public FilterListAdapter(FragmentManager fragmentManager, FilterType filterType, FilterListener listener,
            boolean newBadgeEnabled) {
        this.fragmentManager = fragmentManager;
        this.filterType = filterType;
        this.listener = listener;
        this.newBadgeEnabled = newBadgeEnabled;

        // limit stays 0 when there is no media filter config, which skips exposure counting
        // entirely.
        int limit = 0;
        AppConfigPreference.MediaFilter mediaFilter = AppConfigPreference.obtain().getMediaFilter();
        if (mediaFilter != null) {
            newBadgeId = mediaFilter.filterId;
            limit = mediaFilter.exposureCount;
        }

        if (limit > 0) {
            int count = UserSettingPreference.getInstance2().getInt("image_filter_exposure_count", 0);
            // Each adapter creation below the limit bumps the stored count and shows the badge.
            // For example, with a limit of 3 the first three adapters show it, and the fourth,
            // reading count 3, does not.
            if (count < limit) {
                CachedPreferences pref = UserSettingPreference.getInstance2();
                pref.putInt("image_filter_exposure_count", pref.getInt("image_filter_exposure_count", 0) + 1);
                showNewBadge = true;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is the order-setting button that getItemViewType assigns to the last
        // position; every other type is a filter row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_setting_item, parent, false);
            return new OrderButtonHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public int getItemCount() {
        if (filters == null) {
            return 0;
        }
        // There is one extra slot for the order button. For example, 5 filters give 6 items at
        // positions 0 to 5 with the button at 5, and an empty list gives only the button.
        return (filters.size() == 0) ? 1 : filters.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to filters.size() is the slot just past the last filter, which is the
        // button row.
        if (position == filters.size()) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterHolder) {
            FilterHolder filterHolder = (FilterHolder) holder;
            filterHolder.bind(filters.get(position));
        }
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof FilterHolder) {
            FilterHolder filterHolder = (FilterHolder) holder;
            // cancel(false) does not interrupt a render already running; the cleared preview keeps
            // its tag until the next bind replaces it, after which BitmapLoadCallback drops the
            // stale result.
            if (filterHolder.bitmapTask != null) {
                filterHolder.bitmapTask.cancel(false);
                filterHolder.bitmapTask = null;
            }
            filterHolder.preview.setImageBitmap(null);
        }
        super.onViewRecycled(holder);
    }

    public interface FilterListener {

        void onFilterClick(String filterId, int position, float strength);

        void onFilterLongClick(String filterId, int position, float strength);

        void onOrderSettingOpen();
    }

    public enum FilterType {
        IMAGE,
        VIDEO
    }

    public final class FilterHolder extends SelectableViewHolder {

        public final View root;
        public final ImageView preview;
        public final ImageView newBadge;
        public final TextView label;

        /**
         * Set by bind. For video filters this becomes the filter's mode as text instead of its
         * filterId, and both the listener calls and the selection check use it.
         */
        public String filterId;
        public float intensity;

        public Future<?> bitmapTask = null;

        public FilterHolder(View view) {
            super(view);
            this.root = view;
            this.preview = view.findViewById(R.id.iv_preview);
            this.newBadge = view.findViewById(R.id.iv_new_badge);
            this.label = view.findViewById(R.id.tv_label);
        }

        final FilterListAdapter getAdapter() {
            return FilterListAdapter.this;
        }

        public final void bind(final Filter filter) {
            filterId = filter.filterId;
            intensity = filter.intensity;

            // VIDEO falls through to the default branch after replacing filterId, so video rows
            // show the static thumbResId and never touch the cache.
            switch (filterType) {
                case IMAGE:
                    String key = filterId;
                    if (bitmapCache == null) {
                        bitmapCache = new HashMap<String, Bitmap>();
                    }

                    // Lookup order is the cached render first, then a fresh FilterTask on the
                    // filter's thumbnail, then the static resource when there is no thumbnail.
                    Bitmap bitmap = bitmapCache.get(key);
                    if (bitmap == null) {
                        if (filter.thumbnail != null) {
                            FilterTask task = new FilterTask();
                            task.sourceBitmap = filter.thumbnail;
                            task.filterPath = filterId;
                            task.strength = intensity;
                            // Each submission gets a random tag so BitmapLoadCallback can tell
                            // whether this holder was rebound since; the cached and resource paths
                            // clear the tag, so any older result is dropped.
                            task.callbackTag = UUID.randomUUID().toString();
                            bitmapTask = task.submitFilter(new BitmapLoadCallback(this));
                            preview.setTag(task.callbackTag);
                        } else {
                            preview.setTag(null);
                            preview.setImageResource(filter.thumbResId);
                        }
                    } else {
                        preview.setTag(null);
                        preview.setImageBitmap(bitmap);
                    }
                    break;
                case VIDEO:
                    filterId = String.valueOf(filter.mode);
                default:
                    preview.setImageResource(filter.thumbResId);
                    break;
            }

            // The badge is decided in two steps. The registry's new flag sets it first. A
            // configured newBadgeId then overrides that, showing the badge only on the matching
            // filter and only when showNewBadge is true, and hiding it on every other filter.
            if (newBadgeEnabled && VideoFilterRegistry.isNew(filter.filterId)) {
                newBadge.setVisibility(View.VISIBLE);
            } else {
                newBadge.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(newBadgeId)) {
                if (newBadgeId.equalsIgnoreCase(filter.filterId)) {
                    if (showNewBadge) {
                        newBadge.setVisibility(View.VISIBLE);
                    } else {
                        newBadge.setVisibility(View.GONE);
                    }
                } else {
                    newBadge.setVisibility(View.GONE);
                }
            }

            // An extra of "original", in any letter case, shows the localized string instead of
            // the raw text.
            if (!StringUtils.isEmpty(filter.extra)) {
                String description = filter.extra;
                if (description.equalsIgnoreCase("original")) {
                    label.setText(R.string.filter_original);
                } else {
                    label.setText(description);
                }
            } else {
                label.setText("");
            }

            // equalsIgnoreCase returns false for a null selectedId, so no row is marked selected
            // until an id is set.
            if (filterId.equalsIgnoreCase(selectedId)) {
                root.setSelected(true);
            } else {
                root.setSelected(false);
            }
        }

        /**
         * onDeselect reports onFilterClick and onSelect reports onFilterLongClick, each with this
         * holder's current id, adapter position and intensity.
         */
        @Override
        public void onDeselect() {
            if (listener != null) {
                listener.onFilterClick(filterId, getAdapterPosition(), intensity);
            }
        }

        @Override
        public void onSelect() {
            if (listener != null) {
                listener.onFilterLongClick(filterId, getAdapterPosition(), intensity);
            }
        }
    }

    /**
     * Holder for the trailing button row. A tap notifies the listener, opens
     * FilterOrderDialogFragment with the current filter list and type, and registers this adapter
     * as the dialog's order callback.
     */
    public final class OrderButtonHolder extends RecyclerView.ViewHolder {

        public OrderButtonHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOrderSettingOpen();
                    }

                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    FilterOrderDialogFragment fragment = new FilterOrderDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("BUNDLE_FILTER_LIST", filters);
                    bundle.putSerializable("BUNDLE_FILTER_TYPE", filterType);
                    fragment.setArguments(bundle);
                    fragment.listener = FilterListAdapter.this;
                    fragment.show(transaction, "TAG_FILTER_ORDER_SETTING_FRAGMENT");
                }
            });
        }
    }
}
