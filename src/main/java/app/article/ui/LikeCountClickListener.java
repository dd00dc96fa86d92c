/*
 * Click handler bound to one activity of an article detail adapter; kind chooses the action when
 * the click happens. Kind 0 opens the likes list on its UPS tab through the adapter's user-profile
 * listener. Any other kind asks the profile listener for the must-read list. In either case, a
 * missing listener turns the click into a no-op.
 */
package app.article.ui;

import android.view.View;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.activity.comment.ArticleCommentsAdapter;
import com.kakao.story.ui.article_detail.ArticleDetailAdapter;

import app.feed3.LikeTabsPage;
import app.feed3.LikeThumbnailHolder;

public final class LikeCountClickListener implements View.OnClickListener {
    public final int kind;
    public final ArticleDetailAdapter articleDetail;
    public final ActivityModel model;

    public LikeCountClickListener(ArticleDetailAdapter articleDetailAdapter, ActivityModel activityModel, int kind) {
        this.kind = kind;
        this.articleDetail = articleDetailAdapter;
        this.model = activityModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        ActivityModel activityModel = this.model;
        ArticleDetailAdapter articleDetailAdapter = this.articleDetail;
        switch (kind) {
            case 0: {
                // Listeners are read from the adapter on each click, so listeners registered after
                // this object was built are still used.
                LikeThumbnailHolder.LikeListener userProfileListener = articleDetailAdapter.userProfileListener;
                if (userProfileListener == null) {
                    return;
                }
                userProfileListener.onLikeItemClick(activityModel, LikeTabsPage.LikeTab.UPS);
                return;
            }
            default: {
                // Every kind other than 0 ends up here, negative values included.
                ArticleCommentsAdapter.OnProfileListener profileListener = articleDetailAdapter.getProfileListener();
                if (profileListener == null) {
                    return;
                }
                profileListener.onGoToMustReadList(activityModel);
                return;
            }
        }
    }
}
