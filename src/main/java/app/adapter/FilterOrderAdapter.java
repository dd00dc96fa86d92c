/*
 * Backs the filter-order dialog's list, where each row shows a filter thumbnail and label.
 * Touching a row's move handle starts a drag through the listener's ItemTouchHelper. Thumbnails
 * come from the bitmapCache supplied by the caller, or from a FilterTask whose result goes to a
 * ProfileBitmapCallback given the holder. Recycling cancels that task and clears the image.
 * filters, filterType and bitmapCache are assigned from outside and read on every bind.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.media.filter.Filter;
import com.kakao.story.ui.FilterOrderDialogFragment;
import com.kakao.story.ui.widget.FilterTouchCallback;

import image.filter.FilterTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Future;

public final class FilterOrderAdapter extends RecyclerView.Adapter implements
        FilterTouchCallback.FilterAdapter {

    public ArrayList<Filter> filters;
    public FilterListAdapter.FilterType filterType;
    public HashMap<String, Bitmap> bitmapCache;

    public FilterTouchCallback.ItemMoveListener listener;

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OrderItemHolder holder = (OrderItemHolder) viewHolder;
        holder.bind(filters.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_order_setting_dialog_item, parent, false);
        return new OrderItemHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The cast holds because onCreateViewHolder creates only OrderItemHolders.
        OrderItemHolder itemHolder = (OrderItemHolder) holder;
        if (itemHolder.pendingBitmap != null) {
            // cancel(false) does not stop a render that is already running.
            itemHolder.pendingBitmap.cancel(false);
            itemHolder.pendingBitmap = null;
        }
        itemHolder.preview.setImageBitmap(null);
        super.onViewRecycled(holder);
    }

    public final class OrderItemHolder extends RecyclerView.ViewHolder {

        // The adapter this holder belongs to, for callbacks that hold only the holder
        public final FilterOrderAdapter outer = FilterOrderAdapter.this;
        public final ImageView preview;
        public final TextView label;

        public String filterId;
        public float intensity;

        public Future<?> pendingBitmap = null;

        public OrderItemHolder(View view) {
            super(view);
            this.preview = view.findViewById(R.id.iv_preview);
            this.label = view.findViewById(R.id.tv_label);

            FrameLayout moveButton = (FrameLayout) view.findViewById(R.id.fl_move);
            // A drag starts on the handle's ACTION_DOWN, not on a long press; returning false
            // leaves the event to other handlers.
            moveButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        FilterTouchCallback.ItemMoveListener listener = FilterOrderAdapter.this.listener;
                        // The cast requires the listener to be a FilterOrderDialogFragment, whose
                        // itemTouchHelper drags this holder.
                        if (listener != null) {
                            ((FilterOrderDialogFragment) listener).itemTouchHelper.startDrag(OrderItemHolder.this);
                        }
                    }
                    return false;
                }
            });
        }

        /**
         * A cache miss with no thumbnail sets no image, so a recycled row stays blank.
         */
        public final void bind(final Filter filter) {
            filterId = filter.filterId;
            intensity = filter.intensity;

            switch (filterType) {
                case IMAGE:
                    // A null bitmapCache counts as a miss and is not created here, so this method
                    // only reads a cache supplied from outside.
                    Bitmap bitmap = bitmapCache == null ? null : bitmapCache.get(filterId);
                    if (bitmap == null) {
                        if (filter.thumbnail != null) {
                            FilterTask task = new FilterTask();
                            task.sourceBitmap = filter.thumbnail;
                            task.filterPath = filterId;
                            task.strength = intensity;
                            task.callbackTag = UUID.randomUUID().toString();
                            pendingBitmap = task.submitFilter(new ProfileBitmapCallback(this));
                        }
                    } else {
                        preview.setImageBitmap(bitmap);
                    }
                    break;
                // VIDEO falls through: filterId becomes the mode as text, and the row shows the
                // static thumbResId.
                case VIDEO:
                    filterId = String.valueOf(filter.mode);
                default:
                    preview.setImageResource(filter.thumbResId);
                    break;
            }
            // The extra is shown as is; unlike the filter list, "original" is not replaced with a
            // localized string.
            String description = filter.extra;
            label.setText(description);
        }
    }
}
