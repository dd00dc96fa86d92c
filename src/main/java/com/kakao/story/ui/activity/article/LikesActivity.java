/*
 * Shows the users who liked an article. The layout is built first, then the article id, like count
 * and owner flag are read from the launching intent and passed to a like-list model. Both the
 * layout and the activity listen to that model. Loading starts in onCreate, and further pages are
 * requested through onLoadMore. A failed load clears the loading-more indicator. Removing a like
 * goes through the model and, on success, sets RESULT_OK for the caller.
 */
package com.kakao.story.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.tracking.AnalyticsEvent;
import com.kakao.story.tracking.Tracker;
import com.kakao.story.data.api.ApiCallback;
import com.kakao.story.data.model.DataModel;
import com.kakao.story.data.model.LikeEntry;
import com.kakao.story.data.model.LikeListModel;
import com.kakao.story.data.model.LoadError;
import com.kakao.story.data.model.NotificationItem;
import com.kakao.story.ui.activity.BaseActivity;
import com.kakao.story.ui.activity.ProfileHomeActivity;
import com.kakao.story.ui.layout.article.LikesLayout;
import com.kakao.story.util.ActivityTransition;

public class LikesActivity extends BaseActivity implements
        DataModel.Listener,
        LikesLayout.Listener {

    private LikeListModel likeListModel;
    private LikesLayout likesLayout;

    /**
     * Packs the extras that onCreate reads back under the same keys. SINGLE_TOP delivers a new
     * launch to an instance already at the top instead of stacking a second one.
     */
    public static Intent createIntent(Context context, String id, int likeCount, boolean isArticleOwner) {
        return new Intent(context, LikesActivity.class)
                .putExtra("article_id", id)
                .putExtra("like_count", likeCount)
                .putExtra("article_owner", isArticleOwner)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    //------------------------------------------------------------
    // life cycle
    //------------------------------------------------------------

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        likesLayout = new LikesLayout(this);
        likesLayout.setListener(this);
        setContentView(likesLayout.getView());

        Intent intent = getIntent();
        String id = intent.getStringExtra("article_id");
        // Missing extras fall back to a like count of 0 and a non-owner view.
        int likeCount = intent.getIntExtra("like_count", 0);
        boolean isArticleOwner = intent.getBooleanExtra("article_owner", false);

        likeListModel = new LikeListModel(id, likeCount, isArticleOwner);
        // Both listeners are attached before load() is called, so neither misses the first result.
        likeListModel.addListener(likesLayout);
        likeListModel.addListener(this);
        likeListModel.load();
    }

    @Override public final void onProfileClicked(NotificationItem profile) {
        Tracker.getInstance().track(AnalyticsEvent.EventCategory.LikeAction.TAP_LIKE_LIST_PROFILE);
        startActivityWithTransition(ProfileHomeActivity.createIntent(this, profile.getId()), ActivityTransition.FORWARD);
    }

    @Override public final void onLoadMore() {
        // The loading flag stops a second page request from stacking while one is in flight. For
        // example, the layout may report the list end several times during one fetch.
        if (!likeListModel.isLoading()) {
            likeListModel.loadMore();
            likesLayout.setLoadingMore(true);
        }
    }

    @Override public final void onLoadFailed(DataModel dataModel, LoadError e) {
        likesLayout.setLoadingMore(false);
    }

    @Override public final void onLikeRemoved(LikeEntry likeEntry) {
        likeListModel.removeLike(likeEntry, new ApiCallback() {
            @Override
            public final void onSuccess(Object model) {
                // No error callback is overridden here, so a failed removal leaves the result code
                // unset.
                setResult(RESULT_OK);
            }
        });
    }

}
