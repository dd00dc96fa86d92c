/*
 * Receives the comment media view's events on behalf of CommentWriteActivity. Submit,
 * finger-drawing and photo-button events go to the activity's presenter, cast to
 * CommentView.Presenter. Submit also adds the activity id, comment id and source that the activity
 * stored. Clicking an attachment opens a full-screen image viewer showing just that URL. Media
 * clearing, emotion, up and edit-text/sticker-button events are ignored.
 */
package com.kakao.story.ui.comment;

import android.view.View;

import androidx.annotation.NonNull;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.activity.article.MultipleImageViewerActivity;
import com.kakao.story.ui.log.LoggablePage;

import app.ui.navigation.Navigator;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class CommentMediaListener implements CommentMediaView.OnCommentMediaListener {

    @NonNull
    public final CommentWriteActivity activity;

    public CommentMediaListener(@NonNull CommentWriteActivity activity) {
        super();
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentMediaView.OnCommentMediaListener#onSubmit(java.util.List, java.lang.String, boolean)
     */
    @Override
    public void onSubmit(final List decorators, final String message, final boolean like) {
        // The ids are read when submit is called, so they are the values onCreate took from the
        // intent models. If onCreate finished early, they are still null and zero.
        final CommentWriteActivity activity = this.activity;
        ((CommentView.Presenter) activity.getViewListener()).onCommentSubmit(activity.activityId,
                activity.commentId, message, decorators, activity.fromSource, like);
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentMediaView.OnCommentMediaListener#onClickFingerDrawing()
     */
    @Override
    public void onClickFingerDrawing() {
        ((CommentView.Presenter) activity.getViewListener()).onClickFingerDrawing();
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentMediaView.OnCommentMediaListener#onMediaCleared()
     */
    @Override
    public void onMediaCleared() {
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentMediaView.OnCommentMediaListener#onPhotoButtonClicked()
     */
    @Override
    public void onPhotoButtonClicked() {
        ((CommentView.Presenter) activity.getViewListener()).onSoftInputRequest();
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentMediaView.OnCommentMediaListener#onEmotionChanged(com.kakao.story.data.model.ActivityModel)
     */
    @Override
    public void onEmotionClick(final ActivityModel result) {
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentMediaView.OnCommentMediaListener#onEditTextOrStickerBtnClick()
     */
    @Override
    public void onEditTextOrStickerBtnClick() {
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentMediaView.OnCommentMediaListener#onUpChanged(com.kakao.story.data.model.ActivityModel, boolean)
     */
    @Override
    public void onUpClick(final ActivityModel result, final boolean upResult) {
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentMediaView.OnCommentMediaListener#onAttachmentClicked(java.lang.String, boolean, android.view.View)
     */
    @Override
    public void onAttachmentClicked(final String originalUrl, final boolean isGif, final View view) {
        // Wraps the single URL in a one-item list so the multi-image viewer opens with it as its
        // only page, at start index 0.
        final ArrayList attachments = CollectionsKt.arrayListOf(new String[]{originalUrl});
        final LoggablePage storyPage = activity.getStoryPage();
        // The navigator is built from the activity's loggable page, and the viewer intent uses
        // that navigator's context.
        final Navigator navigator = new Navigator(storyPage);
        // The last argument is the negation of isGif, so a GIF passes false and a still image
        // passes true.
        navigator.startWithFullViewShare(MultipleImageViewerActivity
                        .getIntent(navigator.navigatorContext, attachments, 0, false, isGif, false), 0, null,
                !isGif);
    }
}
