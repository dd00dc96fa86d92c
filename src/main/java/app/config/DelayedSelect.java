package app.config;

import emoticon.ui.EmoticonAdapter;

import android.text.TextUtils;

/**
 * Runs after the add animation of an emoticon row: the row at the given emoticon index is bound
 * again, so it shows its added state. Type 1 is the download list's EmoticonAdapter.
 */
public final class DelayedSelect implements Runnable {
    public final int position;
    public final int type;
    public final Object target;

    public DelayedSelect(int position, int type, Object target) {
        this.position = position;
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        if (type == 1) {
            EmoticonAdapter adapter = (EmoticonAdapter) target;
            // A banner takes row 0, so emoticon rows sit one lower.
            int row = TextUtils.isEmpty(adapter.bannerUrl) ? position : position + 1;
            if (row < adapter.getItemCount()) {
                adapter.notifyItemChanged(row);
            }
        }
    }
}
