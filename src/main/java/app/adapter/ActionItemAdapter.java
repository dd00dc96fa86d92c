/*
 * Adapter for a single footer row, shown while visible is true. Binding that row runs the supplied
 * action, so the action runs every time RecyclerView binds the footer.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.adapter.FooterAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionItemAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount reads this flag directly, so changing it shows or hides the row only after the
     * adapter is notified of the change.
     */
    public boolean visible;

    public final Function0<Unit> action;

    public ActionItemAdapter(final Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Nothing is drawn here; the footer holder is used as it is, and binding serves only as
        // the trigger for the action.
        action.invoke();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FooterAdapter.FooterViewHolder(parent.getContext(), parent);
    }
}
