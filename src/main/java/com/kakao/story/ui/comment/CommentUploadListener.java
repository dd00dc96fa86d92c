/*
 * Finishes a comment submission after its image decorator has been uploaded. It holds every
 * argument given to onCommentSubmit. On success it stores the uploaded uri on the decorator and
 * posts the comment through the presenter's model. On failure it hides the waiting dialog and
 * passes the same arguments to the presenter's applyComment. The before, after and progress
 * callbacks do nothing.
 */
package com.kakao.story.ui.comment;

import com.kakao.story.data.model.DecoratorImageModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.posting.MediaPostingModel;

import app.feed.VideoUploader;
import app.comment.CommentWriter;

import java.util.List;

public final class CommentUploadListener implements VideoUploader.UploadListener {
    private final DecoratorModel decorator;
    private final CommentPresenter presenter;
    private final String activityId;
    private final long commentId;
    private final CharSequence text;
    private final List<DecoratorModel> decorators;
    private final String extraId;
    private final boolean hasDrawing;

    public CommentUploadListener(DecoratorModel decorator, CommentPresenter presenter, String activityId, long commentId, CharSequence text, List<? extends DecoratorModel> decorators, String extraId, boolean hasDrawing) {
        this.decorator = decorator;
        this.presenter = presenter;
        this.activityId = activityId;
        this.commentId = commentId;
        this.text = text;
        // The unchecked cast keeps the caller's own list, so the upload uri set on the decorator
        // below is seen by the later post.
        this.decorators = (List<DecoratorModel>) decorators;
        this.extraId = extraId;
        this.hasDrawing = hasDrawing;
    }

    @Override
    public void beforeUpload(MediaPostingModel postingModel) {
    }

    @Override
    public void afterUpload(MediaPostingModel postingModel) {
    }

    @Override
    public void onSuccess(MediaPostingModel postingModel) {
        ((DecoratorImageModel) this.decorator).setUploadUri(postingModel != null ? postingModel.getUploadedMediaUri() : null);
        CommentWriter model = (CommentWriter) CommentPresenter.getModel(this.presenter);
        List<DecoratorModel> decorators = this.decorators;
        String extraId = this.extraId;

        model.postEmoticonComment(this.activityId, this.commentId, this.text, decorators, extraId);
    }

    @Override
    public void onFail(MediaPostingModel postingModel) {
        ((CommentView) CommentPresenter.getView(this.presenter)).hideWaitingDialog();
        String extraId = this.extraId;
        boolean hasDrawingInput = this.hasDrawing;
        // Nothing is posted on failure; only the view's sendComment receives the submission again.
        this.presenter.applyComment(this.activityId, this.commentId, this.text, this.decorators, extraId, hasDrawingInput);
    }

    @Override
    public void onProgress(MediaPostingModel postingModel, long current, long total, boolean finished) {
    }
}
