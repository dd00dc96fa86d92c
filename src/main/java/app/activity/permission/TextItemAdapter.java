/*
 * Spinner adapter for permission items that shows only each item's label text. The drop-down row
 * gets the label with its icon hidden, and the closed spinner shows the same label. Both binders
 * return without changes when the item or the holder is null.
 */
package app.activity.permission;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.adapter.WrappingSpinnerAdapter;
import app.ui.permission.PermissionSpinnerView;

public final class TextItemAdapter extends WrappingSpinnerAdapter<PermissionSpinnerView.PermissionItem> {
    public TextItemAdapter(Context context) {
        super(context);
    }

    @Override
    public final void bindDropDownView(int position, WrappingSpinnerAdapter.DropDownItemHolder holder) {
        PermissionSpinnerView.PermissionItem item = getItem(position);
        if (item == null || holder == null) {
            return;
        }
        holder.nameView.setText(item.labelResId);
        // GONE rather than INVISIBLE, so the icon takes no room in the drop-down row.
        holder.icon.setVisibility(View.GONE);
    }

    @Override
    public final void bindView(View view, int position, WrappingSpinnerAdapter.SpinnerItemHolder holder) {
        PermissionSpinnerView.PermissionItem item = getItem(position);
        if (item != null && holder != null) {
            TextView textView = holder.label;
            // The closed spinner's label view may be absent, so it is checked separately from the
            // holder.
            if (textView != null) {
                textView.setText(item.labelResId);
            }
        }
    }
}
