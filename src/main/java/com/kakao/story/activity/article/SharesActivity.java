/*
 * Lists who shared an article and opens either a sharer's profile or the shared article on tap.
 * onCreate builds SharesLayout with this activity as its click and paging listener, then creates a
 * SharesRequest that reports results straight to the layout. Every load and loadMore also receives
 * the single sharesListener instance built when the activity was constructed.
 */
package com.kakao.story.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.activity.BaseActivity;
import com.kakao.story.activity.ProfileHomeActivity;
import com.kakao.story.layout.article.SharesLayout;
import com.kakao.story.layout.article.SharesLayoutListener;
import com.kakao.story.model.SharesRequest;
import com.kakao.story.tracker.AnalyticsTracker;
import com.kakao.story.tracker.ShareTrackEvent;
import com.kakao.story.util.ActivityTransition;

public class SharesActivity extends BaseActivity implements SharesLayoutListener {
	private SharesRequest sharesPresenter;
	SharesLayout sharesLayout;
	Runnable refreshTask = new RefreshRunnable(this);
    /**
     * Created with the activity, so the first load and every later loadMore share one listener
     * instance.
     */
    private com.kakao.story.model.SharesListener sharesListener = new SharesItemListener(this);

	public static Intent createIntent(Context context, String articleId, int shareCount) {
		Intent i = new Intent(context, SharesActivity.class);
		i.putExtra("article_id", articleId);
		i.putExtra("share_count", shareCount);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return i;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        sharesLayout = new SharesLayout(this);
        sharesLayout.setListener(this);
        setContentView(sharesLayout.getView());

        Intent intent = getIntent();
        String articleId = intent.getStringExtra("article_id");
        int shareCount = intent.getIntExtra("share_count", 0);
        sharesPresenter = new SharesRequest(articleId, shareCount);
        // Results go directly to the layout. This activity only sees clicks and load-more
        // requests.
        sharesPresenter.setListener(sharesLayout);
        sharesPresenter.load(sharesListener);
	}

    @Override
    public final void onProfileClick(int profileId) {
        AnalyticsTracker.getInstance().track(ShareTrackEvent.TAP_PROFILE);
        startActivityWithTransition(ProfileHomeActivity.createIntent(this, profileId), ActivityTransition.FORWARD);
    }

    @Override
    public final void onArticleClick(String articleId) {
        AnalyticsTracker.getInstance().track(ShareTrackEvent.TAP_ARTICLE);
        startActivityWithTransition(ArticleDetailActivity.createIntent(this, articleId), ActivityTransition.FORWARD);
    }

    @Override
    public final void loadMoreShares() {
        // The layout gets this activity as listener before sharesPresenter is assigned in
        // onCreate, so the null check covers a call made in that window.
        if (sharesPresenter != null) {
            if (!sharesPresenter.isLoading()) {
                // The indicator is shown before the request is sent, and only when no load is
                // already running.
                sharesLayout.showLoadingMore();
                sharesPresenter.loadMore(sharesListener);
            }
        }
    }
}
