/*
 * Declares the view contract for a location search page and, nested, the presenter callbacks it
 * drives: keyword and tag changes, coordinate updates, clearing results, tab refresh and
 * search-type switches.
 */
package app.locationsearch;

import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.response.LocationSearchType;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

public interface LocationSearchView extends RecyclerViewContract {

    void addTag(LocationTagModel tagModel);

    void setSearchText(String s);

    void setCoordinates(double latitude, double longitude);

    void showKeyword(String keywords);

    /**
     * Called by the pager's page listener with the pager's current index and the latest keywords.
     */
    void refreshTab(int position, String keywords);

    void hideSoftInput();

    interface LocationSearchViewCallbacks extends RecyclerPresenterContract {

        void onKeywordChanged(String keywords);

        void onTagSelected(LocationTagModel tagModel);

        void onLocationChanged(double latitude, double longitude);

        void clearResults();

        void onTabRefresh(int position, String keywords);

        void onSearchTypeChanged(LocationSearchType previousType, LocationSearchType currentType, String keywords, double latitude, double longitude, boolean allowRecommendation, String from);

    }
}
