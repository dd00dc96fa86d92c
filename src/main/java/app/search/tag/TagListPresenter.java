/*
 * Search presenter that adds nothing itself; TagSearchFragment sets its tag search type after
 * construction.
 */
package app.search.tag;

import app.search.SearchModel;
import app.search.SearchPresenter;
import app.search.SearchView2;

public final class TagListPresenter extends SearchPresenter<SearchView2> {
    public TagListPresenter(SearchView2 view, SearchModel model) {
        super(view, model);
    }
}
