/*
 * Loads a location's detail page for the tag home screen and pages through its activities. fetch
 * sends two requests side by side: one for the detail with its first activities, one for nearby
 * locations. fetchMore appends later activity pages after nextActivityId. Listeners hear numbered
 * updates: 100 when no activity pages remain, 101 after a page is appended, and 102 when the
 * nearby list arrives. After the first load, 100 waits until the nearby list is also in. The
 * loading flag keeps detail and page requests from overlapping, and pendingShow covers nearby
 * locations arriving first.
 */
package app.locationtag.ui;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.ui.taghome.location.LocationTagDetailModel;

import java.util.List;
import java.util.Locale;

import app.widget.adapter.PagedDataSource;
import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.util.CommonUtilsKt;
import listutil.CoroutineUtils;
import app.api3.LocationTagService;
import util.DensityUtil;

public final class LocationTagDetailFetcher extends PagedDataSource {
    public LocationTagDetailModel detailModel;
    public List<LocationTagModel> nearbyLocations;
    /**
     * Id of the last loaded activity, the cursor fetchMore sends for the next page.
     */
    public String nextActivityId;
    public boolean hasMore;
    /**
     * Set when the nearby list arrives before 100 can be sent; the next detail success sends 100
     * if no pages remain, then clears it.
     */
    public boolean pendingShow;
    public boolean loading = false;
    public final String locationId;
    public final String filter;
    public final String sort;
    public final String scope;
    public final String cursor;

    public LocationTagDetailFetcher(String locationId, String filter, String sort, String scope, String cursor) {
        this.locationId = locationId;
        this.filter = filter;
        this.sort = sort;
        this.scope = scope;
        this.cursor = cursor;
    }

    @Override
    public final void fetch() {
        // A call made while a request is running changes nothing; otherwise the detail and flags
        // are cleared for the new load.
        if (loading) {
            return;
        }
        hasMore = false;
        pendingShow = false;
        detailModel = null;
        loading = true;
        String thumbnailSize = null;
        String size = null;
        String provider = null;
        // Ids starting with "gg_" ask the server for a Google map image sized like the map card:
        // at density 2.0 both sizes are "960x320". Other ids send null for all three values.
        if (locationId != null && locationId.startsWith("gg_")) {
            int width = DensityUtil.dpToPx(480);
            int height = width / 3;
            Locale locale = Locale.US;
            size = width + "x" + height;
            thumbnailSize = width + "x" + height;
            provider = "google";
        }

        StoryApi.apiRetrofit.create(LocationTagService.class).getLocationTag(locationId, filter, sort, cursor, provider, size, thumbnailSize).enqueue(new ApiCallback() {
            @Override
            public final void onApiSuccess(Object obj) {
                LocationTagDetailModel response = (LocationTagDetailModel) obj;
                detailModel = response;
                hasMore = !isEndOfStream();
                onModelUpdated();

                if (CoroutineUtils.sizeOf(detailModel.activities) != 0) {
                    List<ActivityModel> list = detailModel.activities;
                    if (CoroutineUtils.sizeOf(list) != 0) {
                        nextActivityId = ((ActivityModel) CommonUtilsKt.getFromEnd(list, 1)).getId();
                    }
                }

                // Example: nearby arrives first and sets pendingShow, then the detail ends the
                // stream, so 100 goes out here. If pages remain, pendingShow is dropped and
                // fetchMore sends 100 when the last page lands.
                if (!hasMore && pendingShow) {
                    onModelUpdated(100);
                }
                pendingShow = false;
            }

            @Override
            public final void onApiNotSuccess(int i, Object obj) {
                onModelApiNotSucceed();
            }

            @Override
            public final void afterApiResult(int i, Object obj) {
                // Clearing loading here, rather than in onApiSuccess, is what lets fetch and
                // fetchMore run again after this request.
                loading = false;
            }
        });

        StoryApi.apiRetrofit.create(LocationTagService.class).getNearbyLocations(locationId).enqueue(new ApiCallback() {
            @Override
            public final void onApiSuccess(Object obj) {
                List<LocationTagModel> response = (List<LocationTagModel>) obj;
                nearbyLocations = response;
                // If the nearby list arrives after a detail with no pages left, 100 goes out at
                // once. If it arrives first, or while pages remain, 100 is deferred through
                // pendingShow.
                if (detailModel != null && !hasMore) {
                    onModelUpdated(100);
                } else {
                    pendingShow = true;
                }
                onModelUpdated(102);
            }
        });
    }

    @Override
    public final boolean fetchMore() {
        if (loading) {
            return false;
        }
        loading = true;
        StoryApi.apiRetrofit.create(LocationTagService.class).getLocationActivities(locationId, filter, scope, nextActivityId, cursor).enqueue(new ApiCallback() {
            @Override
            public final void onApiSuccess(Object obj) {
                List<ActivityModel> list;
                List<ActivityModel> response = (List<ActivityModel>) obj;
                // A page is appended only when the detail and its activity list exist. Otherwise
                // the page is dropped, no 101 is sent and nextActivityId stays as it was.
                if (detailModel != null && (list = detailModel.activities) != null) {
                    if (response != null) {
                        list.addAll(response);
                    }
                    onModelUpdated(101);
                } else {
                    list = null;
                }

                hasMore = !isEndOfStream();

                if (list != null && list.size() > 0) {
                    nextActivityId = ((ActivityModel) CommonUtilsKt.getFromEnd(list, 1)).getId();
                }

                if (!hasMore) {
                    onModelUpdated(100);
                }
            }

            @Override
            public final void afterApiResult(int i, Object obj) {
                loading = false;
            }
        });
        return true;
    }

    @Override
    public final boolean hasMore() {
        return hasMore;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }
}
