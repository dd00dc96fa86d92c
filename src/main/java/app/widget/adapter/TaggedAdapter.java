/*
 * Routes each content row of a footer adapter to a section. When RecyclerView asks for a row's
 * type, getItemViewType also records which section that row's content type came from.
 * onCreateContentViewHolder later looks the type up in that record and lets the section build the
 * holder. The bind methods find the section again by position and pass it a position counted from
 * the section's start.
 */
package app.widget.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.Section;

import java.util.List;

/**
 * A footer adapter whose content rows come from sections: the subclass finds the section of a
 * content position, and that section makes and binds the row.
 */
public abstract class TaggedAdapter extends FooterAdapter<RecyclerView.ViewHolder, Object> {
    /**
     * Filled only by getItemViewType and never cleared; when two sections report the same type,
     * the later one seen replaces the earlier.
     */
    private final java.util.Map<Integer, Section> sectionOfViewType = new java.util.HashMap<>();

    public TaggedAdapter(Context context, boolean hasHeader, boolean hasFooter) {
        super(context, hasHeader, hasFooter);
    }

    /** The section whose range holds the content position, or null. */
    public abstract Section findSection(int position);

    @Override
    public int getItemViewType(int contentPosition) {
        int viewType = super.getItemViewType(contentPosition);
        // The header offset is taken off the adapter position, so the range check below keeps
        // header and footer rows out of the map.
        int content = contentPosition - getHeaderTuningValue();
        if (content >= 0 && content < getContentItemCount()) {
            Section section = findSection(content);
            if (section != null) {
                sectionOfViewType.put(getContentItemViewType(content), section);
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        Section section = sectionOfViewType.get(viewType);
        // Thrown when no row of this type has passed through getItemViewType, or when the recorded
        // section does not accept the type.
        if (section == null || !section.matchesViewType(viewType)) {
            throw new IllegalStateException("No section makes view type " + viewType);
        }
        return section.createViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int contentPosition, int itemViewType) {
        Section section = findSection(contentPosition);
        if (section != null) {
            // Rows are indexed from the section's start: a section starting at content position 5
            // binds content position 7 as its row 2. A position with no section is left unbound.
            section.bindViewHolder(holder, contentPosition - section.startIndex);
        }
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int contentPosition, int viewType, List<Object> payloads) {
        Section section = findSection(contentPosition);
        if (section == null) {
            return;
        }
        // A null or empty payload list means a full rebind, as for the method above.
        if (payloads == null || payloads.isEmpty()) {
            section.bindViewHolder(holder, contentPosition - section.startIndex);
        } else {
            section.bindViewHolderWithPayloads(holder, contentPosition - section.startIndex, payloads);
        }
    }
}
