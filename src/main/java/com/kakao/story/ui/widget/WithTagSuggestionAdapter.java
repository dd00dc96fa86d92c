/*
 * Suggests friends for a with-tag. Friends are grouped into a favourites section and a
 * with-friends section, which is given a comparator. These are then flattened into at most ten
 * rows, plus a "more" row when there are more friends than that. Each friend row shows the display
 * name and is marked selected when its id matches an entry in selectedFriends.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContactItem;
import app.adapter.FriendSectionAdapter;
import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.WithTagModel;
import emoticon.tab.TabClickListener;
import app.ui.handlers.MultiActionClickListener;
import kotlin.collections.CollectionsKt;
import app.datesearch.SortComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeMap;

public final class WithTagSuggestionAdapter extends FriendSectionAdapter<FriendSectionAdapter.FriendViewHolder> {
    public interface OnWithTagSuggestionListener {
        void onClickWithTagSuggestionMore();
        void onSelectWithTagSuggestionItem(int position, ProfileModel friend, boolean checked);

    }
    public final class FriendViewHolder extends FriendSectionAdapter.FriendViewHolder {
        public static final int TYPE_FRIEND = 0;
        public final TextView nameView;

        public FriendViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_friend_name);
            this.nameView = (TextView) findViewById;
        }
    }
    public final class MoreViewHolder extends RecyclerView.ViewHolder {
        public static final int TYPE_MORE = 0;
        public MoreViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_friend_name);
            ((TextView) findViewById).setText(R.string.more);
            view.setOnClickListener(new MultiActionClickListener(9, WithTagSuggestionAdapter.this));
        }
    }

    /**
     * Upper bound on friend rows shown before the more row is used.
     */
    public final int maxCount = 10;
    /**
     * Friends already chosen; onBindFriend marks a row selected when its profile id equals any
     * entry's id.
     */
    public final ArrayList<WithTagModel> selectedFriends;
    public OnWithTagSuggestionListener listener;
    public final ContactItem favoriteItem;
    public final ContactItem withFriendsItem;
    public final SortComparator friendOrder;

    public WithTagSuggestionAdapter(Context context) {
        super(context);
        String string = context.getString(R.string.label_for_favorite_friend);
        this.favoriteItem = new ContactItem(3, string, "★", false);
        String string2 = context.getString(R.string.label_for_with_friends);
        this.withFriendsItem = new ContactItem(2, string2, "r", false);
        this.selectedFriends = new ArrayList<>();
        this.friendOrder = new SortComparator(2);
        // The footer starts on; flattenSections recomputes it from the friend count every time it
        // runs.
        this.hasFooter = true;
        this.searching = false;
        this.favoriteItem.selected = false;
    }

    @Override
    public final void onFriendAdded(ProfileModel profileModel) {
        // A profile can land in both sections. Favourites are added without a comparator, and any
        // non-zero with-friends priority also adds it to the with-friends section using
        // friendOrder.
        if (profileModel.isFavorite()) {
            addFriend(this.favoriteItem, profileModel, null);
        }
        if (profileModel.getWithFriendsPriority() != 0) {
            SortComparator friendOrder = this.friendOrder;
            addFriend(this.withFriendsItem, profileModel, friendOrder);
        }
    }
    @Override
    public final void onBindFriend(FriendSectionAdapter.FriendViewHolder viewHolder, ProfileModel profileModel) {
        // A null profile leaves the holder as it was, with no name, selection or click listener
        // update.
        if (profileModel != null) {
            FriendViewHolder friendViewHolder = (FriendViewHolder) viewHolder;
            friendViewHolder.nameView.setText(profileModel.getDisplayName());

            View view = friendViewHolder.itemView;
            ArrayList<WithTagModel> arrayList = this.selectedFriends;
            boolean contains = false;
            // The instanceof check always holds for an ArrayList, so this only skips the scan when
            // nothing is selected.
            if (!(arrayList instanceof Collection) || !arrayList.isEmpty()) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    if (profileModel.getId() == ((WithTagModel) it.next()).getId()) {
                        contains = true;
                        break;
                    }
                }
            }
            view.setSelected(contains);

            // The click listener is rebuilt on every bind, so it captures the holder and profile
            // currently shown.
            friendViewHolder.itemView.setOnClickListener(new TabClickListener(9, this, friendViewHolder, profileModel));
        }
    }
    @Override
    public final RecyclerView.ViewHolder createExtraHolder(ViewGroup parent, int viewType) {
        // Every extra view type gets a MoreViewHolder; the layout is inflated against the parent
        // but not attached to it.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.with_tag_suggestion_item, parent, false);
        return new MoreViewHolder(inflate);
    }
    @Override
    public final FriendSectionAdapter.FriendViewHolder createFriendHolder() {
        // Friend rows use the same layout as the more row, inflated without a parent.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.with_tag_suggestion_item, (ViewGroup) null);
        return new FriendViewHolder(inflate);
    }
    @Override
    public final void flattenSections() {
        this.items = new ArrayList<>();

        // Collects section members in the tree map's key order; the linked set keeps that order
        // and drops a profile already taken from an earlier section.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        TreeMap<ContactItem, Set<ProfileModel>> treeMap = this.sections;
        for (ContactItem key : treeMap.keySet()) {
            Set<ProfileModel> set = treeMap.get(key);
            if (set != null) {
                linkedHashSet.addAll(set);
            }
        }
        // Keeps only the first maxCount profiles; with 14 distinct profiles, the first 10 become
        // rows and the other 4 are left out.
        Iterator it = CollectionsKt.take(linkedHashSet, Math.min(linkedHashSet.size(), this.maxCount)).iterator();
        while (it.hasNext()) {
            this.items.add(new ListItem((ProfileModel) it.next(), null));
        }

        // The more row depends on the full friends count, not on the flattened set. For example,
        // 11 friends give up to ten friend rows plus a footer item with a null profile.
        boolean hasMore = this.friends.size() > this.maxCount;
        this.hasFooter = hasMore;
        if (hasMore) {
            this.items.add(new ListItem(null, null));
        }
    }
}
