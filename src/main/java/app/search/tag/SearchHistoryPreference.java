/*
 * Keeps search history entries as JSON strings in a cached list preference. loadFromStorage copies
 * every stored non-null value into the cache. saveAsync defers the save by posting a task to the
 * main thread. filterHistory parses the cached JSON back into SearchHistory objects, keeps those
 * whose item type passes the filter, and sorts them newest first. Callers get the instance through
 * SearchHistoryProvider.
 */
package app.search.tag;

import app.prefs.CachedListPreference;
import app.prefs2.CachedPreferences;
import app.profile.setting.RunnableTask;

import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.response.SearchHistory;
import com.kakao.story.util.MainThreadDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryPreference extends CachedListPreference<String> {

    public static final int VERSION4 = 0;

    /**
     * The preference name, key, numeric argument, value class and flag are fixed here, so every
     * instance uses the same storage.
     */
    private SearchHistoryPreference() {
        super("search.history.preference", "unifiedsearch_history", 30, String.class, false);
    }

    @Override
    public final void loadFromStorage(Class<String> valueClass) {
        Iterable keys = getKeys();
        Intrinsics.checkNotNullExpressionValue(keys, "getKeys(...)");
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = getString(key, null);
            if (value == null) {
                continue;
            }
            cache.put(key, value);
        }
    }

    @Override
    public final void saveAsync() {
        // The save runs later on the main thread, so it may not have finished when this method
        // returns.
        MainThreadDispatcher.postMain(new RunnableTask(2, this));
    }

    /**
     * A null filter keeps every entry. Entries that parse to null are dropped. Invalid JSON makes
     * fromJson throw, which ends the call. With no snapshot or no values, the result is an empty
     * list.
     */
    public final ArrayList<SearchHistory> filterHistory(kotlin.jvm.functions.Function1 filter) {
        ArrayList<SearchHistory> arrayList = new ArrayList<>();
        Map snapshot = cache.snapshot();
        if (snapshot != null) {
            Collection values = snapshot.values();
            if (values != null) {
                Iterator iterator = values.iterator();
                while (iterator.hasNext()) {
                    SearchHistory item = JsonHelper.gson.fromJson((String) iterator.next(), SearchHistory.class);
                    if (
                        item != null
                            && (filter == null || ((Boolean) filter.invoke(item.getItemType())).booleanValue())
                    ) {
                        arrayList.add(item);
                    }
                }
                if (!arrayList.isEmpty()) {
                    // The sort is skipped for an empty list. Otherwise the entries are ordered by
                    // descending timestamp.
                    Collections.sort(arrayList, new FunctionComparator(TimestampComparator.NEWEST_FIRST));
                }
            }
        }
        return arrayList;
    }

    public static final class SearchHistoryProvider {

        /**
         * Returns the instance that CachedPreferences holds for this class, cast to this type.
         */
        public static SearchHistoryPreference getInstance() {
            Object obj = CachedPreferences.getInstance(SearchHistoryPreference.class);
            return (SearchHistoryPreference) obj;
        }
    }

}
