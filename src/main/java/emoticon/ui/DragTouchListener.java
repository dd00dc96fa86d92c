/*
 * Handles touches on an edit row's drag handle. A finger press sets the shared adapter's dragging
 * flag and passes this row's view holder to the adapter's dragListener.
 */
package emoticon.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DragTouchListener implements View.OnTouchListener {
    public final EditableEmoticonAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public DragTouchListener(EditableEmoticonAdapter editableEmoticonAdapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = editableEmoticonAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.adapter.dragging = true;
            this.adapter.dragListener.onViewHolderSelected(this.viewHolder);
        }
        // Returning false leaves the touch unconsumed, so the handle's other touch handling still
        // runs.
        return false;
    }
}
