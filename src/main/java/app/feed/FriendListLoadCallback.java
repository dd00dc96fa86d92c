/*
 * Rebuilds the shared FriendStore's id-to-profile map from the rows read from the friends table,
 * then hands off to a server fetch. A null or empty result leaves the map as it was; otherwise the
 * map is cleared and refilled, and observers are told only when it ends up non-empty.
 */
package app.feed;

import app.database.ResultCallback;
import com.kakao.story.data.model.ProfileModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class FriendListLoadCallback implements ResultCallback {
    public final FriendStore friendStore;
    /**
     * Set true by the only constructor, so onResult always goes on to fetchFriends.
     */
    public final boolean reloadOnSuccess;

    public FriendListLoadCallback(FriendStore friendStore) {
        this.friendStore = friendStore;
        this.reloadOnSuccess = true;
    }

    @Override
    public final void onResult(Object list) {
        ArrayList<ProfileModel> profiles = (ArrayList<ProfileModel>) list;

        FriendStore self = friendStore;
        if (profiles != null) {
            if (!profiles.isEmpty()) {
                HashMap<Integer, ProfileModel> map = self.profileMap;
                map.clear();
                Iterable iterable = (Iterable) profiles;
                Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (ProfileModel profile : profiles) {
                    // Keyed by profile id; if two rows share an id, putAll keeps the later one.
                    destination.add(new kotlin.Pair(profile.getId(), profile));
                }
                MapsKt.putAll((HashMap) map, (List) destination);
                if (!map.isEmpty()) {
                    self.refresh();
                    self.notifyFriendCountChanged();
                }
            }
        }
        if (reloadOnSuccess) {
            self.fetchFriends(false, null);
        } else {
            self.pendingReload = false;
        }
        self.loaded = true;
    }
}
