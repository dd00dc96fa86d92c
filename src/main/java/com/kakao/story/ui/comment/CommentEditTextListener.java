/*
 * Passes events from a CommentEditText to the CommentWriteActivity that owns it. A click asks the
 * activity's presenter for soft input, and line growth re-lays out the activity's scroll view;
 * text refresh and long-click events do nothing.
 */
package com.kakao.story.ui.comment;

import androidx.annotation.NonNull;

public final class CommentEditTextListener implements CommentEditText.OnCommentChangedListener {

    @NonNull
    public final CommentWriteActivity activity;

    /**
     * Each presenter call casts the held activity's view listener to CommentView.Presenter.
     */
    public CommentEditTextListener(final @NonNull CommentWriteActivity activity) {
        super();
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentEditText.OnCommentChangedListener#onCommentClicked()
     */
    @Override
    public void onCommentClicked() {
        ((CommentView.Presenter) activity.getViewListener()).onSoftInputRequest();
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentEditText.OnCommentChangedListener#onTextRefresh()
     */
    @Override
    public void onTextRefresh() {
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentEditText.OnCommentChangedListener#onLineCountGrew()
     */
    @Override
    public void onLineCountGrew() {
        // The scroll view re-measures the taller editor. The lazy getValue finds the view by id on
        // first use, so it relies on onCreate having set the content view.
        activity.scrollView.getValue().requestLayout();
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentEditText.OnCommentChangedListener#onFocusGained()
     */
    @Override
    public void onFocusGained() {
        ((CommentView.Presenter) activity.getViewListener()).onFocusLost();
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentEditText.OnCommentChangedListener#onLongClicked()
     */
    @Override
    public void onLongClicked() {
    }
}
