/*
 * Forwards taps from post cards to the presenter of MultiArticleControlActivity. After a post
 * changes, it also redraws that post's card through the activity's adapter.
 */
package com.kakao.story.ui.articlecontrol;

import com.kakao.story.data.model.ActivityModel;

import app.activity.permission.ActivityMenuData;
import app.widget.adapter.FooterAdapter;

import java.util.List;

public final class MultiArticleListener implements com.kakao.story.ui.articlecontrol.ArticleControlAdapter.ArticleControlAdapterListener {
    public final MultiArticleControlActivity activity;

    public MultiArticleListener(MultiArticleControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityChanged(ActivityModel model) {
        // A null post is ignored.
        if (model == null) {
            return;
        }
        MultiArticleControlActivity activity = this.activity;
        ((ArticleControlView.ArticleControlListener) activity.getViewListener()).onDeleteActivity(model);
        FooterAdapter temp = activity.getAdapter();
        ArticleControlAdapter articleControlAdapter2 = null;
        if (temp instanceof ArticleControlAdapter) {
            articleControlAdapter2 = (ArticleControlAdapter) temp;
        }
        if (articleControlAdapter2 != null) {
            ActivityMenuData menuData = articleControlAdapter2.data;
            if (menuData != null) {
                List<ActivityModel> models = menuData.activityModels;
                if (models != null) {

                    // The card is found by the post's place in activityModels. If the post is not
                    // in the list, indexOf returns -1, and that value is passed on.
                    articleControlAdapter2.notifyContentItemChanged(models.indexOf(model));

                }
            }
        }

    }

    @Override
    public void onActivityUpdated(ActivityModel model) {
        if (model == null) {
            return;
        }
        ((ArticleControlView.ArticleControlListener) activity.getViewListener()).onActivityClick(model);
    }
}
