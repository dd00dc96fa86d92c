/*
 * Feeds a friend profile list into a FriendStore. On success it marks the store loaded and merges
 * the profiles into its pending map, keyed by profile id. On failure it marks the store
 * disconnected (status -1) or in error. afterApiResult asks the store to refresh its observers.
 */
package app.feed;

import com.kakao.story.data.model.ProfileModel;

import java.util.ArrayList;
import java.util.List;

import app.api2.ApiCallback;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class FriendListCallback extends ApiCallback<List<ProfileModel>> {

    public final FriendStore adapter;

    public FriendListCallback(FriendStore adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeApiResult(final int status) {
    }

    @Override
    public void onApiSuccess(final List<ProfileModel> result) {
        adapter.setState(LoadState.LOADED);

        if (result != null) {
            List<ProfileModel> list = result;
            // The initial capacity comes from the list size; 10 is only the default Kotlin uses
            // for an iterable that is not a collection.
            ArrayList<Pair<Integer, ProfileModel>> pairs = new ArrayList<Pair<Integer, ProfileModel>>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (ProfileModel profile : list) {
                pairs.add(new Pair<Integer, ProfileModel>(profile.getId(), profile));
            }
            // toMap with a destination puts every pair into adapter.pending. An id that is already
            // present is overwritten, and all other entries stay. If the result holds the same id
            // twice, the later profile wins.
            MapsKt.toMap(pairs, adapter.pending);
        }
    }

    @Override
    public void onApiNotSuccess(final int status, final Object obj) {
        // Status -1 maps to DISCONNECTED, and any other unsuccessful status maps to ERROR.
        adapter.setState(status == -1 ? LoadState.DISCONNECTED : LoadState.ERROR);
    }

    @Override
    public void afterApiResult(final int status, final Object obj) {
        adapter.refresh();
    }
}
