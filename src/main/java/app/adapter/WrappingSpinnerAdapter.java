package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;

import java.util.List;

/**
 * Base spinner adapter over a list that may be null; a null list shows as an empty spinner.
 * Subclasses fill rows through bindView and bindDropDownView.
 */
public abstract class WrappingSpinnerAdapter<T> extends BaseAdapter {

    public final Context context;
    public List<T> items;

    public WrappingSpinnerAdapter(final Context context) {
        this.context = context;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public final T getItem(int position) {
        // Returns null only when there is no list; an out-of-range position on a non-null list
        // still throws IndexOutOfBoundsException.
        return items == null ? null : items.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param position    The position of the item within the adapter's data set of the item whose
     *                    view we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        final SpinnerItemHolder holder;
        // A row is inflated only when no recycled view is offered; its holder is kept as the tag
        // so later calls skip the lookup.
        if (view == null) {
            final View root = LayoutInflater.from(context)
                                            .inflate(R.layout.wrapping_spinner_item, parent, false);
            final TextView label = ViewBindings.findChildViewById(root, R.id.tv_name);
            // Fails immediately with the resource name of the missing view instead of a later
            // NullPointerException while binding.
            if (label == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(R.id.tv_name)));
            }
            view = (LinearLayout) root;
            holder = new SpinnerItemHolder();
            holder.label = label;
            view.setTag(holder);
        }
        else {
            // Assumes convertView came from this method; a row from getDropDownView carries a
            // DropDownItemHolder and would fail this cast.
            holder = (SpinnerItemHolder) view.getTag();
        }
        bindView(view, position, holder);
        return view;
    }

    public static final class SpinnerItemHolder {

        public TextView label;
    }

    public abstract void bindView(View view, int position, SpinnerItemHolder holder);

    /**
     * Get a {@link View} that displays the data at the specified position in the drop down list.
     *
     * @param position    The position of the item within the adapter's data set of the item whose
     *                    view we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to.
     * @return a dropdown View corresponding to the data at the specified position.
     */
    @Override
    public final View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        final DropDownItemHolder holder;
        if (view == null) {
            final View root = LayoutInflater.from(context)
                                            .inflate(R.layout.wrapping_spinner_dropdown_item, parent, false);
            // id of the first view that could not be found
            int missingId = R.id.iv_icon;
            final ImageView icon = ViewBindings.findChildViewById(root, R.id.iv_icon);
            TextView countView = null;
            TextView nameView = null;
            // Lookups stop at the first missing view, leaving missingId naming it; nameView is
            // non-null only when all three were found, so one check covers every view.
            if (icon != null) {
                missingId = R.id.tv_count;
                countView = (TextView) ViewBindings.findChildViewById(root, R.id.tv_count);
                if (countView != null) {
                    missingId = R.id.tv_name;
                    nameView = (TextView) ViewBindings.findChildViewById(root, R.id.tv_name);
                }
            }
            if (nameView == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(missingId)));
            }
            view = (LinearLayout) root;
            holder = new DropDownItemHolder();
            holder.icon = icon;
            holder.nameView = nameView;
            holder.countView = countView;
            view.setTag(holder);
        }
        else {
            // Assumes convertView came from getDropDownView; a row from getView carries a
            // SpinnerItemHolder and would fail this cast.
            holder = (DropDownItemHolder) view.getTag();
        }
        bindDropDownView(position, holder);
        return view;
    }

    public static final class DropDownItemHolder {

        public ImageView icon;
        public TextView  nameView;
        public TextView  countView;
    }

    public abstract void bindDropDownView(int position, DropDownItemHolder holder);
}
