/*
 * Runnable that, when run, writes an optional keyword into the search activity's search bar and
 * then tells the page listener which page was selected. All inputs are fixed at construction.
 */
package app.search.tag;

import com.kakao.story.ui.search.SearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class KeywordPageSelector implements Runnable {

    public final String keyword;
    public final SearchActivity searchActivity;
    public final SearchActivity.SearchPageListener pageChangeListener;
    public final int page;

    public KeywordPageSelector(String keyword, SearchActivity searchActivity, SearchActivity.SearchPageListener pageChangeListener, int page) {
        this.keyword = keyword;
        this.searchActivity = searchActivity;
        this.pageChangeListener = pageChangeListener;
        this.page = page;
    }

    @Override
    public final void run() {
        int i = SearchActivity.DEFAULT_INDEX;
        SearchActivity activity = this.searchActivity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        SearchActivity.SearchPageListener pageChangeListener = this.pageChangeListener;
        Intrinsics.checkNotNullParameter(pageChangeListener, "$pageChangeListener");
        String str = this.keyword;
        // A null keyword leaves the search bar text unchanged, but the page is still selected.
        if (str != null) {
            activity.getSearchBar().setEditTextString(str);
        }
        // The page selection always follows the text update in the same run, so both happen
        // together once the runnable executes.
        pageChangeListener.onPageSelected(this.page);
    }
}
