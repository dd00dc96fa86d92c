/*
 * Replaces a FriendStore's partial friend histories with a freshly loaded list and notifies its
 * observers with an "is_new" flag set to true.
 */
package app.feed;

import com.kakao.story.data.model.PartialFriendHistoryModel;

import java.util.ArrayList;
import java.util.List;

import app.api2.ApiCallback;

public final class FriendRefreshCallback extends ApiCallback<List<PartialFriendHistoryModel>> {
    public final FriendStore adapter;


    public FriendRefreshCallback(FriendStore adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onApiSuccess(final List<PartialFriendHistoryModel> partialFriendHistoryModels) {
        ArrayList<PartialFriendHistoryModel> arrayList = adapter.partialFriendHistories;
        // The list is cleared before it is filled, so a null result leaves it empty rather than
        // keeping old entries. The list object itself is reused.
        arrayList.clear();
        if (partialFriendHistoryModels != null) {
            arrayList.addAll(partialFriendHistoryModels);
        }
        BundleBuilder bundleBuilder = new BundleBuilder();
        // Listeners get this bundle instead of the NoOpBundleBuilder that notifyUpdated uses for a
        // null extra.
        bundleBuilder.put("is_new", true);
        adapter.notifyUpdated(bundleBuilder);
    }
}
