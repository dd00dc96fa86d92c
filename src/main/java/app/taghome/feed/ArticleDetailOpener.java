/*
 * Opens the article detail screen when an item in the tag home grid is clicked, passing
 * FeedEventHelper the feed source type given at construction.
 */
package app.taghome.feed;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.ListGridMode;
import com.kakao.story.ui.activity.FeedEventHelper;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.taghome.TagHomeActivity;

import viewholder.ActivityViewHolder;

public final class ArticleDetailOpener implements ActivityViewHolder.ActivityClickListener {
    public final FeedSourceType feedType;
    public final TagHomeActivity activity;

    public ArticleDetailOpener(TagHomeActivity activity, FeedSourceType feedType) {
        this.activity = activity;
        this.feedType = feedType;
    }

    @Override
    public final void onActivityClick(ActivityModel activity) {
        // The parameter shadows the field, so this.activity is the hosting screen. Index 0 and
        // GRID mode are fixed here, and the action code, shared view and transition name slots are
        // passed as null.
        FeedEventHelper.getHelper(this.activity).goDetailActivity(activity, 0, ListGridMode.GRID, this.feedType, null, null, null, ArticleCornerType.NONE);
    }
}
