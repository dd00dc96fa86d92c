package articledetail;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.activity.comment.ArticleCommentsModel;

/**
 * Up (sympathy) on the article: the returned activity is merged and the presenter is told with update 10.
 */
public final class SympathizeListener extends ArticleCommentsModel.ArticleDetailApiListener<ActivityModel> {
    private final ArticleCommentsModel model;

    public SympathizeListener(ArticleCommentsModel model) {
        model.super();
        this.model = model;
    }

    @Override
    public void processSuccessResult(ActivityModel result) {
        super.processSuccessResult(result);
        model.onModelUpdated(10, model.getActivity());
    }
}
