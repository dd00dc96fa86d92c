package app.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the recycler screens: content rows between an optional header and an optional
 * footer. The footer is the loading row that shows while the next page loads
 * (setLoadingFooterVisibility), and setData hands the adapter the screen's content.
 *
 * @param <VH> the holder type of the rows
 * @param <T>  the item type compared by the diff callback in updateItem
 */
public abstract class FooterAdapter<VH extends RecyclerView.ViewHolder, T> extends HeaderFooterAdapter<VH> {

    public final Context context;
    /**
     * With it, the footer row exists only while loading is shown; without it, the footer row
     * stays and only its spinner comes and goes.
     */
    private final boolean hideIdleFooter;
    private final boolean footerEnabled;
    private final DiffUtil.ItemCallback<T> diffCallback;
    private boolean loadingFooterVisible;

    public FooterAdapter(Context context, boolean hasHeader, boolean hasFooter, boolean hideIdleFooter, DiffUtil.ItemCallback<T> diffCallback) {
        super(hasHeader, hasFooter && !hideIdleFooter);
        this.context = context;
        this.footerEnabled = hasFooter;
        this.hideIdleFooter = hideIdleFooter;
        this.diffCallback = diffCallback;
    }

    public FooterAdapter(Context context, boolean hasHeader, boolean hasFooter, boolean hideIdleFooter) {
        this(context, hasHeader, hasFooter, hideIdleFooter, null);
    }

    public FooterAdapter(Context context, boolean hasHeader, boolean hasFooter) {
        this(context, hasHeader, hasFooter, false, null);
    }

    /**
     * Takes the screen's content (each adapter casts it to the type it shows). The caller notifies
     * the change afterwards.
     */
    public abstract void setData(ContentList data);

    public boolean isLoadingFooterVisible() {
        return loadingFooterVisible;
    }

    /**
     * Shows or hides the loading spinner of the footer row.
     */
    public void setLoadingFooterVisibility(boolean visible) {
        if (!footerEnabled || loadingFooterVisible == visible) {
            return;
        }
        loadingFooterVisible = visible;
        if (hideIdleFooter) {
            // The footer row comes or goes, which shifts the content view types too.
            hasFooter = visible;
            notifyDataSetChanged();
        } else if (getContentItemCount() > 0) {
            notifyItemChanged(getHeaderTuningValue() + getContentItemCount());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateFooterViewHolder(ViewGroup viewGroup) {
        return (VH) new FooterViewHolder(context, viewGroup);
    }

    @Override
    public void onBindFooterViewHolder(VH holder, int footerPosition) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).setLoading(loadingFooterVisible);
        }
    }

    /**
     * Replaces the content with newItems and notifies the rows that changed. The difference is
     * worked out with the diff callback before replace runs (it writes newItems into items);
     * without a callback the whole list is refreshed.
     */
    public void updateItem(List<T> items, List<? extends T> newItems, io.reactivex.functions.Function<? super List<? extends T>, ?> replace) {
        List<T> oldItems = new ArrayList<>(items);
        List<T> next = newItems != null ? new ArrayList<T>(newItems) : new ArrayList<T>();
        DiffUtil.DiffResult result = diffCallback == null ? null : DiffUtil.calculateDiff(new ListDiff<>(oldItems, next, diffCallback));
        try {
            replace.apply(next);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (result == null || oldItems.isEmpty() != next.isEmpty()) {
            // The footer row comes or goes with the content, so everything is refreshed.
            notifyDataSetChanged();
        } else {
            result.dispatchUpdatesTo(new ContentUpdateCallback());
        }
    }

    /**
     * Hands the diff's content positions on to the adapter's notifications, shifted by the header.
     */
    private final class ContentUpdateCallback implements ListUpdateCallback {
        @Override
        public void onInserted(int position, int count) {
            notifyContentItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position + getHeaderTuningValue(), count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition + getHeaderTuningValue(), toPosition + getHeaderTuningValue());
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            notifyItemRangeChanged(position + getHeaderTuningValue(), count, payload);
        }
    }

    private static final class ListDiff<T> extends DiffUtil.Callback {
        private final List<T> oldItems;
        private final List<T> newItems;
        private final DiffUtil.ItemCallback<T> callback;

        ListDiff(List<T> oldItems, List<T> newItems, DiffUtil.ItemCallback<T> callback) {
            this.oldItems = oldItems;
            this.newItems = newItems;
            this.callback = callback;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            T oldItem = oldItems.get(oldItemPosition);
            T newItem = newItems.get(newItemPosition);
            if (oldItem == null || newItem == null) {
                return oldItem == newItem;
            }
            return callback.areItemsTheSame(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            T oldItem = oldItems.get(oldItemPosition);
            T newItem = newItems.get(newItemPosition);
            if (oldItem == null || newItem == null) {
                return oldItem == newItem;
            }
            return callback.areContentsTheSame(oldItem, newItem);
        }
    }

    /**
     * The loading row at the end of the list: a spinner shown while the next page loads.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public final View progress;

        public FooterViewHolder(Context context, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.list_progress_item, parent, false));
            progress = itemView.findViewById(R.id.pb_loading);
            // Only the spinner of the shared progress row is used here.
            itemView.findViewById(R.id.bt_retry).setVisibility(View.GONE);
            itemView.findViewById(R.id.ll_retry).setVisibility(View.GONE);
            itemView.findViewById(R.id.ll_end).setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }

        public void setLoading(boolean loading) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
