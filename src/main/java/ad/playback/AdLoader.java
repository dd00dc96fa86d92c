/*
 * Contract for two fetches: the ad plan, reported to PlaylistLoadCallback, and a break's playlist,
 * reported to AdController's inner callbacks, with each failure going to its paired error
 * callback.
 */
package ad.playback;

import java.util.HashMap;

import ad.network.HttpRequest;

public interface AdLoader {
    void loadAdPlan(String adPlanUrl, HashMap headers, String adPlanRequestId, PlaylistLoadCallback successCallback, AdErrorCallback errorCallback);

    void loadPlaylist(String playlistUrl, HttpRequest headers, AdController.PlaylistCallback successCallback, AdController.ErrorCallback errorCallback);
}
