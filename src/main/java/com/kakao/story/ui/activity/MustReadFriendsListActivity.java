/*
 * Shows the friends list for one article, identified by the article_id extra, as a paged list.
 * onCreate builds the MustReadFriendsFragment view holder, subscribes it to a MustReadFriendsModel
 * and starts the first fetch. It then makes this activity the holder's load-more listener and the
 * adapter's select and item listener. Scroll, refresh and friend-button callbacks all come back
 * here and become model calls (fetch, fetchMore, update), and the model pushes results to the
 * holder. RelationEvents from the default EventBus update relations in the loaded profiles between
 * onCreate and onDestroy.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.data.model.MustReadFriendsModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.FriendButtonPresenter;
import com.kakao.story.ui.widget.ProfileView;

import app.adapter.FriendListAdapter;

import app.feed3.FetcherListViewHolder;
import app.feed3.MustReadFriendsFragment;

import app.followee.ProfileListItemViewHolder;

import app.ui.binding.CommentLikesBinding;

import app.ui.navigation.Navigator;

import de.greenrobot.event.EventBus;
import event.RelationEvent;
import kotlin.jvm.internal.Intrinsics;

@PageCodeTag(LogPageType.CloseFriendsView)
public final class MustReadFriendsListActivity extends ToolbarFragmentActivity implements FetcherListViewHolder.LoadMoreListener, ProfileListItemViewHolder.ProfileItemListener, ProfileView.RequestCallback<ProfileModel> {
    /**
     * Static holder for the intent factory; the public constructor taking a
     * DefaultConstructorMarker only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * View holder created in onCreate; it must be set before setData runs, because setData adds it
     * as the model's listener.
     */
    private MustReadFriendsFragment layout;
    /**
     * Created only in setData, and only when the article_id extra is present; any later read
     * throws UninitializedPropertyAccessException if it was never set.
     */
    private MustReadFriendsModel model;

    /**
     * Static shortcut to Companion.getIntent, so Java callers need not go through the Companion
     * field.
     */
    public static Intent getIntent(Context context, String articleId) {
        return Companion.getIntent(context, articleId);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final Intent getIntent(Context context, String articleId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(articleId, "articleId");
            // FLAG_ACTIVITY_SINGLE_TOP reuses this activity when it is already at the top of the
            // task, instead of stacking a second copy.
            Intent addFlags = new Intent(context, MustReadFriendsListActivity.class).putExtra("article_id", articleId).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intrinsics.checkNotNullExpressionValue(addFlags, "addFlags(...)");
            return addFlags;
        }
    }

    /**
     * Reads the article id, builds the model, subscribes the layout to it and starts the first
     * load. Without the extra it returns early and leaves model unset.
     */
    private final void setData() {
        String stringExtra = getIntent().getStringExtra("article_id");
        if (stringExtra == null) {
            return;
        }
        MustReadFriendsModel mustReadFriendsModel = new MustReadFriendsModel(stringExtra);
        this.model = mustReadFriendsModel;
        MustReadFriendsFragment mustReadFriendsFragment = this.layout;
        if (mustReadFriendsFragment != null) {
            mustReadFriendsModel.addListener(mustReadFriendsFragment);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        MustReadFriendsModel mustReadFriendsModel2 = this.model;
        if (mustReadFriendsModel2 != null) {
            mustReadFriendsModel2.fetch();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater from = LayoutInflater.from(this);
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        // The fragment wraps a freshly inflated binding, and this activity keeps that instance in
        // layout.
        MustReadFriendsFragment mustReadFriendsFragment = new MustReadFriendsFragment(this, CommentLikesBinding.inflate(from));
        RecyclerView recyclerView = mustReadFriendsFragment.recyclerView;
        if (recyclerView != null) {
            // The holder already added this listener; re-adding it after removal keeps a single load-more trigger.
            recyclerView.removeOnScrollListener(mustReadFriendsFragment.scrollListener); recyclerView.addOnScrollListener(mustReadFriendsFragment.scrollListener);
        }
        this.layout = mustReadFriendsFragment;
        setContentView(mustReadFriendsFragment.getView());
        // setData must follow the assignment of layout above, or adding the listener would throw.
        setData();
        FetcherListViewHolder fetcherListViewHolder = this.layout;
        if (fetcherListViewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        // Reaching the end of the list in the holder calls onFetchMore on this activity.
        fetcherListViewHolder.listener = this;
        FetcherListViewHolder fetcherListViewHolder2 = this.layout;
        if (fetcherListViewHolder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        // Both adapter listeners point back here: profile clicks reach onGoToProfile and
        // friend-button results reach the after*Request methods. A null adapter skips the wiring.
        FriendListAdapter friendListAdapter = (FriendListAdapter) fetcherListViewHolder2.adapter;
        if (friendListAdapter != null) {
            friendListAdapter.selectListener = this;
        }
        FriendListAdapter friendListAdapter2 = (FriendListAdapter) fetcherListViewHolder2.adapter;
        if (friendListAdapter2 != null) {
            friendListAdapter2.listener = this;
        }
        // Registered last and unregistered in onDestroy, so RelationEvents arrive only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread through EventBus. Each loaded profile whose id equals event.count
     * takes the event's relation, and a null relation changes nothing. For example, with profiles
     * 5 and 9 loaded and event.count 9, only profile 9 is updated. update() then runs in every
     * case.
     */
    public final void onEventMainThread(RelationEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        MustReadFriendsModel mustReadFriendsModel = this.model;
        if (mustReadFriendsModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        for (ProfileModel item : mustReadFriendsModel.getMustReadFriends()) {
            if (item.getId() == event.count) {
                Relation relation = event.relation;
                if (relation != null) {
                    item.setRelation(relation);
                }
            }
        }
        MustReadFriendsModel mustReadFriendsModel2 = this.model;
        if (mustReadFriendsModel2 != null) {
            mustReadFriendsModel2.update();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
    }

    @Override
    public void onFetchMore() {
        MustReadFriendsModel mustReadFriendsModel = this.model;
        if (mustReadFriendsModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        // Skips while a fetch is in flight, so repeated scroll triggers do not queue duplicate
        // page requests.
        if (mustReadFriendsModel.isFetching()) {
            return;
        }
        MustReadFriendsModel mustReadFriendsModel2 = this.model;
        if (mustReadFriendsModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        mustReadFriendsModel2.fetchMore();
        FetcherListViewHolder fetcherListViewHolder = this.layout;
        if (fetcherListViewHolder != null) {
            // The loading indicator is shown only after fetchMore was actually requested.
            fetcherListViewHolder.showLoading();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
    }

    /**
     * All three friend-button callbacks ignore the profile and status and only ask the model to
     * update.
     */
    @Override
    public void afterAcceptRequest(ProfileModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        afterFriendshipRequest();
    }

    @Override
    public void afterCancelRequest(ProfileModel profile, FriendButtonPresenter.RequestResult status) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(status, "status");
        afterFriendshipRequest();
    }

    @Override
    public void afterSendRequest(ProfileModel profile, FriendButtonPresenter.RequestResult status) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(status, "status");
        afterFriendshipRequest();
    }

    @Override
    public void onGoToProfile(ProfileModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        // Opens the profile by its id with the DETAIL transition through Navigator.openEvriVex.
        Navigator navigator = new Navigator(this);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.openEvriVex(profile.getId());
    }

    @Override
    public void onRefreshList() {
        MustReadFriendsModel mustReadFriendsModel = this.model;
        if (mustReadFriendsModel != null) {
            mustReadFriendsModel.fetch();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
    }

    /**
     * Shared by the friend-request callbacks; model.update notifies listeners again after a
     * relation change.
     */
    private final void afterFriendshipRequest() {
        MustReadFriendsModel mustReadFriendsModel = this.model;
        if (mustReadFriendsModel != null) {
            mustReadFriendsModel.update();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
    }
}
