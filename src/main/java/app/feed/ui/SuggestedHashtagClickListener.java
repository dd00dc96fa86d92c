/*
 * Handles a click on one suggested-hashtag row. It builds a click-log action code and page
 * metadata, with type "hashtag", the row position as x and the source as info. It then passes
 * these, along with the model's hashtag and suggested activity id, to the action listener held by
 * the owning view holder.
 */
package app.feed.ui;

import android.view.View;

import com.kakao.story.data.model.SuggestedHashtagModel;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.widget.SuggestedListLayout;

public final class SuggestedHashtagClickListener implements View.OnClickListener {
    public final SuggestedHashtagViewHolder owner;

    public final SuggestedHashtagModel model;

    public final int position;

    public final String source;

    @Override
    public final void onClick(View view) {
        // Both values are read from the model when the click happens, not when the listener is
        // created.
        String hashtag = model.getHashtag();
        String suggestedActivityId = model.getSuggestedActivityId();

        LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory
                .create(ClickLogAction._F1_A_136);
        PageMeta pageMeta = PageMeta.putMeta("type", "hashtag");
        pageMeta.setX(position);
        pageMeta.setInfo(source);

        // The listener is the one given to the owner's constructor; if that was null, this call
        // throws a NullPointerException.
        SuggestedListLayout.SuggestedActionListener listener = owner.listener;
        listener.onHashTagClick(hashtag, suggestedActivityId, actionCode, pageMeta);
    }

    public SuggestedHashtagClickListener(
            SuggestedHashtagViewHolder owner,
            SuggestedHashtagModel model,
            final int position,
            String source
    ) {
        this.owner = owner;
        this.model = model;
        this.position = position;
        this.source = source;
    }
}
