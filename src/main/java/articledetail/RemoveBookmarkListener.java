/*
 * Reacts to a successful bookmark removal on the article detail screen.
 */
package articledetail;

import com.kakao.story.ui.activity.comment.ArticleCommentsModel;

/**
 * Bookmark removed: the loaded activity is marked not bookmarked before update 16.
 */
public final class RemoveBookmarkListener extends ArticleCommentsModel.ArticleDetailApiListener<Void> {
    private final ArticleCommentsModel model;

    public RemoveBookmarkListener(ArticleCommentsModel model) {
        // The base listener is an inner class of ArticleCommentsModel, so it is constructed on
        // this model instance.
        model.super();
        this.model = model;
    }

    @Override
    public void processSuccessResult(Void result) {
        super.processSuccessResult(result);
        // With no activity loaded, the flag change is skipped, but update 16 is still sent with a
        // null activity.
        if (model.getActivity() != null) {
            model.getActivity().setBookmarked(false);
        }
        model.onModelUpdated(16, model.getActivity());
    }
}
