/*
 * Lists the friends tagged on an article and keeps that list current. onCreate builds the list
 * view, creates a WithTagsModel for the article id, registers the view as the model's listener and
 * starts the first fetch. The activity is the view's listener, so item clicks, friend-request
 * results, load-more and refresh requests all come back here. Each friend-request callback reacts
 * the same way, by calling model.update. Both model and layout throw through Intrinsics if read
 * before onCreate assigns them.
 */
package com.kakao.story.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.kakao.story.data.model.Fetcher;
import com.kakao.story.data.model.WithTagModel;
import com.kakao.story.data.model.WithTagsModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.FriendButtonPresenter;

import app.ui.binding.CommentLikesBinding;

import app.ui.navigation.Navigator;

import kotlin.jvm.internal.Intrinsics;

import app.feed3.FetcherListViewHolder;
import app.feed3.WithTagViewHolder;
import app.feed3.WithTagsListFragment;

@PageCodeTag(LogPageType.TogetherFriend)
public final class WithTagsActivity extends ToolbarFragmentActivity implements WithTagViewHolder.WithTagItemListener, FetcherListViewHolder.LoadMoreListener {
    public static final Companion Companion = new Companion(null);
    private WithTagsListFragment layout;
    private WithTagsModel model;

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The article id is the only extra this activity reads.
         */
        public final Intent getIntent(Context context, String str) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(str, "articleId");
            // 536870912 = FLAG_ACTIVITY_SINGLE_TOP
            Intent addFlags = new Intent(context, WithTagsActivity.class).putExtra("article_id", str).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intrinsics.checkNotNullExpressionValue(addFlags, "addFlags(...)");
            return addFlags;
        }
    }

    @Override
    public void afterAcceptRequest(WithTagModel withTagModel) {
        Intrinsics.checkNotNullParameter(withTagModel, "profile");
        WithTagsModel withTagsModel = this.model;
        if (withTagsModel != null) {
            withTagsModel.update();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
    }

    @Override
    public void afterCancelRequest(WithTagModel withTagModel, FriendButtonPresenter.RequestResult requestResult) {
        Intrinsics.checkNotNullParameter(withTagModel, "profile");
        Intrinsics.checkNotNullParameter(requestResult, "status");
        WithTagsModel withTagsModel = this.model;
        if (withTagsModel != null) {
            withTagsModel.update();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
    }

    @Override
    public void afterSendRequest(WithTagModel withTagModel, FriendButtonPresenter.RequestResult requestResult) {
        Intrinsics.checkNotNullParameter(withTagModel, "profile");
        Intrinsics.checkNotNullParameter(requestResult, "status");
        WithTagsModel withTagsModel = this.model;
        if (withTagsModel != null) {
            withTagsModel.update();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
    }

    @Override
    public void onClickWithTagItem(int i) {
        Navigator navigator = new Navigator(this);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        // Opens the target for i through a Navigator that uses the DETAIL transition.
        navigator.openEvriVex(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this);
        Intrinsics.checkNotNullExpressionValue(layoutInflaterFrom, "from(...)");
        // Builds the list view around a CommentLikesBinding inflated from this activity's
        // inflater.
        WithTagsListFragment withTagsListFragment = new WithTagsListFragment(this, CommentLikesBinding.inflate(layoutInflaterFrom));
        this.layout = withTagsListFragment;
        withTagsListFragment.listener = this;
        WithTagsListFragment withTagsListFragment2 = this.layout;
        if (withTagsListFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        setContentView(withTagsListFragment2.getView());
        // A missing article_id extra reaches the model as null, since no check is made here.
        this.model = new WithTagsModel(getIntent().getStringExtra("article_id"));
        WithTagsListFragment withTagsListFragment3 = this.layout;
        if (withTagsListFragment3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        WithTagsModel withTagsModel2 = this.model;
        if (withTagsModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        // The view is registered before fetch so that the first result reaches the list.
        withTagsModel2.addListener(withTagsListFragment3);
        WithTagsModel withTagsModel3 = this.model;
        if (withTagsModel3 != null) {
            withTagsModel3.fetch();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
    }

    @Override
    public void onFetchMore() {
        Fetcher fetcher = this.model;
        if (fetcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        // Skips the call while a fetch is running, which prevents overlapping page requests and a
        // second loading indicator.
        if (fetcher.isFetching()) {
            return;
        }
        WithTagsModel withTagsModel = this.model;
        if (withTagsModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        withTagsModel.fetchMore();
        WithTagsListFragment withTagsListFragment = this.layout;
        if (withTagsListFragment != null) {
            // The loading row is shown only after fetchMore has started.
            withTagsListFragment.showLoading();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
    }

    @Override
    public void onRefreshList() {
        WithTagsModel withTagsModel = this.model;
        if (withTagsModel != null) {
            // A refresh calls fetch, not fetchMore, so loading starts again from the first page.
            withTagsModel.fetch();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
    }
}
