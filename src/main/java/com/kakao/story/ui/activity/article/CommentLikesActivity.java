/*
 * Shows the people who liked a comment. onCreate reads the article id, comment id and a from value
 * from the extras, builds the list view with this activity as its listener, and starts a
 * LikeListFetcher that has the view as its listener. The view's refresh, load-more and item-tap
 * events come back here, and each friend-request action makes the fetcher update so the list
 * matches the new friendship state. Without extras the screen closes at once.
 */
package com.kakao.story.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.ActionBar;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.FriendButtonPresenter;

import app.ui.binding.CommentLikesBinding;
import app.feed3.FetcherListViewHolder;
import app.feed3.LikeListFetcher;
import app.feed3.ProfileViewHolder;
import app.feed.activity.CommentsLikeItem;
import app.ui.navigation.Navigator;

@PageCodeTag(LogPageType.CommentsLikePeople)
public final class CommentLikesActivity extends ToolbarFragmentActivity implements ProfileViewHolder.ProfileItemListener {

    public static final Companion Companion = new Companion();
    private CommentsLikeItem layout;
    private String articleId;
    private LikeListFetcher fetcher;
    private long commentId;
    private int from;

    /**
     * Each friend-request callback asks the fetcher to update, so the changed friendship shows in
     * the list.
     */
    @Override
    public void afterAcceptRequest(ProfileModel profile) {
        fetcher.update();
    }

    @Override
    public void afterCancelRequest(ProfileModel profile, FriendButtonPresenter.RequestResult status) {
        fetcher.update();
    }

    @Override
    public void afterSendRequest(ProfileModel profile, FriendButtonPresenter.RequestResult status) {
        fetcher.update();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            articleId = getIntent().getExtras() != null ? getIntent().getExtras().getString("article_id") : null;
            // A missing comment_id or from reads as 0.
            commentId = getIntent().getExtras() != null ? getIntent().getExtras().getLong("comment_id") : 0L;
            from = getIntent().getExtras() != null ? getIntent().getExtras().getInt("from") : 0;

            LayoutInflater inflater = LayoutInflater.from(this);
            CommentsLikeItem commentsLikeItem = new CommentsLikeItem(this, CommentLikesBinding.inflate(inflater));
            commentsLikeItem.listener = this;
            layout = commentsLikeItem;
            CommentsLikeItem commentsLikeItem2 = layout;
            setContentView(commentsLikeItem2.getView());

            // The view is added as a fetcher listener before fetch runs, so the first result
            // reaches it.
            fetcher = new LikeListFetcher(articleId, commentId);
            LikeListFetcher likeListFetcher = fetcher;
            CommentsLikeItem commentsLikeItem4 = layout;
            likeListFetcher.addListener(commentsLikeItem4);
            LikeListFetcher likeListFetcher2 = fetcher;
            likeListFetcher2.fetch();
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(getString(R.string.text_like));
            }
            return;
        }
        finish();
    }

    /**
     * Ignored while a fetch is running, which keeps repeated scroll events from queuing
     * overlapping page requests; otherwise the next page is requested and the loading indicator is
     * shown.
     */
    @Override
    public void onFetchMore() {
        if (fetcher.isFetching()) {
            return;
        }
        fetcher.fetchMore();
        ((FetcherListViewHolder) layout).showLoading();
    }

    /**
     * Opens the selected item through a Navigator using the DETAIL transition.
     */
    @Override
    public void onItemSelected(int i) {
        Navigator navigator = new Navigator(this);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        navigator.openEvriVex(i);
    }

    @Override
    public void onLogFriendshipButton() {
    }

    /**
     * Refresh runs fetch again rather than fetchMore.
     */
    @Override
    public void onRefreshList() {
        fetcher.fetch();
    }

    /**
     * Static shortcut to the Companion builder, so callers need not go through the instance field.
     */
    public static Intent getIntent(Context context, String articleId, Long commentId, int i) {
        return Companion.getIntent(context, articleId, commentId, i);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * commentId arrives as a boxed Long here; onCreate reads it back with getLong.
         */
        public final Intent getIntent(Context context, String articleId, Long commentId, int i) {
            Intent intent = new Intent(context, CommentLikesActivity.class)
                    .putExtra("article_id", articleId)
                    .putExtra("comment_id", commentId)
                    .putExtra("from", i);
            return intent;
        }
    }
}
