/*
 * Appends a further page of followers to a FollowerList. Unlike refresh2, it does not clear the
 * list, does not drop entries with a null follower profile and does not touch totalCount. Failure
 * codes map to load states the same way as in refresh2, and observers are notified in
 * afterApiResult.
 */
package app.feed;

import com.kakao.story.data.model.FollowerModel;
import com.kakao.story.data.model.FollowerResponseModel;

import app.api2.ApiCallback;

import java.util.Collection;
import java.util.List;

public final class FollowerListCallback extends ApiCallback {

    public final FollowerList followerList;

    public FollowerListCallback(FollowerList followerList) {
        this.followerList = followerList;
    }

    @Override
    public final void afterApiResult(int resultCode, Object result) {
        followerList.notifyUpdated(null);
    }

    @Override
    public final void onApiNotSuccess(int resultCode, Object object) {
        if (404 == resultCode) {
            followerList.setState(LoadState.LOADED);
            followerList.followers.clear();
        } else if (resultCode == -1) {
            followerList.setState(LoadState.DISCONNECTED);
        } else {
            followerList.setState(LoadState.ERROR);
        }
    }

    @Override
    public final void onApiSuccess(Object result) {
        FollowerResponseModel responseModel = (FollowerResponseModel) result;
        if (responseModel != null) {
            List<FollowerModel> data = responseModel.getData();
            if (data != null) {
                // Data is appended as it comes. A null body or null data adds nothing but still
                // marks the list LOADED.
                followerList.followers.addAll((Collection) data);
            }
        }

        followerList.setState(LoadState.LOADED);
        followerList.hasMore = !isEndOfStream();
    }
}
