/*
 * Lists a profile's videos. The profile id and an optional relationship arrive as intent extras
 * built by the companion. onCreate works out whether the profile is the signed-in user and whether
 * it is a friend, builds the list view with those flags, and makes itself the view's listener. A
 * local broadcast receiver, registered in onCreate and removed in onDestroy, starts a fresh first
 * fetch whenever the feed list changes, and onDestroy also releases the video players. Friend
 * requests from the view go straight to the friend service.
 */
package com.kakao.story.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.ReferrerType;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.FriendService;
import app.feed.FriendStore;
import app.feed.ui.VideoListView;
import app.prefs.AccountPreference;
import app.video2.VideoPlayerManager;

import java.io.Serializable;

@PageCodeTag(LogPageType.VideoCollection)
public final class VideoListActivity extends BaseControllerActivity implements VideoListView.VideoListListener {

    public static final Companion Companion = new Companion();
    private VideoListView layout;

    /**
     * Reads the layout field when the broadcast arrives, so it depends on onCreate assigning the
     * view first; registration comes after that assignment.
     */
    private final BroadcastReceiver onRefresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VideoListView videoListView = VideoListActivity.this.layout;
            videoListView.presenter.firstFetch();
        }
    };

    /**
     * The profile counts as a friend if the relation says so or if the friend store holds a
     * profile for that id, so a locally known friend counts even when the relation does not mark
     * one.
     */
    private final boolean determineIsFriend(int i, Relation relation) {
        if (relation.isFriend() || FriendStore.Companion.getInstance().getProfile(i) != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns false when no account is stored, so a signed-out state never matches; otherwise it
     * compares ids, e.g. account 42 with profile 42 gives true.
     */
    private final boolean determineIsMe(int i) {
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        if (account == null || i != account.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        VideoListView videoListView;
        super.onCreate(bundle);
        // A missing profile id defaults to 0, which then matches only an account whose id is 0.
        int intExtra = getIntent().getIntExtra("profile_id", 0);
        Serializable serializableExtra = getIntent().getSerializableExtra("relationship");
        // A missing extra, or one that is not a Relation, becomes null and takes the else branch,
        // where friend and sent-request are both false.
        Relation relation = serializableExtra instanceof Relation ? (Relation) serializableExtra : null;
        boolean determineIsMe = determineIsMe(intExtra);
        if (relation != null) {
            videoListView = new VideoListView(this, determineIsMe, determineIsFriend(intExtra, relation), intExtra, relation.isSentRequest(), relation);
        } else {
            videoListView = new VideoListView(this, determineIsMe, false, intExtra, false, null);
        }
        videoListView.listener = this;
        this.layout = videoListView;
        setContentView(videoListView.getView());
        LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        // The inherited broadcast manager may be null; then no receiver is registered, and
        // onDestroy also skips the unregister.
        if (localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(this.onRefresh, new IntentFilter("NOTIFICATION_FEED_LIST_CHANGED"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(this.onRefresh);
        }
        VideoPlayerManager.SingletonHolder.INSTANCE.releaseAll();
    }

    @Override
    public void onFriendshipRequest(int i, ApiCallback<Void> apiCallback) {
        // Each request passes true and the FRIEND referrer; enqueue runs the call asynchronously
        // and reports the result to the caller's callback.
        StoryApi.apiRetrofit.create(FriendService.class).sendInvitation(i, true, ReferrerType.FRIEND.getFrom()).enqueue(apiCallback);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Targets this activity class and delegates to the Intent overload below.
         */
        public final Intent getIntent(Context context, int i, Relation relation) {
            return getIntent(new Intent(context, VideoListActivity.class), i, relation);
        }

        /**
         * A null relation is stored as a null extra, and onCreate reads it back as no
         * relationship.
         */
        public final Intent getIntent(Intent intent, int i, Relation relation) {
            intent.putExtra("profile_id", i);
            Intent putExtra2 = intent.putExtra("relationship", (Parcelable) relation);
            return putExtra2;
        }
    }
}
