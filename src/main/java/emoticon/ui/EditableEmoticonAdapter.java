/*
 * Backs a reorderable list of emoticon sets. Position 0 is a guide header with its guide text
 * hidden, and each later position p shows the set at list index p - 1. Binding gives each row's
 * handle a DragTouchListener, which sets dragging and notifies dragListener. onItemMoved then
 * moves the set inside the list and records orderChanged, and onDragCleared resets dragging.
 * selectedIds decides which rows are drawn with the selected bar background.
 */
package emoticon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.emoticon.controller.EmoticonResourceLoader;
import com.kakao.emoticon.net.response.Emoticon;
import com.kakao.story.R;

import app.recycler.ItemDragListener;
import app.recycler.ViewHolderSelectListener;
import app.ui.dispatch.ClickDispatcher;

import java.util.HashSet;
import java.util.List;

public final class EditableEmoticonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemDragListener {
    /**
     * True from a handle press until onDragCleared runs.
     */
    public boolean dragging = false;
    public final ViewHolderSelectListener dragListener;
    public List<Emoticon> emoticons;
    public final LayoutInflater inflater;
    /**
     * Becomes true on the first move and is never cleared inside this class.
     */
    public boolean orderChanged = false;
    /**
     * Raw set that is checked against each set's c() value. A match draws that row with bar_select
     * instead of bar_default.
     */
    public final HashSet selectedIds = new HashSet<>();

    public static final class EditEmoticonViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout editLayout;
        public final View handleView;
        public final ImageView iconView;
        public final TextView nameView;

        public EditEmoticonViewHolder(View view) {
            super(view);
            this.editLayout = (LinearLayout) view.findViewById(R.id.layout_edit);
            this.iconView = (ImageView) view.findViewById(R.id.emoticon_icon);
            this.nameView = (TextView) view.findViewById(R.id.emoticon_set_name);
            this.handleView = view.findViewById(R.id.emoticon_handler);
        }
    }

    public static final class GuideViewHolder extends RecyclerView.ViewHolder {
        public GuideViewHolder(View view) {
            super(view);
            // The guide row keeps its inflated layout, but its text view is removed from layout
            // with GONE.
            view.findViewById(R.id.tv_list_guide).setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemViewType(int i) {
        // View type 0 is the guide header and 1 is a set row; onCreateViewHolder relies on exactly
        // these two values.
        if (i == 0) {
            return 0;
        }
        return 1;
    }

    public EditableEmoticonAdapter(Context context, List list, ViewHolderSelectListener editHandler) {
        this.emoticons = list;
        this.dragListener = editHandler;
        // The string "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * A null list yields zero rows, not even the header. An empty list yields only the header, and
     * a list of 3 sets yields 4 rows.
     */
    @Override
    public final int getItemCount() {
        // the first row is the guide header
        return this.emoticons == null ? 0 : this.emoticons.size() + 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        if (i == 0) {
            viewHolder = new GuideViewHolder(this.inflater.inflate(R.layout.layout_list_guide, viewGroup, false));
        } else {
            viewHolder = new EditEmoticonViewHolder(this.inflater.inflate(R.layout.emoticon_edit_item, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof EditEmoticonViewHolder) {
            EditEmoticonViewHolder editEmoticonViewHolder = (EditEmoticonViewHolder) viewHolder;
            // The adapter position is shifted down by one to skip the header, so position 1 reads
            // list index 0.
            Emoticon emoticon = this.emoticons.get(viewHolder.getAdapterPosition() - 1);
            editEmoticonViewHolder.nameView.setText(emoticon.j());
            int backgroundRes = R.drawable.bar_default;
            if (this.selectedIds.contains(emoticon.c())) {
                backgroundRes = R.drawable.bar_select;
            }
            editEmoticonViewHolder.editLayout.setBackgroundResource(backgroundRes);
            // The icon reloads only when the view's tag differs from this set's c() value, so
            // rebinding a recycled row for the same set skips the load. The tag is set before
            // loading starts.
            if (editEmoticonViewHolder.iconView.getTag() == null || !editEmoticonViewHolder.iconView.getTag().equals(emoticon.c())) {
                ImageView imageView = editEmoticonViewHolder.iconView;
                imageView.setTag(emoticon.c());
                EmoticonResourceLoader.g(editEmoticonViewHolder.iconView, emoticon);
            }
            // The click and touch listeners are replaced on every bind, so a recycled row never
            // keeps the previous set's handlers.
            viewHolder.itemView.setOnClickListener(new ClickDispatcher(this, 1, viewHolder));
            DragTouchListener dragTouchListener = new DragTouchListener(this, viewHolder);
            editEmoticonViewHolder.handleView.setOnTouchListener(dragTouchListener);
        }
    }

    @Override
    public final void onItemMoved(int fromPosition, int toPosition) {
        // Both positions include the header, so each is shifted by one. Moving from 1 to 3 removes
        // list index 0 and then inserts it at index 2, counted after the remove has shifted the
        // later items up.
        Emoticon emoticon = this.emoticons.remove(fromPosition - 1);
        this.emoticons.add(toPosition - 1, emoticon);
        this.orderChanged = true;
        // The list is changed before notifyItemMoved, so any rebinds that follow read the new
        // order.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final void onDragCleared() {
        // Clears only the dragging flag; orderChanged stays set.
        this.dragging = false;
    }
}
