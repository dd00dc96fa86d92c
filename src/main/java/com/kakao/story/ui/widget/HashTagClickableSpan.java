/*
 * Turns a hashtag in text into a tappable span that keeps the text's plain look. A tap only does
 * something when listener is set. It then logs a page click if the item type is a plain hashtag,
 * and always passes the stored hashTag to the selection listener of the adapter behind the item
 * listener.
 */
package com.kakao.story.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.adapter.HashTagItemListener;
import app.adapter.HashTagSuggestionAdapter;
import com.kakao.story.data.model.HashTagModel;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;

/**
 * A {@link ClickableSpan} used for the click action on a hashtag.
 */
public final class HashTagClickableSpan extends ClickableSpan {
    public HashTagClickListener listener;
    public Object hashTag;

    /**
     * The body is empty, so the paint is left as it is and ClickableSpan's default link color and
     * underline are not applied.
     */
    @Override
    public final void updateDrawState(TextPaint ds) {
    }

    @Override
    public final void onClick(View widget) {
        HashTagClickListener listener = this.listener;
        if (listener != null) {
            // The listener must be a HashTagItemListener; any other implementation throws
            // ClassCastException here.
            HashTagItemListener itemListener = (HashTagItemListener) listener;
            HashTagModel.HashTagType hashTagType = HashTagModel.HashTagType.HASHTAG;
            HashTagModel.HashTagType clickedType = itemListener.type;
            HashTagSuggestionAdapter adapter = itemListener.adapter;
            if (clickedType == hashTagType) {
                // Logging requires the adapter's context to be a LoggablePage, or this cast fails.
                LoggablePage page = (LoggablePage) adapter.getContext();
                ClickLogAction action = ClickLogAction._WA_A_222;
                LogCodeResolver.ActionCode code = LogCodeResolver.ActionCode.create(action);
                PageMeta meta = PageMeta.create();
                meta.put("t", "hashtag");
                PageLogger.logPageClickWithMeta(page, code, meta);
            }
            // This runs on every tap that has a listener, whether or not a click was logged.
            // hashTag must hold a HashTagModel.
            adapter.listener.onHashTagSelected((HashTagModel) this.hashTag);
        }
    }

    /**
     * A listener for receive the click action from a ClickableSpan.
     */
    public interface HashTagClickListener {
    }
}
