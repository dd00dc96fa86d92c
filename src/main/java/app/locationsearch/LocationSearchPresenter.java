/*
 * Presenter for a location tag search list. It turns view callbacks into query, coordinate, tag
 * and search type changes on the shared data source, and asks the source to fetch when those
 * inputs call for it. Fetched results come back through convert, which wraps the response's
 * location tags in a LocationTagHolder for the list. isRecommendation is recorded when the search
 * type changes and later decides whether a tag selection is logged as nearby or search.
 */
package app.locationsearch;

import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.response.LocationSearchType;
import com.kakao.story.data.response.LocationTagResponse;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagedDataSource;
import app.util.CommonUtilsKt;
import app.feed.LocationHelper;



import java.util.ArrayList;
import java.util.List;

public final class LocationSearchPresenter extends RecyclerPresenter<LocationSearchView, LocationSearchDataSource> implements LocationSearchView.LocationSearchViewCallbacks {

    /**
     * Set only by onSearchTypeChanged and read by onTagSelected for the log meta.
     */
    public boolean isRecommendation;

    public LocationSearchPresenter(RecyclerViewContract view, PagedDataSource model) {
        super((LocationSearchView) view, (LocationSearchDataSource) model);
    }

    @Override
    public void onKeywordChanged(String keyword) {
        view.setSearchText(keyword);
    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
        model.latitude = latitude;
        model.longitude = longitude;
        // Coordinates are stored before fetch so the request uses the new position.
        model.fetch();
    }

    @Override
    public void onTabRefresh(int searchTypeValue, String query) {
        LocationSearchType searchType = LocationSearchType.Companion.valueOf(searchTypeValue);
        boolean isSameType = model.searchType == searchType;
        // A null stored query never counts as the same, so a refresh that follows no stored query
        // always refetches.
        boolean isSameQuery = model.query != null && model.query.equals(query);
        model.searchType = searchType;
        model.query = query;

        // The fields are updated even when nothing changed, but fetch and keyword display happen
        // only on a change. For example, the same type with query 'cafe' to 'cafe' does nothing,
        // while 'cafe' to 'park' fetches.
        if (!isSameQuery || !isSameType) {
            model.fetch();
            view.showKeyword(query);
        }
    }

    @Override
    public void onSearchTypeChanged(LocationSearchType keySearchType, LocationSearchType keyCurrentType, String query, double latitude, double longitude, boolean isRecommendation, String tag) {
        model.query = query;
        model.latitude = latitude;
        model.longitude = longitude;
        model.searchTag = tag;
        this.isRecommendation = isRecommendation;

        var isValidLatLng = !LocationHelper.LocationUtil.isInvalidLatLng(latitude, longitude);
        // && binds before ||. A recommendation fetches only with valid coordinates and location
        // consent; otherwise a fetch happens only when the requested type equals the current one.
        if (isRecommendation && isValidLatLng && LocationHelper.LocationUtil.isLocationAgreed() || !isRecommendation && keySearchType == keyCurrentType) {
            model.fetch();
        }
    }

    @Override
    public void clearResults() {
        view.hideSoftInput();
    }

    @Override
    public void onTagSelected(LocationTagModel locationTagModel) {
        view.hideSoftInput();

        CommonView commonView = view;
        ClickLogAction clickLogAction = ClickLogAction._WL_A_141;
        LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction);
        var pageMetaBuilder = PageMeta.Companion;
        PageMeta logSession = CommonUtilsKt.createLogSession(pageMetaBuilder);
        logSession.put("t", isRecommendation ? "nearby" : "search");
        // The click is logged before the tag is handed to the view.
        PageLogger.logPageClickDefaults(commonView, actionCode, logSession, 8);

        this.view.addTag(locationTagModel);
    }

    @Override
    public ContentList convert(int i, Object... data) {
        // With no response yet, convert returns null rather than an empty holder; a response
        // without tags yields an empty list.
        if (this.model.response == null) {
            return null;
        }
        LocationTagHolder locationTagHolder = new LocationTagHolder();
        LocationTagResponse response = this.model.response;
        List<LocationTagModel> locationTags;
        if (response == null || (locationTags = response.getLocationTags()) == null) {
            locationTags = new ArrayList<>();
        }
        locationTagHolder.locationTags = locationTags;
        return locationTagHolder;
    }
}
