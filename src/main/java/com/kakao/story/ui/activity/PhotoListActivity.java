/*
 * Shows a profile's photo collection in a PhotoListView, set up with whether the profile is the
 * signed-in account and whether it is a friend. Friend status comes from the passed Relation and,
 * failing that, from the FriendStore cache. A local NOTIFICATION_FEED_LIST_CHANGED broadcast makes
 * the presenter fetch the first page again. Friendship requests from the view are sent through
 * FriendService with the caller's callback.
 */
package com.kakao.story.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.ReferrerType;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.FriendService;
import app.feed.FriendStore;
import app.feed.ui.PhotoListView;
import app.prefs.AccountPreference;
import kotlin.jvm.internal.Intrinsics;

@PageCodeTag(LogPageType.PhotoCollection)
public final class PhotoListActivity extends BaseControllerActivity implements PhotoListView.FriendshipRequestListener {
    public static final Companion Companion = new Companion(null);

    public PhotoListView layout;

    /**
     * Registered in onCreate and unregistered in onDestroy; it goes through getLayout, which
     * throws if layout was never set.
     */
    private final BroadcastReceiver onRefresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            PhotoListActivity.this.getLayout().presenter.fetchFirst();
        }
    };

    /**
     * True if the relation says friend; otherwise true only if FriendStore holds a profile for
     * this id. A null relation goes straight to the store lookup.
     */
    private final boolean determineIsFriend(int profileId, Relation relationship) {
        if (relationship != null && relationship.isFriend()) {
            return true;
        }
        kotlin.Lazy lazy = FriendStore.lazyInstance;
        return FriendStore.Companion.getInstance().getProfile(profileId) != null;
    }

    /**
     * False when no account is stored; otherwise it compares ids, so profile id 0 from a missing
     * extra matches only an account with id 0.
     */
    private final boolean determineIsMe(int profileId) {
        int i = AccountPreference.VERSION;
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        return account != null && profileId == account.getId();
    }

    public final PhotoListView getLayout() {
        PhotoListView photoListView = this.layout;
        if (photoListView != null) {
            return photoListView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("layout");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int intExtra = getIntent().getIntExtra("profile_id", 0);
        boolean determineIsMe = determineIsMe(intExtra);
        Parcelable parcelableExtra = getIntent().getParcelableExtra("relationship");
        // A missing extra, or one of another type, becomes a null relation.
        if (!(parcelableExtra instanceof Relation)) {
            parcelableExtra = null;
        }
        Relation relation = (Relation) parcelableExtra;
        PhotoListView photoListView = new PhotoListView(this, determineIsMe, determineIsFriend(intExtra, relation), intExtra, relation);
        photoListView.listener = this;
        setContentView(photoListView.getView());
        // onActivityStart is paired with onActivityDestroy in onDestroy.
        photoListView.onActivityStart();
        setLayout(photoListView);
        androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        // Without a local broadcast manager no refresh receiver is registered, and the unregister
        // in onDestroy is skipped the same way.
        if (localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(this.onRefresh, new IntentFilter("NOTIFICATION_FEED_LIST_CHANGED"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLayout().onActivityDestroy();
        androidx.localbroadcastmanager.content.LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(this.onRefresh);
        }
    }

    @Override
    public void onFriendshipRequest(int profileId, ApiCallback<Void> apiListener) {
        Intrinsics.checkNotNullParameter(apiListener, "apiListener");
        // Sends a friend invitation with the FRIEND referrer value, and the result goes straight
        // to the view's callback.
        StoryApi.apiRetrofit.create(FriendService.class).sendInvitation(profileId, true, ReferrerType.FRIEND.getFrom()).enqueue(apiListener);
    }

    public final void setLayout(PhotoListView photoListView) {
        Intrinsics.checkNotNullParameter(photoListView, "<set-?>");
        this.layout = photoListView;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final Intent getIntent(Context context, int profileId, Relation relationship) {
            Intrinsics.checkNotNullParameter(context, "context");
            return getIntent(new Intent(context, PhotoListActivity.class), profileId, relationship);
        }

        /**
         * Adds the extras to an existing intent so callers can reuse their own intent;
         * relationship may be null.
         */
        public final Intent getIntent(Intent intent, int profileId, Relation relationship) {
            Intrinsics.checkNotNullParameter(intent, "intent");
            intent.putExtra("profile_id", profileId);
            intent.putExtra("relationship", (Parcelable) relationship);
            return intent;
        }
    }
}
