/*
 * Location search presenter that adds nothing to SearchPresenter. The fragment sets its search
 * type after construction.
 */
package app.search.tag;

import app.search.SearchModel;
import app.search.SearchPresenter;
import app.search.SearchView2;

public final class LocationSearchPresenter extends SearchPresenter<SearchView2> {

    public LocationSearchPresenter(SearchView2 view, SearchModel model) {
        super(view, model);
    }
}
