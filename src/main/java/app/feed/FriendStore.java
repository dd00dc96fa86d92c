/*
 * Keeps the app-wide friend list as a map from profile id to profile, filled first from the local
 * friends table and then from the server. loadFromDatabase hands rows to FriendListLoadCallback,
 * which refills profileMap and calls fetchFriends. fetchFriends throttles itself, rewrites the
 * table and the map from the response, flags newly added friends, and chains a recent-friends
 * request through FriendRefreshCallback when pendingReload is set. fetchProfile and refreshProfile
 * replace one entry after a feed-block change and announce it on EventBus. Observers learn of
 * changes through notifyUpdated and a local friend-count broadcast, and dispose resets the shared
 * state.
 */
package app.feed;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.FriendService;
import bus.BusEvent;
import app.database.BaseDao;
import app.database.FriendDao;
import de.greenrobot.event.EventBus;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import ob.Disposable;
import app.prefs.RequestParamPreference;
import text.StringFormatter;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.FriendsModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.SingletonIdSet;
import event.ProfileUpdatedEvent;
import mediasource.ActionRunnable;

import java.util.ArrayList;
import com.kakao.story.data.model.PartialFriendHistoryModel;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public final class FriendStore extends LoadStateHolder implements Disposable {
    /**
     * The single shared store, built by FriendStoreFactory on the first getValue.
     */
    public static final kotlin.Lazy lazyInstance;
    /**
     * Starts true and is set true again by loadFromDatabase and dispose. While it is true, the
     * friend-count broadcast is suppressed, the flag is sent to getFriends, and a fetch deletes
     * only the rows of plain profiles.
     */
    public boolean dirty;
    /**
     * When this is set at the end of a fetch, the fetch chains a recent-friends request instead of
     * refreshing and running onComplete.
     */
    public boolean pendingReload;
    /**
     * Taken from the last successful friend fetch; it is 0 when the response body was null and
     * after dispose.
     */
    public int invitationCount;

    @Override
    public final Collection<ProfileModel> getProfiles() {
        return profileMap.values();
    }

    /**
     * Keyed by profile id and replaced wholesale by each database load and each successful fetch.
     */
    public final HashMap<Integer, ProfileModel> profileMap;
    /** The recent partial-friend selections, refilled by FriendRefreshCallback after a reload. */
    public final ArrayList<PartialFriendHistoryModel> partialFriendHistories = new ArrayList<>();
    public final LinkedHashMap pending;
    public final ArrayList recentProfiles;


    public boolean loaded;

    static {
        // Reading the value here builds the store during class initialisation, so the instance can
        // be registered with the application's disposables.
        kotlin.Lazy lazy = LazyKt.lazy(FriendStoreFactory.INSTANCE);
        lazyInstance = lazy;
        String tagPrefix = GlobalApplication.tagPrefix;
        GlobalApplication.Companion.getInstance().addDisposable((Disposable) lazy.getValue());
    }

    public static final class Companion {
        public static FriendStore getInstance() {
            return (FriendStore) lazyInstance.getValue();
        }
    }

    public FriendStore() {
        this.pending = new LinkedHashMap();
        this.dirty = true;
        this.profileMap = new HashMap<Integer, ProfileModel>();
        // the same list: the remove (RemoveFriendHistoryCallback) and dispose use this name
        this.recentProfiles = partialFriendHistories;
        // The store begins as LOADED with an empty map; a failed fetch moves it to DISCONNECTED or
        // ERROR.
        this.setState(LoadState.LOADED);
    }

    @Override
    public final String getLabel() {
        return null;
    }

    @Override
    public final void refresh() {
        // Notifies observers first, then sends the count broadcast, which is skipped while dirty
        // is true.
        notifyUpdated(null);
        notifyFriendCountChanged();
    }

    @Override
    public final void dispose() {
        pending.clear();
        recentProfiles.clear();
        loaded = false;
        dirty = true;
        pendingReload = false;
        profileMap.clear();
        invitationCount = 0;
    }

    public final void showHideFriendPostDialog(final FragmentActivity activity, final ProfileModel profile, final ApiCallback<ProfileModel> onFeedHideCanceled) {
        StringFormatter stringFormatter = StringFormatter.from(activity, R.string.toast_message_hide_friend_post);
        // Fills the "name" placeholder of the hide-post message with the friend's display name.
        stringFormatter.put(profile.getDisplayName(), "name");
        CharSequence message = stringFormatter.format();
        // 8160 marks the trailing arguments as defaults
        DialogUtilsKt.showConfirmDialog(
                activity, null, message.toString(),
                new ActionRunnable(this, profile, activity, onFeedHideCanceled, 1), null, null, null, null, null, false, null, 8160
        );
    }

    public final void fetchProfile(final ProfileModel profile, final ApiCallback<ProfileModel> apiCallback) {
        FriendService service = StoryApi.apiRetrofit.create(FriendService.class);
        // Adds a feed block for this friend on the server; the returned profile replaces the
        // cached entry with the same id.
        service.addFeedBlock(profile.getId()).enqueue(new ApiCallback<ProfileModel>() {
            @Override
            public void onApiSuccess(final ProfileModel block) {
                if (block != null) {
                    profileMap.remove(block.getId());
                    profileMap.put(block.getId(), block);
                }
                // The event is posted and observers are refreshed even when the response body is
                // null. In that case the map is left as it was and event.data is null.
                EventBus bus = EventBus.getDefault();
                BusEvent event = new ProfileUpdatedEvent();
                event.data = block;
                bus.post(event);
                refresh();
                // apiCallback is optional, and only success is forwarded to it.
                if (apiCallback != null) {
                    apiCallback.onApiSuccess(block);
                }
            }
        });
    }

    public final void loadFromDatabase() {
        // Marks the cache as not yet synchronised, which keeps friend-count broadcasts off while
        // the flag stays set.
        dirty = true;

        int dbVersion = FriendDao.TABLE_VERSION;
        BaseDao dao = BaseDao.getInstance(FriendDao.class);
        FriendListLoadCallback callback = new FriendListLoadCallback(this);

        // The query runs on the DAO's executor, so this method returns before the rows are read;
        // FriendListLoadCallback receives them and then calls fetchFriends.
        BaseDao.QueryTask<ProfileModel> task = new BaseDao.QueryTask<>(callback);
        task.dao = dao;
        task.sql = "SELECT * FROM `friends`";
        task.selectionArgs = null;
        dao.executor.execute(task);
    }

    public final void fetchFriends(boolean forced, final Runnable onComplete) {
        // Stored in milliseconds; a missing value reads as 0, so any current time passes the
        // one-minute check.
        long updatedTime = RequestParamPreference.getInstance().getLong("last_friend_update_time", 0L);
        long currentTime = System.currentTimeMillis();
        // A non-forced call within one minute of the last update skips the network. For example,
        // an update 30,000 ms ago gives 30,000 < 60,000, so the method only clears pendingReload
        // and refreshes, and onComplete is not run.
        if (currentTime - updatedTime < 60000 && !forced) {
            pendingReload = false;
            refresh();
            return;
        }
        FriendService service = StoryApi.apiRetrofit.create(FriendService.class);
        service.getFriends(dirty).enqueue(new ApiCallback<FriendsModel>() {

            @Override
            public void onApiSuccess(FriendsModel model) {
                setState(LoadState.LOADED);
                List<ProfileModel> profiles = model != null ? model.getProfiles() : null;
                invitationCount = model != null ? model.getInvitationCount() : 0;
                // Captured before the map is rebuilt, so the first fill of an empty store flags no
                // one as new.
                boolean wasEmpty = profileMap.isEmpty();
                // Clears the new marker on the profiles cached before this response.
                for (ProfileModel profile : profileMap.values()) {
                    profile.setBrandNew(false);
                }
                // profiles that were not known before this update
                LinkedList<ProfileModel> added = profiles != null ? new LinkedList<>(profiles) : new LinkedList<ProfileModel>();
                // removeAll compares with equals, so "added" keeps only response profiles that
                // have no equal cached profile.
                added.removeAll(profileMap.values());

                FriendDao dao = BaseDao.getInstance(FriendDao.class);
                Collection<ProfileModel> stored = profileMap.values();
                // The builder's initial capacity is the profile count; it grows as ids are
                // appended.
                StringBuilder ids = new StringBuilder(stored.size());
                boolean first = true;
                for (ProfileModel profile : stored) {
                    // while dirty, only rows of plain profiles are deleted
                    if (dirty && profile.getType() != ProfileModel.Type.PLAIN) {
                        continue;
                    }
                    if (first) {
                        first = false;
                    } else {
                        ids.append(',');
                    }
                    ids.append(profile.getId());
                }
                // With profiles 5 and 9 cached and both eligible, this deletes the rows where
                // story_id IN (5,9) before the response rows are written.
                dao.deleteWhere("story_id IN (" + ids + ")", null);

                // The insert is queued on the DAO executor with REPLACE, so it may finish after
                // the map below has been rebuilt.
                BaseDao.BatchInsertTask task = new BaseDao.BatchInsertTask<>(dao, "friends", profiles,
                        BaseDao.BatchInsertTask.BatchOption.REPLACE);
                dao.executor.execute(task);
                // The map now mirrors the response exactly; a null profile list leaves it empty.
                profileMap.clear();
                if (profiles != null) {
                    ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(profiles, 10));
                    for (ProfileModel profile : profiles) {
                        pairs.add(new kotlin.Pair(profile.getId(), profile));
                    }
                    MapsKt.putAll(profileMap, pairs);
                }
                // Only a refetch into a non-empty store marks new friends as brand-new and adds
                // their ids to the shared SingletonIdSet.
                if (!wasEmpty) {
                    for (ProfileModel profile : added) {
                        profile.setBrandNew(true);
                        SingletonIdSet idSet = SingletonIdSet.getInstance();
                        int id = profile.getId();
                        idSet.ids.add(id);
                    }
                }
                notifyFriendCountChanged();
            }

            @Override
            public void onApiNotSuccess(int responseCode, Object errorResponse) {
                // -1 is the code treated here as no connection; every other failure code becomes
                // ERROR.
                if (responseCode == -1) {
                    setState(LoadState.DISCONNECTED);
                } else {
                    setState(LoadState.ERROR);
                }
            }

            @Override
            public void beforeApiResult(int responseCode) {
            }

            @Override
            public void afterApiResult(int responseCode, Object errorResponse) {
                // A pending reload is consumed here: the recent-specific-friends request goes out
                // with FriendRefreshCallback, and onComplete is not run on this path.
                if (pendingReload) {
                    pendingReload = false;
                    FriendService apiService = StoryApi.apiRetrofit.create(FriendService.class);
                    apiService.getRecentSpecificFriends().enqueue(new FriendRefreshCallback(FriendStore.this));
                } else {
                    refresh();
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            }
        });
    }

    public final ProfileModel getProfile(int profileId) {
        // Returns null for an id that is not in the cache.
        return profileMap.get(profileId);
    }

    public final void notifyFriendCountChanged() {
        // Broadcasts the cached friend count through LocalBroadcastManager under
        // NOTIFICATION_FRIEND_COUNT_CHANGED, with the count in the friend_count extra. Nothing is
        // sent while dirty is set.
        if (!dirty) {
            Intent intent = new Intent("NOTIFICATION_FRIEND_COUNT_CHANGED")
                    .putExtra("friend_count", profileMap.size());

            String tagPrefix = GlobalApplication.tagPrefix;
            androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(GlobalApplication.Companion.getInstance());
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    public final void refreshProfile(final ProfileModel profile, final ApiCallback<ProfileModel> apiCallback) {
        FriendService service = StoryApi.apiRetrofit.create(FriendService.class);
        // Mirrors fetchProfile but removes the feed block; the returned profile replaces the
        // cached one, and the same event, refresh and callback steps follow.
        service.deleteFeedBlock(profile.getId()).enqueue(new ApiCallback<ProfileModel>() {
            @Override
            public void onApiSuccess(final ProfileModel block) {
                if (block != null) {
                    profileMap.remove(block.getId());
                    profileMap.put(block.getId(), block);
                }
                EventBus bus = EventBus.getDefault();
                BusEvent event = new ProfileUpdatedEvent();
                event.data = block;
                bus.post(event);
                refresh();
                if (apiCallback != null) {
                    apiCallback.onApiSuccess(block);
                }
            }
        });
    }
}
