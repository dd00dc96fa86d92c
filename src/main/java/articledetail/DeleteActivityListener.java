package articledetail;

import com.kakao.story.ui.activity.comment.ArticleCommentsModel;

/**
 * The article deleted: update 13 logs the delete, tells listeners and closes the screen.
 */
public final class DeleteActivityListener extends ArticleCommentsModel.ArticleDetailApiListener<Void> {
    private final ArticleCommentsModel model;

    public DeleteActivityListener(ArticleCommentsModel model) {
        model.super();
        this.model = model;
    }

    @Override
    public void processSuccessResult(Void result) {
        super.processSuccessResult(result);
        model.onModelUpdated(13, model.getActivity());
    }
}
