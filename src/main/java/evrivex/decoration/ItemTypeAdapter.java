/*
 * Lets decorations read an adapter's item count and view types.
 */
package evrivex.decoration;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTypeAdapter<VH extends RecyclerView.ViewHolder> {

    int getItemViewType2(int i);

    int getItemCount();
}
