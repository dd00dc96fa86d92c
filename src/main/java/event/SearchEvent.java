package event;

import app.search.SearchSource;
import bus.BusEvent;

/**
 * Asks for the search screen: {@link #index} is the tab to open (a SearchActivity.Tab ordinal) and
 * {@link #source} the place the request came from.
 */
public final class SearchEvent extends BusEvent {
    public final int index;
    public final SearchSource source;

    public SearchEvent(int index, SearchSource source) {
        this.index = index;
        this.source = source;
    }
}
