/*
 * Filters the adapter's full friend list by a typed query and hands the result back to the
 * adapter, which rebuilds its sections and refreshes. Filter runs performFiltering on a worker
 * thread and publishResults on the UI thread, so the friend list is read off the main thread.
 */
package app.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.util.HangulUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FriendFilter extends Filter {
    public final FriendSectionAdapter<?> adapter;

    public FriendFilter(FriendSectionAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        // An empty query leaves values null. publishResults turns that back into the full list,
        // which ends search mode.
        if (TextUtils.isEmpty(constraint)) {
            return new Filter.FilterResults();
        }
        ArrayList<ProfileModel> matches = new ArrayList<>();
        Filter.FilterResults results = new Filter.FilterResults();
        Locale locale = Locale.getDefault();
        String query = String.valueOf(constraint);
        // Both sides are lowercased in the default locale for a case-insensitive substring test,
        // while the Hangul matcher gets the query as typed.
        String lowerQuery = query.toLowerCase(locale);
        for (ProfileModel friend : adapter.friends) {
            String displayName = friend.getDisplayName();
            String lowerName = displayName.toLowerCase(locale);
            // match by name or by Hangul initial consonants
            if (!lowerName.contains(lowerQuery) && !HangulUtils.matchesSearchText(friend.getDisplayName(), query, false)) {
                continue;
            }
            matches.add(friend);
        }
        results.count = matches.size();
        results.values = matches;
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        FriendSectionAdapter<?> target = adapter;
        target.filteredFriends = new ArrayList<>();
        List<ProfileModel> filtered;
        if (results == null) {
            filtered = target.friends;
        } else {
            Object values = results.values;
            if (values == null) {
                filtered = target.friends;
            } else {
                filtered = (List<ProfileModel>) values;
            }
        }
        // A non-null result list is never the same object as friends, so generateListData treats
        // it as a search even when every friend matched.
        target.filteredFriends = filtered;
        target.generateListData(filtered);
        target.notifyDataSetChanged();
    }
}
