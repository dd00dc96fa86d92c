/*
 * Drives the strip of tab icons above the emoticon pager. It holds the ordered tab list, tracks
 * which index is highlighted, and keeps the ViewPager in step when tabs are clicked, dragged or
 * removed. Drag callbacks reorder the list in onItemMoved, and then onItemDropped commits the
 * selection and hands the list to the pager and to a background IO coroutine. The listener is cast
 * to PagerTabBinder, and its owner and viewPager are the shared state touched on each change.
 */
package emoticon.tab;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.emoticon.ui.EmoticonTabPageListener;
import app.emoticon.ui.PagerTabBinder;
import app.emoticon.util.Analytics;
import com.kakao.emoticon.controller.EmoticonTabUpdateCoroutine;
import com.kakao.story.R;

import java.util.List;

public final class EmoticonTabAdapter extends RecyclerView.Adapter<EmoticonTabAdapter.TabViewHolder> implements TabMenuListener {
    /**
     * Index of the highlighted tab. List edits adjust it so that the same tab stays highlighted.
     */
    public int selectedPosition = 0;
    /**
     * The last pager position reported through onItemSelected. It stays -1 until the first report,
     * so a drop made before any report still reaches the pager sync.
     */
    public int pagePosition = -1;
    /**
     * The same list is passed to the pager adapter and to the update coroutine, so it must support
     * remove and indexed add.
     */
    public List<TabItem> tabs;
    public TabListener listener;

    public EmoticonTabAdapter() {
    }

    @Override
    public void onItemDropped(int fromPosition) {
        Analytics.logEvent("A001", "13", null);
        // The highlight moves to the dropped position, and the old and new rows are redrawn in a
        // later pass of the current thread's looper instead of inside the drag callback.
        if (selectedPosition != fromPosition) {
            int prePosition = selectedPosition;
            selectedPosition = fromPosition;
            new Handler().post(new NotifyChangedTask(this, fromPosition, prePosition));
        }
        // This runs only when the pager is not already on that page. The pager gets the reordered
        // list, then either moves to the page or, if it already shows that index, reruns the
        // page-selected handler, because the tab at that index may have changed.
        if (listener != null && pagePosition != fromPosition) {
            PagerTabBinder pagerTabBinder = (PagerTabBinder) listener;
            EmoticonTabPageListener keyboardLayout = pagerTabBinder.owner;
            keyboardLayout.pagerAdapter.setItems(tabs);
            ViewPager viewPager = pagerTabBinder.viewPager;
            if (viewPager.getCurrentItem() != fromPosition) {
                viewPager.setCurrentItem(fromPosition);
            } else {
                keyboardLayout.onPageSelected(fromPosition);
            }
        }
        // Hands the current tab list to a background coroutine
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EmoticonTabUpdateCoroutine(tabs, null));
    }

    @Override
    public void onItemSelected(int selectedPosition) {
        // The parameter shadows the selectedPosition field, so only pagePosition is updated here.
        pagePosition = selectedPosition;
    }

    @Override
    public void onItemPlaced(int position) {
        removeTab(position);
        Analytics.logEvent("A001", "14", null);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Remove then insert: after the removal, indexes past fromPosition shift left, so
        // toPosition is the final index. For example, [A,B,C,D] moving 1 to 3 gives [A,C,D,B].
        TabItem tabItem = tabs.get(fromPosition);
        if (tabItem != null) {
            tabs.remove(fromPosition);
            tabs.add(toPosition, tabItem);
        }
        // The highlight follows its tab. With tab 2 selected, a move from 0 to 3 shifts the
        // highlight to 1, and a move from 3 to 1 shifts it to 3.
        if (fromPosition == selectedPosition) {
            selectedPosition = toPosition;
        } else if (fromPosition < selectedPosition && toPosition >= selectedPosition) {
            selectedPosition--;
        } else if (fromPosition > selectedPosition && toPosition <= selectedPosition) {
            selectedPosition++;
        }
        notifyItemMoved(fromPosition, toPosition);
    }


    public TabItem getTab(int position) {
        // Returns null for negative or past-end indexes and before tabs is set, which also covers
        // RecyclerView's NO_POSITION of -1.
        if (position < 0 || tabs == null || position > tabs.size() - 1) {
            return null;
        }

        return tabs.get(position);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoticon_set_item, parent, false);
        return new TabViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the tab key's hash, so a tab keeps its id across moves; positions that are
        // out of range get 0.
        return getTab(position) == null ? 0 : getTab(position).getKey().hashCode();
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so every partial update does a full rebind.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        // The tab is looked up by the holder's current adapter position, while the highlight test
        // uses the bound position.
        TabItem tabItem = getTab(holder.getAdapterPosition());
        ImageView imageView = holder.icon;
        // Clicks go to TabClickListener case 0, which captures this adapter, the holder and the
        // tab.
        imageView.setOnClickListener(new TabClickListener(0, this, holder, tabItem));
        imageView.setContentDescription(tabItem.getContentDescription());
        // The selected tab gets its on icon and a selected background; every other tab gets its
        // off icon.
        if (selectedPosition == position) {
            holder.background.setSelected(true);
            tabItem.loadIconOn(imageView);
        } else {
            holder.background.setSelected(false);
            tabItem.loadIconOff(imageView);
        }
        holder.background.setSelected(selectedPosition == position);
    }

    @Override
    public int getItemCount() {
        return tabs != null ? tabs.size() : 0;
    }

    public void removeTab(int position) {
        // Order of steps: edit the list, announce the removal, save the new list on IO, then fix
        // the highlight and the pager.
        tabs.remove(position);
        notifyItemRemoved(position);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EmoticonTabUpdateCoroutine(tabs, null));
        // Removing a tab before the highlight shifts the highlight left by one, so it stays on the
        // same tab.
        if (position < selectedPosition) {
            selectedPosition--;
        } else if (selectedPosition == position) {
            // Select the nearest emoticon tab before the removed one, otherwise index 1
            int index = 1;
            // The search stops above index 0, so index 0 is never picked. Removing selected tab 4
            // with an emoticon tab at 2 selects 2; with no such tab in 1..3 it selects 1.
            for (int i = position - 1; i > 0; i--) {
                if (tabs.get(i) instanceof EmoticonTab || tabs.get(i) instanceof ExpiredEmoticonTab) {
                    index = i;
                    break;
                }
            }
            selectedPosition = index;
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition);
            }
        }

        if (listener != null) {
            PagerTabBinder pagerTabBinder = (PagerTabBinder) listener;
            pagerTabBinder.owner.pagerAdapter.setItems(tabs);

            // The pager moves to the new highlight index after it has received the shortened list.
            pagerTabBinder.viewPager.setCurrentItem(selectedPosition);
        }
    }

    /**
     * Holds the tab's background frame, whose selected state shows the highlight, and its icon
     * image.
     */
    public static final class TabViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout background;
        public final ImageView icon;

        public TabViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.fl_emoticon_set_bg);
            icon = itemView.findViewById(R.id.img_emoticon_set_icon);
        }
    }

    /**
     * This marker interface declares no methods; the adapter casts it to PagerTabBinder before
     * using it.
     */
    public interface TabListener {

    }
}
