package articledetail;

import com.kakao.story.ui.activity.comment.ArticleCommentsModel;

/**
 * Bookmark added: the server answers with no body, so the loaded activity is marked bookmarked before update 15.
 */
public final class AddBookmarkListener extends ArticleCommentsModel.ArticleDetailApiListener<Void> {
    private final ArticleCommentsModel model;

    public AddBookmarkListener(ArticleCommentsModel model) {
        model.super();
        this.model = model;
    }

    @Override
    public void processSuccessResult(Void result) {
        super.processSuccessResult(result);
        if (model.getActivity() != null) {
            model.getActivity().setBookmarked(true);
        }
        model.onModelUpdated(15, model.getActivity());
    }
}
