/*
 * A text span that styles a hashtag and presents itself as a decorator of type HASHTAG, using the
 * tag text after its first '#' as its id. updateDrawState picks the color and weight from
 * viewType, which callers set after construction; a null viewType falls through to the default
 * purple style.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.HashTagModel;

public final class HashTagSpan extends CharacterStyle implements DecoratorItem {
    public final String tag;
    public final boolean highlighted;

    public Context context;
    public HashTagModel hashTag;
    public DecoratorModel.ViewTypeForDeco viewType;

    public HashTagSpan(Context context, String tag) {
        // A null context falls back to the application context, so the resource lookups in
        // updateDrawState still have a context to use.
        this.context = context == null ? GlobalApplication.getAppContext() : context;
        this.tag = stripHashSign(tag);
        this.highlighted = false;
    }

    /**
     * remove '#' mark
     */
    public static String stripHashSign(String tag) {
        // Everything up to and including the first '#' is dropped: "#travel" becomes "travel",
        // "a#b#c" becomes "b#c", and text with no '#' comes back unchanged. A null tag throws.
        int hashIndex = tag.indexOf("#");
        if (hashIndex >= 0) {
            tag = tag.substring(hashIndex + 1);
        }
        return tag;
    }

    @Override
    public final Object getDecoratorId() {
        return tag;
    }

    @Override
    public final DecoratorModel.Type getType() {
        return DecoratorModel.Type.HASHTAG;
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        int color;
        // Underlines are always turned off; the share view types also switch to a bold typeface,
        // which the other types leave as it was.
        tp.setUnderlineText(false);

        if (viewType == DecoratorModel.ViewTypeForDeco.GRID_VIEW) {
            color = context.getResources().getColor(R.color.text_type0);
            if (highlighted)
                tp.bgColor = context.getResources().getColor(R.color.light_gray);
        } else if (viewType == DecoratorModel.ViewTypeForDeco.FULL_VIEW_SHARE
                || viewType == DecoratorModel.ViewTypeForDeco.FEED_SHARE) {
            color = context.getResources().getColor(R.color.white_ndm);
            tp.setTypeface(Typeface.DEFAULT_BOLD);
            if (highlighted)
                tp.bgColor = context.getResources().getColor(R.color.black_10);
        } else {
            color = context.getResources().getColor(R.color.purple);
            if (highlighted)
                tp.bgColor = context.getResources().getColor(R.color.light_gray);
        }

        tp.setColor(color);
    }
}
