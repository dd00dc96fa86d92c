/*
 * Holds a list of followers together with its server total and a paging flag, and reloads it from
 * the follower API. refresh2 uses the LOADING state as a guard against overlapping loads and
 * clears hasMore. It notifies observers up front, then fills the list from an asynchronous
 * callback that maps each failure onto a load state. FollowerListCallback and
 * FollowerChangeCallback also write followers, totalCount and hasMore directly, and each callback
 * notifies observers once its result is handled.
 */
package app.feed;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.FollowerModel;
import com.kakao.story.data.model.FollowerResponseModel;
import com.kakao.story.data.model.ProfileModel;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.FriendService;
import kotlin.collections.CollectionsKt;
import retrofit2.Call;
import app.prefs.AccountPreference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FollowerList extends LoadStateHolder {

    /**
     * Set to true only after a successful load whose response did not mark the end of the stream.
     */
    public boolean hasMore;
    public int totalCount;
    public final ArrayList<FollowerModel> followers;
    public boolean refreshing;

    public FollowerList() {
        this.hasMore = false;
        this.followers = new ArrayList();
    }

    /**
     * Returns null rather than the followers, so code reading profiles through LoadStateHolder
     * gets nothing from this list.
     */
    @Override
    public final Collection<ProfileModel> getProfiles() {
        return null;
    }

    @Override
    public final String getLabel() {
        return null;
    }

    public final void refresh2() {
        // A call while a request is in flight returns at once, so only one refresh runs at a time.
        if (this.state == LoadState.LOADING) return;
        this.setState(LoadState.LOADING);
        this.refreshing = true;
        this.hasMore = false;
        // Observers are notified here with refreshing true, and again in afterApiResult after the
        // result is applied.
        this.notifyUpdated(null);

        Call<FollowerResponseModel> followerCall =
                StoryApi.apiRetrofit.create(FriendService.class).getFollowers(null);

        followerCall.enqueue(new ApiCallback() {
            @Override
            public final void beforeApiResult(int resultCode) {
                refreshing = false;
            }

            @Override
            public final void afterApiResult(int resultCode, Object result) {
                FollowerList.this.notifyUpdated(null);
            }

            @Override
            public final void onApiNotSuccess(int resultCode, Object object) {
                // A 404 counts as a loaded, empty list rather than an error. A code of -1 maps to
                // DISCONNECTED and any other code to ERROR, and for those two the existing entries
                // are kept.
                if (404 == resultCode) {
                    FollowerList.this.setState(LoadState.LOADED);
                    FollowerList.this.followers.clear();
                } else if (resultCode == -1) {
                    FollowerList.this.setState(LoadState.DISCONNECTED);
                } else {
                    FollowerList.this.setState(LoadState.ERROR);
                }
            }

            @Override
            public final void onApiSuccess(final Object result) {
                FollowerResponseModel responseModel = (FollowerResponseModel) result;
                // The list is cleared before the null checks, so a success with a null body or
                // null data leaves it empty.
                FollowerList.this.followers.clear();
                if (responseModel != null) {
                    List<FollowerModel> data = responseModel.getData();
                    if (data != null) {
                        final Iterable followerIterator = (Iterable) data;
                        final Collection<FollowerModel> c = new ArrayList();
                        for (final Object t : followerIterator) {
                            final FollowerModel followerModel = (FollowerModel) t;
                            // Entries without a follower profile are dropped, so every kept entry
                            // has a profile for id matching. For example, 5 items with one null
                            // profile give 4 entries, while totalCount still takes the server's
                            // count.
                            if (followerModel.getFollowerProfile() != null) {
                                c.add((FollowerModel) t);
                            }
                        }
                        final List list = CollectionsKt.toList(c);
                        FollowerList.this.followers.addAll(list);
                    }
                }
                FollowerList.this.totalCount = (responseModel != null) ? responseModel.getCount() : 0;
                AccountModel accountModel = AccountPreference.Companion.getInstance().getAccount();
                if (accountModel != null) {
                    accountModel.setFollowerCount(FollowerList.this.totalCount);
                }
                FollowerList.this.setState(LoadState.LOADED);
                FollowerList obj = FollowerList.this;
                // isEndOfStream is inherited from ApiCallback and is read here, after the state
                // has been set to LOADED.
                obj.hasMore = !isEndOfStream();
            }
        });
    }
}
