package articledetail;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.activity.comment.ArticleCommentsModel;

/**
 * Up cancelled: the returned activity is merged and the presenter is told with update 11.
 */
public final class UnsympathizeListener extends ArticleCommentsModel.ArticleDetailApiListener<ActivityModel> {
    private final ArticleCommentsModel model;

    public UnsympathizeListener(ArticleCommentsModel model) {
        model.super();
        this.model = model;
    }

    @Override
    public void processSuccessResult(ActivityModel result) {
        super.processSuccessResult(result);
        model.onModelUpdated(11, model.getActivity());
    }
}
