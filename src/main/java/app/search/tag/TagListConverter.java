/*
 * Search presenter whose convert post-processes the inherited result for tag search.
 */
package app.search.tag;

import app.search.SearchModel;
import app.search.SearchPresenter;
import app.search.SearchResultModel;
import app.search.SearchView2;
import app.widget.adapter.ContentList;

import kotlin.jvm.internal.Intrinsics;

public final class TagListConverter extends SearchPresenter<SearchView2> {
    public TagListConverter(SearchView2 view, SearchModel model) {
        super(view, model);
    }

    @Override
    public final ContentList convert(int offset, Object... data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The inherited result is cast to SearchResultModel; only when searchDone is false are its
        // items rebuilt, first by buildProfileList, then prependSearchItem, then addSearchItem
        // with true, each taking the previous step's list.
        SearchResultModel convertedData = (SearchResultModel) super.convert(offset);
        if (!convertedData.searchDone) {
            convertedData.items = buildProfileList(convertedData.items);
            convertedData.items = addSearchItem(convertedData.items = prependSearchItem((java.util.ArrayList<SearchResultModel.SearchProfile>) convertedData.items), true);
        }
        return convertedData;
    }
}
