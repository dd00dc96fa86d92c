/*
 * Click handler for one suggested activity item. It builds a tags string and page metadata from
 * the item's position and model. It then passes them, with the activity id, the suggested-activity
 * id and a click action code, to the holder's suggested-action listener.
 */
package app.feed.activity;

import android.text.TextUtils;
import android.view.View;

import com.kakao.story.data.model.SuggestedActivityModel;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestedActivityClickListener implements View.OnClickListener {
    public final int position;
    public final SuggestedActivityModel model;
    public final SuggestedActivityViewHolder holder;
    public final String info;

    public SuggestedActivityClickListener(int position, SuggestedActivityModel suggestedActivityModel, SuggestedActivityViewHolder suggestedActivityViewHolder, String info) {
        this.position = position;
        this.model = suggestedActivityModel;
        this.holder = suggestedActivityViewHolder;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        SuggestedActivityModel suggestedActivityModel = this.model;
        Intrinsics.checkNotNullParameter(suggestedActivityModel, "$model");
        SuggestedActivityViewHolder suggestedActivityViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(suggestedActivityViewHolder, "this$0");
        int position = this.position;
        // The position is zero-based but is written one-based, so position 2 gives "3".
        String positionText = String.valueOf(position + 1);
        // The tags get the one-based position in front, joined by a semicolon. For example,
        // position 0 with tags "a,b" gives "1;a,b". With null or empty tags, only "1" is sent.
        String logTags = !TextUtils.isEmpty(suggestedActivityModel.getTags()) ? positionText + ";" + suggestedActivityModel.getTags() : positionText;
        String activityId = suggestedActivityModel.getActivityId();
        String suggestedActivityId = suggestedActivityModel.getSuggestedActivityId();
        LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
        ClickLogAction clickLogAction = ClickLogAction._F1_A_136;
        actionCodeFactory.getClass();
        LogCodeResolver.ActionCode create = LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction);
        PageMeta.Companion.getClass();
        PageMeta pageMeta = new PageMeta();
        pageMeta.put("type", "activity");
        // The metadata x field keeps the raw zero-based position, unlike the one-based text in the
        // tags.
        pageMeta.setX(position);
        pageMeta.setInfo(this.info);
        // The arguments go to the listener in this order: activityId, tags, suggestedActivityId,
        // action code, then metadata.
        suggestedActivityViewHolder.listener.onSuggestedItemClick(activityId, logTags, suggestedActivityId, create, pageMeta);
    }
}
