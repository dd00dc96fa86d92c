/*
 * Callback that reports a RecyclerView view holder has been selected.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderSelectListener {
    void onViewHolderSelected(RecyclerView.ViewHolder viewHolder);
}
