/*
 * Routes a click on a feed activity to one of two actions on an optional listener, chosen by the
 * kind fixed at construction. Kind 0 opens the must-read list for the activity. Every other kind
 * opens the activity's detail view with a click log code. When the listener is null the click does
 * nothing.
 */
package app.feed.ui;

import android.view.View;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseFeedItemLayout.ActivityActionListener callback;
    public final ActivityModel model;

    public ActivityClickListener(BaseFeedItemLayout.ActivityActionListener activityActionListener, ActivityModel activityModel, int i10) {
        this.kind = i10;
        this.callback = activityActionListener;
        this.model = activityModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 is matched explicitly, so 1, 2 or any other value takes the detail branch.
        switch (this.kind) {
            case 0:
                ActivityModel activityModel = this.model;
                // Throws if the model is null, before the listener is checked, so a null model
                // fails even when no listener is set.
                Intrinsics.checkNotNullParameter(activityModel, "$activity");
                BaseFeedItemLayout.ActivityActionListener activityActionListener = this.callback;
                if (activityActionListener != null) {
                    activityActionListener.onGoToMustReadList(activityModel);
                    return;
                }
                return;
            default:
                ActivityModel activityModel2 = this.model;
                Intrinsics.checkNotNullParameter(activityModel2, "$model");
                BaseFeedItemLayout.ActivityActionListener activityActionListener2 = this.callback;
                if (activityActionListener2 != null) {
                    LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
                    ClickLogAction clickLogAction = ClickLogAction._CO_A_71;
                    actionCodeFactory.getClass();
                    // Opens the detail with index -1, an action code built from the _CO_A_71 click
                    // action, two null arguments and no corner type.
                    activityActionListener2.onShowDetail(activityModel2, -1, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), null, null, ArticleCornerType.NONE);
                    return;
                }
                return;
        }
    }
}
