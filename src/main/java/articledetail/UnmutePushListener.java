package articledetail;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.activity.comment.ArticleCommentsModel;

/**
 * Push mute off: the returned activity is merged and the presenter is told with update 18.
 */
public final class UnmutePushListener extends ArticleCommentsModel.ArticleDetailApiListener<ActivityModel> {
    private final ArticleCommentsModel model;

    public UnmutePushListener(ArticleCommentsModel model) {
        model.super();
        this.model = model;
    }

    @Override
    public void processSuccessResult(ActivityModel result) {
        super.processSuccessResult(result);
        model.onModelUpdated(18, model.getActivity());
    }
}
