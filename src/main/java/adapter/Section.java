package adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.kakao.story.ui.taghome.TagHomeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One run of rows in a sectioned adapter (the tag homes): the adapter keeps the sections in order
 * and sets each one's range of content positions, from startIndex up to, but not including,
 * sectionSize. Positions handed to a section are relative to its own start.
 */
public abstract class Section {
    public int startIndex;
    public int sectionSize;

    public abstract int getItemCount();

    public abstract TagHomeAdapter.ViewType getViewType();

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract Object getItem(int position);

    /**
     * Whether this section makes the holders of the view type; by default the type of its
     * getViewType.
     */
    public boolean matchesViewType(int viewType) {
        return getViewType().getValue() == viewType;
    }

    /** A bind with payloads; by default a full bind. */
    public void bindViewHolderWithPayloads(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolder(holder, position);
    }

    /** The section's items in order; by default read one by one through getItem. */
    public List getItems() {
        List items = new ArrayList();
        for (int i = 0; i < getItemCount(); i++) {
            items.add(getItem(i));
        }
        return items;
    }
}
