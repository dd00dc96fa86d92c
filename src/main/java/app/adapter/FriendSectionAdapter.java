/*
 * Shows friends in a RecyclerView as sections, each a header row followed by its members, with an
 * optional footer row. Friends go through generateListData. It clears non-favorite sections and
 * files each friend under an initial-letter section or a single search-result section.
 * flattenSections then turns the ordered sections map into the items list that every RecyclerView
 * callback reads. FriendFilter feeds filtered lists back through the same path, and the
 * SectionIndexer methods map between side-index entries and rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.util.Log;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ActionTagParentItemBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.SideIndexer;
import com.kakao.story.util.HangulUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public abstract class FriendSectionAdapter<VH extends FriendSectionAdapter.FriendViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, SectionIndexer {
    /**
     * Created for the first search result and reused afterwards; it is disabled, so the side index
     * leaves it out.
     */
    public ContactItem searchSection;
    /**
     * True while the last list passed to generateListData was not the friends list itself.
     */
    public boolean searching;
    public boolean showCount;
    public boolean hasFooter;
    public final Context context;
    public boolean showHeaders;
    public final boolean sortByName;
    /**
     * Flattened rows built by flattenSections; adapter positions index this list.
     */
    public List<ListItem> items;
    public List<ProfileModel> friends;
    public List<ProfileModel> filteredFriends;
    /**
     * No comparator is given, so keys follow ContactItem's natural ordering; each value holds one
     * section's friends.
     */
    public final TreeMap<ContactItem, Set<ProfileModel>> sections;
    public boolean groupByInitial;

    public FriendSectionAdapter(Context context) {
        this(context, true);
    }

    public FriendSectionAdapter(Context context, boolean sortByName) {
        super();
        this.context = context;
        showHeaders = true;
        this.sortByName = sortByName;
        items = new ArrayList<>();
        friends = new ArrayList<>();
        filteredFriends = new ArrayList<>();
        sections = new TreeMap<>();
        groupByInitial = true;
    }

    public abstract void onFriendAdded(ProfileModel friend);

    @Override
    public final Filter getFilter() {
        return new FriendFilter(this);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    // 0: section header, 1000: footer, 100: friend
    @Override
    public int getItemViewType(int position) {
        // The footer is recognised only as the last row when hasFooter is set, and only because
        // its ListItem has no section.
        return items.get(position).section != null ? 0 : hasFooter && position == items.size() - 1 ? 1000 : 100;
    }

    @Override
    public final int getPositionForSection(int sectionIndex) {
        // getSections leaves out disabled sections, so the side-index position is shifted by the
        // number of disabled sections before a key is looked up in map order. Example: keys
        // [search (disabled), A, B] with sectionIndex 1 give index 2, which is key B, and the
        // result is the position of B's header row. When index is past the last key, or no header
        // matches, index itself is returned.
        TreeMap<ContactItem, Set<ProfileModel>> sections = this.sections;
        LinkedHashMap<ContactItem, Set<ProfileModel>> hidden = new LinkedHashMap<>();
        for (Map.Entry<ContactItem, Set<ProfileModel>> entry : sections.entrySet()) {
            if (!entry.getKey().enabled) {
                hidden.put(entry.getKey(), entry.getValue());
            }
        }
        int hiddenCount = hidden.size();
        int sectionCount = sections.keySet().size();
        int index = sectionIndex + hiddenCount;
        if (sectionCount > index) {
            ContactItem section = new ArrayList<>(sections.keySet()).get(index);
            int position = 0;
            for (ListItem item : items) {
                if (Objects.equals(item.section, section)) {
                    return position;
                }
                position++;
            }
        }
        return index;
    }

    @Override
    public final int getSectionForPosition(int position) {
        // Walks back from position to the nearest header row and returns that row's position, not
        // a section number. A position on a header returns itself.
        for (int i = position; -1 < i; i--) {
            if (items.get(i).section != null) {
                return i;
            }
        }
        return position;
    }

    public abstract void onBindFriend(VH holder, ProfileModel friend);

    public void bindSectionHeader(RecyclerView.ViewHolder holder, ContactItem section) {
        if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            boolean showCount = this.showCount;
            TreeMap<ContactItem, Set<ProfileModel>> sections = this.sections;
            boolean showHeaders = this.showHeaders;
            ActionTagParentItemBinding binding = sectionHolder.binding;
            // Hides the header contents when headers are off or the row has no section. This
            // covers a footer bound through a SectionViewHolder.
            if (showHeaders && section != null) {
                ((LinearLayout) binding.container).setVisibility(View.VISIBLE);
                TextView tvSectionName = (TextView) binding.tvHashtag;
                // Header text is the section's string form, followed by a space and the member
                // count when showCount is set.
                StringBuilder builder = new StringBuilder().append(section);
                String count;
                if (showCount) {
                    Set<ProfileModel> sectionFriends = sections.get(section);
                    count = " " + sectionFriends.size();
                } else {
                    count = "";
                }
                tvSectionName.setText(builder.append(count).toString());
                View vDivider = binding.ivIcon;
                // The binding's ivIcon view is shown only for sections whose selected flag is set.
                vDivider.setVisibility(section.selected ? View.VISIBLE : View.GONE);
            } else {
                ((LinearLayout) binding.container).setVisibility(View.GONE);
            }
        }
    }

    public final void generateListData(List<? extends ProfileModel> data) {
        long start = System.currentTimeMillis();
        // Favorite sections survive a rebuild along with their members, and every other section is
        // dropped. The lock is the adapter itself, shared with addSection, addFriend and
        // removeSection.
        synchronized (this) {
            Iterator<ContactItem> iterator = sections.keySet().iterator();
            while (iterator.hasNext()) {
                if (!iterator.next().favorite) {
                    iterator.remove();
                }
            }
        }
        // An identity check against friends, not equality, chooses between list mode and search
        // mode. onSearchStateChanged fires only when the mode flips.
        if (data == friends) {
            if (searching) {
                searching = false;
                onSearchStateChanged(false);
            }
        } else if (!searching) {
            searching = true;
            onSearchStateChanged(true);
        }
        if (data == friends) {
            for (ProfileModel friend : data) {
                if (groupByInitial) {
                    // A new ContactItem is built for each friend. The TreeMap finds an existing
                    // key through ContactItem's ordering, so two friends share a section only when
                    // that ordering ranks their keys equal.
                    String initial = String.valueOf(HangulUtils.getInitialChar(friend.getDisplayName()));
                    Locale locale = Locale.getDefault();
                    String upperInitial = initial.toUpperCase(locale);
                    ContactItem section;
                    // Initials whose category is -1 go to a shared catch-all section titled from
                    // R.string.text_etc. All other initials get an enabled, selected section named
                    // by the uppercased initial.
                    if (HangulUtils.getCharCategory(upperInitial) == -1) {
                        String title = context.getString(R.string.text_etc);
                        section = new ContactItem(11, title, "#", false);
                    } else {
                        section = new ContactItem();
                        section.sortKey = "";
                        section.enabled = true;
                        section.selected = true;
                        section.group = 10;
                        section.name = upperInitial;
                    }
                    addFriend(section, friend, null);
                }
                // Called for every friend, even when groupByInitial is off and the friend is
                // placed in no section.
                onFriendAdded(friend);
            }
        } else {
            for (ProfileModel friend : data) {
                if (searchSection == null) {
                    String title = context.getString(R.string.search_result);
                    searchSection = new ContactItem(0, title, "", false);
                    addSection(searchSection);
                    searchSection.enabled = false;
                }
                // If the cached search section is no longer a key in sections, addFriend puts a
                // fresh set for it, so the cached key keeps working after the clearing step.
                addFriend(searchSection, friend, null);
            }
        }
        // Rebuilds items from the updated map; callers still have to notify the adapter, as
        // setFriends and FriendFilter do.
        flattenSections();
        Log.println(6, "Followee", " generate List Data time : " + (System.currentTimeMillis() - start));
    }

    @Override
    public final SideIndexer.Indexable[] getSections() {
        TreeMap<ContactItem, Set<ProfileModel>> sections = this.sections;
        if (sections.isEmpty()) {
            return new SideIndexer.Indexable[0];
        }
        ArrayList<ContactItem> indexed = new ArrayList<>();
        for (ContactItem section : sections.keySet()) {
            if (section.enabled) {
                indexed.add(section);
            }
        }
        SideIndexer.Indexable[] result = new SideIndexer.Indexable[indexed.size()];
        indexed.toArray(result);
        return result;
    }

    public RecyclerView.ViewHolder createExtraHolder(ViewGroup parent, int viewType) {
        // By default the footer view type also gets a SectionViewHolder, which bindSectionHeader
        // hides because the footer row has no section.
        return createSectionHolder(parent, viewType);
    }

    public abstract FriendViewHolder createFriendHolder();

    public RecyclerView.ViewHolder createSectionHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(parent);
    }

    public void flattenSections() {
        items = new ArrayList<>();
        TreeMap<ContactItem, Set<ProfileModel>> sections = this.sections;
        for (ContactItem section : sections.keySet()) {
            // Each section adds a header row even when it has no members, then one row per friend
            // in the set's iteration order.
            items.add(new ListItem(null, section));
            Set<ProfileModel> sectionFriends = sections.get(section);
            if (sectionFriends != null) {
                for (ProfileModel friend : sectionFriends) {
                    items.add(new ListItem(friend, null));
                }
            }
        }
        if (hasFooter) {
            items.add(new ListItem(null, null));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FriendViewHolder) {
            // Friend rows carry their profile in hot. Header rows, and a footer that uses a
            // non-footer holder, go to bindSectionHeader.
            onBindFriend((VH) holder, items.get(position).hot);
        } else if (!(holder instanceof FooterViewHolder)) {
            bindSectionHeader(holder, items.get(position).section);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 100 builds a friend holder, 1000 the extra footer holder, and any other value
        // a section holder.
        return viewType != 100
                ? viewType != 1000 ? createSectionHolder(parent, viewType) : createExtraHolder(parent, viewType)
                : createFriendHolder();
    }

    /**
     * Hook that generateListData calls when search mode starts or ends; it does nothing by
     * default.
     */
    public void onSearchStateChanged(boolean searching) {}

    public final synchronized void addSection(ContactItem group) {
        // An existing section keeps its members; only an absent key gets a new, empty,
        // insertion-ordered set.
        if (!sections.containsKey(group)) {
            sections.put(group, new LinkedHashSet<>());
        }
    }

    public final synchronized void addFriend(ContactItem group, ProfileModel friend, Comparator<ProfileModel> comparator) {
        TreeMap<ContactItem, Set<ProfileModel>> sections = this.sections;
        Set<ProfileModel> sectionFriends = sections.get(group);
        if (sectionFriends == null) {
            // With sortByName, a TreeSet orders members by the given comparator. When that
            // comparator is null, as generateListData passes it, the TreeSet uses ProfileModel's
            // natural ordering. Otherwise insertion order is kept. Either set ignores a friend it
            // already considers present.
            if (sortByName) {
                sectionFriends = new TreeSet<>(comparator);
            } else {
                sectionFriends = new LinkedHashSet<>();
            }
            sections.put(group, sectionFriends);
        }
        sectionFriends.add(friend);
    }

    public final synchronized void removeSection(ContactItem group) {
        if (!sections.isEmpty() && group != null) {
            sections.remove(group);
            // Only the section's header row is taken out of items; its friend rows stay until the
            // next flattenSections. When no header matches, found stays null and
            // items.remove(null) changes nothing, since items never holds null entries.
            ListItem found = null;
            for (ListItem item : items) {
                if (Objects.equals(item.section, group)) {
                    found = item;
                    break;
                }
            }
            items.remove(found);
        }
    }

    public void setFriends(List<ProfileModel> friends) {
        this.friends = friends;
        // filteredFriends was just emptied, so generateListData always receives the new friends
        // list here, which also ends search mode.
        filteredFriends = new ArrayList<>();
        generateListData(filteredFriends.size() > 0 ? filteredFriends : this.friends);
        notifyDataSetChanged();
    }

    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    public static class FriendViewHolder extends RecyclerView.ViewHolder {
        public FriendViewHolder(View view) {
            super(view);
        }
    }

    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final ActionTagParentItemBinding binding;

        public SectionViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_friends_section_item, parent, false));
        }

        private SectionViewHolder(View view) {
            super(view);
            binding = bindViews(view);
        }

        private static ActionTagParentItemBinding bindViews(View view) {
            // id tracks the view being looked up, so the exception names the first required child
            // that is missing.
            int id = R.id.tv_section_name;
            TextView tvSectionName = ViewBindings.findChildViewById(view, R.id.tv_section_name);
            if (tvSectionName != null) {
                id = R.id.v_divider;
                View vDivider = ViewBindings.findChildViewById(view, R.id.v_divider);
                if (vDivider != null) {
                    id = R.id.vg_section_root;
                    LinearLayout vgSectionRoot = ViewBindings.findChildViewById(
                            view, R.id.vg_section_root);
                    if (vgSectionRoot != null) {
                        // The root is cast to RelativeLayout, so the inflated layout's root must
                        // be one.
                        return new ActionTagParentItemBinding((RelativeLayout) view, tvSectionName, vDivider, vgSectionRoot);
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * One row of items. A friend row has hot set, a header row has section set, and the footer has
     * both null.
     */
    public static final class ListItem {
        public final ProfileModel hot;
        public final ContactItem section;

        public ListItem() {
            this(null, null);
        }

        public ListItem(ProfileModel hot, ContactItem section) {
            this.hot = hot;
            this.section = section;
        }
    }
}
