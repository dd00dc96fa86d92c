/*
 * Lists the users who liked an article, loads further pages on demand and opens a liker's profile
 * on tap. onCreate reads the article id, like count and owner flag, builds a LikesRequest with
 * this activity as its listener, and starts the first load. Loaded pages and like results come
 * back here and are passed to LikesLayout, which in turn calls loadMoreLikes and
 * onLikeProfileClick. The layout's loading-more indicator is switched on when a further page is
 * requested and off when any page arrives.
 */
package com.kakao.story.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.activity.BaseActivity;
import com.kakao.story.activity.ProfileHomeActivity;
import com.kakao.story.layout.article.LikesLayout;
import com.kakao.story.layout.article.LikesLayoutListener;
import com.kakao.story.model.LikeProfileEvent;
import com.kakao.story.model.LikeResultEvent;
import com.kakao.story.model.LikesListener;
import com.kakao.story.model.LikesLoadedEvent;
import com.kakao.story.model.LikesRequest;
import com.kakao.story.tracker.AnalyticsTracker;
import com.kakao.story.tracker.LikeTrackEvent;
import com.kakao.story.util.ActivityTransition;

public class LikesActivity extends BaseActivity implements LikesListener, LikesLayoutListener {

    private LikesLayout likesLayout;
    private LikesRequest likesPresenter;

	/**
	 * isArticleWriter is stored under the key article_owner, which onCreate reads back with a
	 * default of false.
	 */
	public static Intent createIntent(Context context, String articleId, int likeCount,
                                      boolean isArticleWriter) {
		Intent i = new Intent(context, LikesActivity.class);
		i.putExtra("article_id", articleId);
		i.putExtra("like_count", likeCount);
		i.putExtra("article_owner", isArticleWriter);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return i;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        likesLayout = new LikesLayout(this);
        likesLayout.setListener(this);
        setContentView(likesLayout.getView());

        Intent intent = getIntent();
        String articleId = intent.getStringExtra("article_id");
        // A missing like_count becomes 0.
        int likeCount = intent.getIntExtra("like_count", 0);
        boolean isArticleWriter = intent.getBooleanExtra("article_owner", false);

        likesPresenter = new LikesRequest(articleId, likeCount, isArticleWriter);
        // Load results come to this activity through onLikesLoaded and onLikeResult, which pass
        // them on to the layout.
        likesPresenter.setListener(this);
        likesPresenter.load();
	}

    @Override
    public final void onLikeProfileClick(LikeProfileEvent e) {
        AnalyticsTracker.getInstance().track(LikeTrackEvent.TAP_LIKE_LIST_PROFILE);
        startActivityWithTransition(ProfileHomeActivity.createIntent(this, e.getProfileId()), ActivityTransition.FORWARD);
    }

    @Override
    public final void loadMoreLikes() {
        // While the request reports isLoading, the call is dropped, so repeated scroll callbacks
        // do not stack requests or set the indicator again.
        if (!likesPresenter.isLoading()) {
            likesPresenter.loadMore();
            likesLayout.setLoadingMore(true);
        }
    }

    @Override
    public final void onLikesLoaded(LikesLoadedEvent e) {
        likesLayout.onLikesLoaded(e);
        // Clearing also runs after the first load, where the indicator was never set, which is
        // harmless.
        likesLayout.setLoadingMore(false);
    }

    @Override
    public final void onLikeResult(LikeResultEvent e) {
        likesLayout.onLikeResult(e);
        // The layout is updated first, then the same event goes to the request together with a
        // LikeCallback bound to this activity.
        likesPresenter.processLikeResult(e, new LikeCallback(this));
    }
}
