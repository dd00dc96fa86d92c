/*
 * Defines the two sides of the search screen: the view methods the presenter calls to edit rows,
 * hide the keyboard and show the result count, and the Presenter callbacks the view fires for
 * keyword, binding, click and drag events. BaseSearchFragment implements the view and forwards
 * keyword changes, submits and drag starts to the Presenter.
 */
package app.search;

import com.kakao.story.data.response.ResultItemType;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

import java.util.ArrayList;

public interface SearchView2 extends RecyclerViewContract {
    /**
     * BaseSearchFragment uses page as an index into the profile rows.
     */
    void applyPageResult(int page, ArrayList<SearchResultModel.SearchProfile> results, boolean loading);

    void hideSoftInput();

    void onKeywordChanged(String keyword);

    void onKeywordSubmitted(String keyword);

    void removeItem(int index);

    void replaceMatchingItem(SearchResultModel.SearchProfile searchProfile);

    void showResultCount(String keyword);

    interface Presenter extends RecyclerViewContract.RecyclerPresenterContract {
        void onExtraItemBound(int position, SearchResultModel.SearchItem searchItem);

        void onItemBound(int position);

        void onItemUpdated(int index, SearchResultModel.SearchProfile searchProfile);

        void onKeywordChanged(String keyword);

        void onKeywordSubmitted(String keyword);

        void onListDragStarted();

        void onResultItemClicked(int position, ResultItemType resultItemType, String target);
    }
}
