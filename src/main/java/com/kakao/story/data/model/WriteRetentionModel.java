/*
 * Picks which writing prompt to offer: recent photos, movie hashtags or a nearby location tag.
 * When a source has nothing to show, it falls through from MEDIA to MOVIE to LOCATION. Results go
 * out through onModelUpdated with a code (0 empty, 1 photos, 2 hashtags, 3 location,
 * UPDATETYPE_DONT_UI_UPDATE to keep the current UI), and the loaded data is passed to
 * d1.a.a.c.c().g. loadRequest is the entry point, and loadMedia and loadMovie call back into it to
 * try the next type. Instance fields cache the hashtag request and its time, while Preferences
 * keep the last location, placeholder id and exposure state between calls.
 */
package com.kakao.story.data.model;

import android.content.Context;
import android.location.Location;
import android.text.format.DateUtils;

import com.kakao.base.preferences.BasePreference;
import com.kakao.story.config.ConfigKeys;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.BaseApi;
import com.kakao.story.data.api.HashTagApi;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.loader.MediaLoader;
import com.kakao.story.data.loader.SinceDateFilter;
import com.kakao.story.data.location.finder.LocationCallback;
import com.kakao.story.data.location.finder.LocationFinder;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.network.ApiCallback;
import app.api2.StoryApi;
import com.kakao.story.network.service.LocationTagApi;
import com.kakao.story.ui.common.ModelBase;
import com.kakao.story.ui.retention.EventWrapper;
import com.kakao.story.ui.retention.ViewType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class WriteRetentionModel extends ModelBase {
    // 호출 duration 제한
    public static final long REQUEST_TIME_LIMIT = 10 * 60 * 1000;
    /**
     * Minimum photo count for the photo prompt; it is static and not final, so a positive count
     * from the photo placeholder config in loadMedia replaces it for every instance and stays
     * replaced.
     */
    public static int NUM_OF_SHOWING = 7;
    public static final long CONDITION_POSTING_HOURS_BY_MILLIS = TimeUnit.HOURS.toMillis(24);
    public static final int UPDATETYPE_DONT_UI_UPDATE = 1000;

    /**
     * Forces the location lookup in checkLoading until a location tag response succeeds.
     */
    public boolean isFirst = true;
    /**
     * Handle of the hashtag request; set to null when that request does not succeed.
     */
    public BaseApi api;
    public int count = 0;
    /**
     * Start time of the last hashtag request; since it starts at 0, the first loadMovie call does
     * not take the reuse branch.
     */
    public long requestTime;
    /**
     * Hashtags from the last successful request; an empty list is stored as is and treated like
     * having no cache.
     */
    public List<HashTagModel> movieHashTag;

    /**
     * Returns false when hashtags should not be shown, so loadRequest falls back to LOCATION;
     * returns true once a request is started, so a later failure or empty response does not
     * trigger that fallback.
     */
    public boolean loadMovie(ViewType currentViewType) {
        // When currentViewType is ordered before MOVIE, an empty update (0) is sent before any
        // loading.
        if (currentViewType.order < ViewType.MOVIE.order) {
            onModelUpdated(0);
        }

        if (!Hardware.INSTANCE.isLocationServiceSupportCountry()) {
            Preferences.getInstance().putInt("write_retention_movie_visibility", 0);
            return false;
        }
        final FeedWriteMiniPlaceHolder placeHolderModel = FeedWriteMiniPlaceHolder.getMiniPlaceHolder();
        if (placeHolderModel == null) {
            // 2) 없으면, visible 설정도 다시 설정 가능하도록 id 도 초기화해준다.
            Preferences.getInstance().putString("write_retention_type_id", "");
            return false;
        }
        // 1) id 가 변경되었다면 -> 초기화하자.
        if (!placeHolderModel.getId().equals(Preferences.getInstance().getString("write_retention_type_id", ""))) {
            Preferences.getInstance().putString("write_retention_type_id", placeHolderModel.getId());
            Preferences.getInstance().putInt("write_retention_movie_visibility", 0);
        }

        // 3) config.exposure_count 와 current_exposure_count 비교하여 보여줄지 말지 결졍 :
        if (Preferences.getInstance().getMovieExposureCount() >= placeHolderModel.getExposureCount()) {
            return false;
        }

        // requestTime is stamped before the request is sent, so for 600,000 ms after any request,
        // successful or not, this branch keeps the current items and returns true.
        if (System.currentTimeMillis() - requestTime < REQUEST_TIME_LIMIT) { // 10분내 재호출이면, 아이템 유지.
            onModelUpdated(UPDATETYPE_DONT_UI_UPDATE);
            return true;
        } else if (movieHashTag != null && movieHashTag.size() > 0) { // 10분내 재호출이 아니고, 리스트가 있으면 버스로 날린다.
            onModelUpdated(2);
            EventWrapper<List<HashTagModel>> event = new EventWrapper<>(movieHashTag);
            d1.a.a.c.c().g(event);
            return true;
        } else { // 그 외는 첫번째 서비스 호출이니 데이터 요청.
            // Stamped before sending so calls arriving while the request is in flight take the
            // reuse branch above.
            requestTime = System.currentTimeMillis();
            api = HashTagApi.getHashTags(HashTagModel.HashTagType.MOVIE, new ApiListener<List<HashTagModel>>() {
                @Override
                public void onApiNotSuccess(int code, Object result) {
                    super.onApiNotSuccess(code, result);
                    movieHashTag = null;
                    api = null;
                }

                @Override
                public void onApiSuccess(List<HashTagModel> result) {
                    movieHashTag = result;
                    // An empty result is still cached but sends no update or event.
                    if (result.size() > 0) {
                        onModelUpdated(2);
                        EventWrapper<List<HashTagModel>> event = new EventWrapper<>(result);
                        d1.a.a.c.c().g(event);
                    }
                }

                @Override
                public boolean onErrorModel(int status, ErrorModel errorModel) {
                    return false;
                }
            });
            return true;
        }
    }

    /**
     * Returns the configured placeholder text only when the device language is Korean; any other
     * language gets null.
     */
    public String getFeedWritingPlaceholderForKorean() {
        return Hardware.INSTANCE.isKoreanLanauage() ? AppConfigPreference.obtain().getString(ConfigKeys.FEED_WRITE_PLACEHOLDER, null) : null;
    }

    /**
     * viewType is the type to try; currentViewType is passed through to the loaders for their
     * order checks and later fallbacks.
     */
    public void loadRequest(final Context context, ViewType currentViewType, ViewType viewType) {
        // 1. 사진의 경우 → 당일 1회 제한이므로 방문 여부를 확인 후, 분기.
        if (viewType == ViewType.MEDIA && DateUtils.isToday(Preferences.getInstance().getLong("write_photo_retention_click_date", 0))) {
            viewType = ViewType.MOVIE;
        }

        switch (viewType) {
            case LOCATION:
                loadLocation(context, currentViewType);
                break;
            case MEDIA:
                loadMedia(context, currentViewType);
                break;
            case MOVIE:
                // The fallback chain ends at LOCATION, which has no further fallback.
                if (!loadMovie(currentViewType)) { // Movie 실패 시, 로케이션으로
                    loadRequest(context, currentViewType, ViewType.LOCATION);
                }
                break;
        }
    }


    /**
     * On completion, NUM_OF_SHOWING or more photos are sent with update 1, while fewer or a null
     * list move on to MOVIE; with the default 7, finding 5 photos requests hashtags instead.
     */
    public void loadMedia(final Context context, final ViewType type) {
        loadMedia(context, new MediaLoader.LoadListener() {
            @Override
            public void onProgressUpdate(MediaLoader.Result result) {
            }

            @Override
            public void onLoadComplete(MediaLoader.Result result) {
                if (result.items != null && result.items.size() >= NUM_OF_SHOWING) { // 사진이면 NUM_OF_SHOWING 개 이상. (Default는 7개지만 config 로 변경 가능)
                    List<MediaItem> list = result.items;
                    d1.a.a.c.c().g(list);
                    onModelUpdated(1);
                } else {
                    loadRequest(context, type, ViewType.MOVIE); // 동영상 데이터 요청.
                }
            }
        });
    }

    /**
     * Loads photos taken since a cutoff derived from the photo placeholder config (hours and
     * count) and the stored last posting date, then hands the result to listener.
     */
    public void loadMedia(final Context context, final MediaLoader.LoadListener listener) {
        BasePreference appConfig = AppConfigPreference.obtain();
        PlaceHolderPhotoModel placeHolderPhotoModel = JsonHelper.fromJson(appConfig.getString("feed_write_placeholder_photo", null), PlaceHolderPhotoModel.class);
        long lastPostingTime24H = TimeUnit.HOURS.toMillis(24);
        long postingDateLimit, currentTime;
        if (placeHolderPhotoModel != null) { // 시간 변경이 가능.
            // Config time is in hours; a value of 6 gives a 21,600,000 ms window.
            postingDateLimit = TimeUnit.HOURS.toMillis(placeHolderPhotoModel.time);
            NUM_OF_SHOWING = placeHolderPhotoModel.count > 0 ? placeHolderPhotoModel.count : NUM_OF_SHOWING;
        } else { // 디폴트는 24시간.
            postingDateLimit = lastPostingTime24H;
        }

        currentTime = System.currentTimeMillis(); // 현재 시간.
        long limitDate = currentTime - postingDateLimit; // 현재시간 - 제한 시간.
        // 마지막 포스팅 시점 과 제한 시간 비교. (제한시간보다 이후에 포스팅 했다면, 1시간이면 1시간 마다, 사진요청은 가능.)
        long time = (currentTime - Preferences.getInstance().getLong("write_retention_last_posting_date", 0)) < postingDateLimit ? Preferences.getInstance().getLong("write_retention_last_posting_date", 0) : limitDate;
        if (time > 0) { // 시간이 0 보다 크면, 제한 시간 내 사진 추출.
            SinceDateFilter filter = new SinceDateFilter(time);
            MediaLoader loader = new MediaLoader(context, listener, filter);
            loader.load();
        } else {
            // A non-positive cutoff completes at once with empty lists, which the listener from
            // loadMedia(Context, ViewType) treats as too few photos.
            listener.onLoadComplete(new MediaLoader.Result(new ArrayList<>(), new ArrayList<>()));
        }
    }

    /**
     * Gets a device fix and turns it into a location tag, skipping the lookup when the stored fix
     * is younger than REQUEST_TIME_LIMIT and isFirst is already false.
     */
    private void loadLocation(Context context, final ViewType viewType) {
        if (viewType.order < ViewType.LOCATION.order) {
            onModelUpdated(0);
        }

        LocationHistory history = null;
        // An exception while reading the stored location is printed and leaves history null, which
        // forces a lookup.
        try {
            history = Preferences.getInstance().getLastLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!Hardware.INSTANCE.isLocationServiceSupportCountry()) {
            d1.a.a.c.c().g(new LocationTagModel());
            onModelUpdated(0);
            return;
        }

        // A recent stored fix keeps the current UI without a new lookup.
        if (!checkLoading(history)) {
            onModelUpdated(UPDATETYPE_DONT_UI_UPDATE);
            return;
        }

        // With a null context no update is sent at all, neither here nor from the timer below.
        if (context == null) {
            return;
        }

        LocationFinder.getInstance().requestLocation(context, new LocationCallback() {

            @Override
            public void onLocationChanged(Location location, long age) {
                if(location == null) {
                    d1.a.a.c.c().g(new LocationTagModel());
                    onModelUpdated(0);
                } else {
                    // requestLocationApi runs before setLastLocation so the 200 m distance is
                    // measured against the previously stored fix, not this one.
                    requestLocationApi(location, viewType);
                    setLastLocation(location);
                }

            }

            @Override
            public void onLocationFailed() {
                d1.a.a.c.c().g(new LocationTagModel());
                onModelUpdated(0);
            }
        }, null, false);


        // 2초 후 UI 갱신 없는 업데이트를 알린다.
        final Timer timer = new Timer();
        // Runs once on the Timer's own thread after 2000 ms whether or not the location callback
        // has fired, and cancel then ends that thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                onModelUpdated(UPDATETYPE_DONT_UI_UPDATE);
                timer.cancel();
            }
        }, 2000);
    }

    private void sendTestLocation() {
        LocationTagModel locationTag = new LocationTagModel();
        locationTag.setName("서울타워");
        locationTag.setLatitude(37.40162);
        locationTag.setLongitude(127.107719);
        locationTag.setLocationId("id");
        onModelUpdated(3);
        EventWrapper<LocationTagModel> event = new EventWrapper<>(locationTag);
        d1.a.a.c.c().g(event);
    }

    /**
     * Example: a fix stored 11 minutes ago exceeds the 600,000 ms limit and needs loading; one
     * stored 5 minutes ago does not, unless isFirst is still true.
     */
    private boolean checkLoading(LocationHistory lastLoc) {
        boolean isNeedLoading = false;
        if (isFirst || lastLoc == null || (System.currentTimeMillis() - lastLoc.createdAt) > REQUEST_TIME_LIMIT) {
            isNeedLoading = true;
        }
        return isNeedLoading;
    }

    /**
     * Saves the fix with the current time, which checkLoading later reads as createdAt.
     */
    private void setLastLocation(Location location) {
        LocationHistory history = new LocationHistory();
        history.createdAt = System.currentTimeMillis();
        history.latitude = location.getLatitude();
        history.longitude = location.getLongitude();
        Preferences.getInstance().putObject("write_retention_last_location", history);
    }

    /**
     * Asks the location tag service for the place at location and sends it with update 3; an
     * unsupported area or a failed call sends an empty LocationTagModel with update 0 instead.
     */
    public void requestLocationApi(final Location location, final ViewType viewType) {
        if (!LocationFinder.isSupportedArea(location.getLatitude(), location.getLongitude())) { // 국내 면적만 리턴
            onModelUpdated(0);
            d1.a.a.c.c().g(new LocationTagModel());
            return;
        }

        // 이동거리 200m 이상의 경우에만 service 요청
        Preferences preferences = Preferences.getInstance();
        // With no stored fix the flag stays true and the request goes out.
        boolean isMovedMinimumDistance = true;
        if (preferences.getLastLocation() != null) {
            LocationHistory history = preferences.getLastLocation();
            float distance = 0.0F;
            if (history != null) {
                Location lastLocation = new Location("");
                lastLocation.setLatitude(history.latitude);
                lastLocation.setLongitude(history.longitude);
                distance = location.distanceTo(lastLocation);
            }
            // distanceTo gives metres; a move of 150 m leaves the flag false and the method ends
            // without any update or event.
            isMovedMinimumDistance = distance > 200;
        }
        if (isMovedMinimumDistance) {
            StoryApi.apiRetrofit.create(LocationTagApi.class).getLocationTag(location.getLatitude(), location.getLongitude()).enqueue(new ApiCallback<LocationTagModel>() {
                @Override
                public void onApiSuccess(LocationTagModel result) {
                    // Copies the device fix coordinates onto the tag; a null result skips this but
                    // still sends update 3 and an event wrapping null.
                    if (result != null) {
                        result.setLatitude(location.getLatitude());
                        result.setLongitude(location.getLongitude());
                    }
                    onModelUpdated(3);
                    EventWrapper<LocationTagModel> event = new EventWrapper<>(result);
                    d1.a.a.c.c().g(event);

                    isFirst = false;
                }

                @Override
                public boolean onErrorModel(int status, ErrorModel errorModel) {
                    return false;
                }

                @Override
                public void onApiNotSuccess(int code, Object result) {
                    onModelUpdated(0);
                    d1.a.a.c.c().g(new LocationTagModel());
                }
            });
        }
    }
}
