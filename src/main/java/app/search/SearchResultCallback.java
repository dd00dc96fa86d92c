/*
 * Receives the result of one search request and reports it to its SearchModel, tagged with the
 * position it was created with. A successful response is first stored in
 * searchModel.pendingResponse; then code 7 is reported if it has at least one search result, and
 * code 8 otherwise. A failed call also reports code 8.
 */
package app.search;

import app.api2.ApiCallback;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.response.SearchResultResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultCallback extends ApiCallback<SearchResultResponse> {
    public final SearchModel searchModel;
    public final int position;

    public SearchResultCallback(SearchModel searchModel, int position) {
        this.searchModel = searchModel;
        this.position = position;
    }

    @Override
    public void onApiNotSuccess(int code, Object obj) {
        this.searchModel.onModelUpdated(8, Integer.valueOf(this.position));
    }

    @Override
    public void onApiSuccess(SearchResultResponse searchResultResponse) {
        // Stored before the check, so even a null or empty response replaces the pending one.
        this.searchModel.pendingResponse = searchResultResponse;
        SearchModel searchModel = this.searchModel;
        int position = this.position;
        if (searchResultResponse != null) {
            List<SearchResultResponse.Item> searchResults = searchResultResponse.getSearchResults();
            if (searchResults != null && (searchResults.isEmpty() ^ true)) {
                searchModel.onModelUpdated(7, Integer.valueOf(position));
                return;
            }
        }
        searchModel.onModelUpdated(8, Integer.valueOf(position));
    }

    @Override
    public boolean onErrorModel(int code, ErrorModel errorModel) {
        Intrinsics.checkNotNullParameter(errorModel, "obj");
        return false;
    }
}
