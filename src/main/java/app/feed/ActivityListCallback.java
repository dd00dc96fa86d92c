/*
 * Handles one page of profile activities requested by ProfileActivityLoader.loadMore. On success
 * it appends the page, marks the loader LOADED, keeps paging on while the stream has not ended,
 * rebuilds items and refreshes. On failure it sets DISCONNECTED for code -1 and ERROR for any
 * other code, then refreshes.
 */
package app.feed;

import app.api2.ApiCallback;
import com.kakao.story.data.model.ActivityModel;

import java.util.ArrayList;
import java.util.List;

public final class ActivityListCallback extends ApiCallback {
    public final ProfileActivityLoader loader;

    public ActivityListCallback(ProfileActivityLoader profileActivityLoader) {
        this.loader = profileActivityLoader;
    }

    @Override
    public void onApiSuccess(Object result) {
        List list = (List) result;
        ProfileActivityLoader profileActivityLoader = this.loader;
        ArrayList arrayList = profileActivityLoader.activities;
        // sectionLoaded is set only when activities were already held before this page arrived.
        if (arrayList.size() > 0) {
            profileActivityLoader.sectionLoaded = true;
        }
        if (list != null) {
            arrayList.addAll(list);
        }
        List<ActivityModel> list2 = list != null ? list : new ArrayList<ActivityModel>();
        // A null page skips addAll above and is treated as an empty page here.
        profileActivityLoader.putActivities(list2, false);
        profileActivityLoader.setState(ProfileActivityList.LoadState.LOADED);
        // loadMore checks refreshing, so reaching the end of the stream stops further page
        // requests.
        profileActivityLoader.refreshing = !isEndOfStream();
        profileActivityLoader.buildItems();
        profileActivityLoader.refresh(false);
    }

    @Override
    public void onApiNotSuccess(int i, Object obj) {
        ProfileActivityLoader profileActivityLoader = this.loader;
        // Code -1 maps to DISCONNECTED; every other code maps to ERROR.
        profileActivityLoader.setState(i == -1 ? ProfileActivityList.LoadState.DISCONNECTED : ProfileActivityList.LoadState.ERROR);
        profileActivityLoader.refresh(false);
    }
}
