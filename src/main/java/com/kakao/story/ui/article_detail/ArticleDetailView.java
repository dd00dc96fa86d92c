/*
 * Declares the contract between an article detail screen and the code that drives it. The view
 * side receives article state, toasts, refresh and error signals, and item change positions. The
 * nested listener carries user actions and fetch requests back. The interface extends the comment
 * view contract, so an implementation must also meet those members. It holds no state of its own,
 * and any call order comes from the implementing classes.
 */
package com.kakao.story.ui.article_detail;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.activity.comment.ArticleCommentsView;
import com.kakao.story.ui.layout.DialogHelper;

import java.util.List;

public interface ArticleDetailView extends ArticleCommentsView {
    void setBookmarked(boolean bookmarked);

    void setCommentCount(int count);

    void setEditable(boolean editable);

    void setPageIndex(int index, String changeType);

    void setRefreshing(boolean refreshing);

    void showActivityFooter(ActivityModel activity);

    void showActivityInfo(ActivityModel activity);

    void showErrorView();

    void showLikeType(LikeModel.Type type);

    void showMediaList(List<? extends Media> photoList);

    void postPendingScroll();

    void sendViewContentLog(ActivityModel model);

    void resetAdState();

    void showBookmarkToast(boolean isAdded);

    void showAlarmToast(boolean delete);

    /**
     * Each of these four post methods takes the affected ActivityModel, while postArticleRefresh
     * below takes no argument at all.
     */
    void postArticleSync(ActivityModel activityModel);

    void postArticleDeleted(ActivityModel activityModel);

    void postArticleHidden(ActivityModel activityModel);

    void postArticleUpdated(ActivityModel activityModel);

    void postArticleRefresh();

    void onContentItemRemoved(int position);

    void onShareUpChanged(int position);

    /**
     * User actions on the detail screen come back through this listener, which extends
     * ViewListener, so implementers must also provide that interface's callbacks.
     */
    public interface ArticleDetailViewListener extends ViewListener {
        void onBookmarkToggled(ActivityModel activityModel, boolean checked);

        void onDeleteClicked(ActivityModel activityModel);

        void onEditClicked();

        void onHideToggled(ActivityModel activityModel, boolean checked);

        void onLikeClicked(LikeModel like);

        void onLikeTypeChanged(LikeModel.Type type, boolean isAnimate, boolean isUpdated);

        void onProfileClicked(ProfileModel profile);

        void onRelationChanged(int reaction, Relation relation);

        /**
         * All five comment parts are passed as separate Strings, so callers must keep the order
         * status, mentions, stickerCode, appVersion, attachments; a swap would still compile.
         */
        void onSendComment(String status, String mentions, String stickerCode, String appVersion, String attachments);

        void onShareClicked(String intentAction, ActivityModel activity, String intentTitle, String message);

        void onShareLinkClicked(String url, String message, String shortUrl);

        void onTagToggled(String id, boolean refresh);

        void onMutePush();

        void onUnmutePush();

        void onAddBookmark();

        void onRemoveBookmark();

        void toggleBookmark();

        void toggleAlarm();

        void onLoadTimehopActivity();

        void onReloadActivity();

        void onDeleteActivity();

        void onSympathize();

        void onUnsympathize();

        void onAddCommentFinished();

        void onLikeCancelClicked();

        void fetchByKeywords(String from, String keywords, String feedId);

        /**
         * Every parameter here is a String, so the order from, tags, suggestedActivityId, feedId,
         * timehopKey must be kept by callers and implementers alike, since a swap would compile
         * silently.
         */
        void fetchArticle(String from, String tags, String suggestedActivityId, String feedId, String timehopKey);

        void refreshLikes();

        void onArticleDeleted();

        void onArticleChanged(String articleId, String change);

        void syncArticle(ActivityModel activityModel, boolean ignoreComments);

        void hideArticle();

        void deleteShare(DialogHelper dialogHelper, String from);

        void unfollow();
    }
}
