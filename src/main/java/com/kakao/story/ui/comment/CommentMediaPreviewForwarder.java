/*
 * Adapts a CommentMediaPreview's callbacks onto the CommentMediaView it belongs to. A request to
 * view media goes to the media view's listener. A clear request empties the media view's own
 * attachment.
 */
package com.kakao.story.ui.comment;

import android.view.View;

import androidx.annotation.NonNull;

public final class CommentMediaPreviewForwarder implements CommentMediaPreview.MediaPreviewCallback {

    @NonNull
    public final CommentMediaView commentMediaView;

    public CommentMediaPreviewForwarder(@NonNull CommentMediaView commentMediaView) {
        super();
        this.commentMediaView = commentMediaView;
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentMediaPreview.MediaPreviewCallback#onMediaRequested(java.lang.String, boolean, android.view.View)
     */
    @Override
    public void onMediaRequested(final String originalUrl, final boolean isGif, final View view) {
        final CommentMediaView.OnCommentMediaListener listener = commentMediaView.listener;
        // The media view's listener may not be set yet; in that case the view request is dropped
        // without any effect.
        if (listener != null) {
            listener.onAttachmentClicked(originalUrl, isGif, view);
        }
    }

    /* (non-Javadoc)
     * @see com.kakao.story.ui.comment.CommentMediaPreview.MediaPreviewCallback#onMediaCleared()
     */
    @Override
    public void onMediaCleared() {
        commentMediaView.clearMedia();
    }
}
