package articledetail;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.activity.comment.ArticleCommentsModel;

/**
 * The article fetched again: merged into the loaded one and shown through update 1, as a first load.
 */
public final class ReloadActivityListener extends ArticleCommentsModel.ArticleDetailApiListener<ActivityModel> {
    private final ArticleCommentsModel model;

    public ReloadActivityListener(ArticleCommentsModel model) {
        model.super();
        this.model = model;
    }

    @Override
    public void processSuccessResult(ActivityModel result) {
        super.processSuccessResult(result);
        model.onModelUpdated(1, model.getActivity());
    }
}
