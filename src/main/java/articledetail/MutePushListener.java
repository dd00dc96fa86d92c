package articledetail;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.activity.comment.ArticleCommentsModel;

/**
 * Push mute on the article: the returned activity is merged and the presenter is told with update 17.
 */
public final class MutePushListener extends ArticleCommentsModel.ArticleDetailApiListener<ActivityModel> {
    private final ArticleCommentsModel model;

    public MutePushListener(ArticleCommentsModel model) {
        model.super();
        this.model = model;
    }

    @Override
    public void processSuccessResult(ActivityModel result) {
        super.processSuccessResult(result);
        model.onModelUpdated(17, model.getActivity());
    }
}
