/*
 * Search view that can also receive a complete search result model through setResults.
 */
package app.search.tag;

import app.search.SearchResultModel;
import app.search.SearchView2;

public interface SearchResultView extends SearchView2 {

    void setResults(SearchResultModel searchResults);
}
