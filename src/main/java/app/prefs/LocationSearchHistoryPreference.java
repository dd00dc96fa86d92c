package app.prefs;

import app.prefs2.CachedPreferences;

import com.kakao.story.data.model.LocationTagModel;

/**
 * The locations picked for posts, newest last (see WriteArticleActivity's LocationSelectEvent and
 * the location search history screen). Cleared with the session and from the settings.
 */
public final class LocationSearchHistoryPreference extends CachedListPreference<LocationTagModel> {

    public static final int VERSION3 = 3;

    private LocationSearchHistoryPreference() {
        super("location.search.history.preference", "location_search_history", 10, LocationTagModel.class, false);
    }

    public static final class LocationSearchHistoryPreferenceHelper {

        public static LocationSearchHistoryPreference getInstance() {
            return CachedPreferences.getInstance(LocationSearchHistoryPreference.class);
        }
    }
}
