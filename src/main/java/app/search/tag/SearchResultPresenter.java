/*
 * Search result presenter. refreshList only shows the empty state and hides the fetch-more loading
 * indicator. convert takes the result built by the base presenter and, while the search is not
 * done, attaches the model's article results to it.
 */
package app.search.tag;

import app.search.SearchModel;
import app.search.SearchPresenter;
import app.search.SearchResultModel;
import app.search.SearchView2;
import app.widget.adapter.ContentList;

import com.kakao.story.data.model.ArticleResult;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultPresenter extends SearchPresenter<SearchView2> {

    public SearchResultPresenter(SearchView2 view, SearchModel model) {
        super(view, model);
    }

    @Override
    public final void refreshList() {
        // The empty view is shown and the loading footer is hidden, with no data reload.
        view.setEmptyVisibility(true);
        view.setFetchMoreLoadingVisibility(false);
    }

    @Override
    public final ContentList convert(int i, Object... objArr) {
        Intrinsics.checkNotNullParameter(objArr, "data");
        // The base conversion must return a SearchResultModel, or this cast throws.
        SearchResultModel result = (SearchResultModel) super.convert(i);
        // When searchDone is true, the base result's article results stay as they are. When it is
        // false, they are replaced only if the model's list is non-null.
        if (!result.searchDone) {
            SearchModel model = super.model;
            List<ArticleResult> list = model.articleResults;
            if (list != null) {
                result.articleResults = list;
            }
        }
        return result;
    }
}
