package com.kakao.story.ui.article_detail;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.ui.activity.comment.ArticleCommentsView;
import com.kakao.story.ui.widget.DialogHolder;

import java.util.List;

/**
 * View contract for the article detail screen, extending the comment view contract. It is driven
 * through these setters and show calls, one per screen section or state.
 */
public interface ArticleDetailView extends ArticleCommentsView {
    void clearComments();

    void reload();

    void setBookmarked(boolean bookmarked);

    void setCommentCount(int count);

    void setEditable(boolean editable);

    void setLikeCount(int count);

    void setLoading(boolean loading);

    void setPageIndex(int index);

    void setRefreshing(boolean refreshing);

    void showActivityBottom(ActivityModel activity);

    void showActivityContent(ActivityModel activity);

    void showActivityFooter(ActivityModel activity);

    void showActivityHeader(ActivityModel activity);

    void showActivityInfo(ActivityModel activity);

    void showActivityMenu(ActivityModel activity);

    void showActivityStats(ActivityModel activity);

    /**
     * The empty and error views are separate states from loading and refreshing, each set by its
     * own call.
     */
    void showEmptyView();

    void showErrorView();

    void showLikeType(LikeModel.Type type);

    void showMediaList(List<? extends Media> photoList);

    void showMessageAt(int code, String message);

    /**
     * Callbacks from the view to its listener, one for each user action or load event on the
     * detail screen. Those that act on a post receive its ActivityModel.
     */
    public interface ArticleDetailViewListener extends ViewListener {
        void onBackClicked();

        void onBookmarkToggled(ActivityModel activityModel, boolean checked);

        void onCommentClicked();

        void onDeleteClicked(ActivityModel activityModel);

        void onEditClicked();

        void onHideToggled(ActivityModel activityModel, boolean checked);

        void onImageZoomed();

        void onItemClicked(DialogHolder dialog, String option);

        void onKeyboardShown();

        void onLikeClicked(LikeModel like);

        void onLikeTypeChanged(LikeModel.Type type, boolean isAnimate, boolean isUpdated);

        void onMoreClicked();

        void onPageLoaded();

        void onPlayGif();

        void onProfileClicked(ProfileModel profile);

        void onRefreshRequested();

        void onRelationChanged(int reaction, Relation relation);

        void onReportClicked();

        void onRetryClicked();

        void onScrolledToEnd();

        void onSendComment(String status, String mentions, String stickerCode, String appVersion, String attachments);

        void onShareClicked(String intentAction, ActivityModel activity, String intentTitle, String message);

        void onShareLinkClicked(String url, String message, String shortUrl);

        void onTagToggled(String id, boolean refresh);
    }
}
