/*
 * Zero-argument Kotlin function used as a Lazy initializer; invoke builds the emoji TextView from
 * the stored context and attributes: white text without font padding, capped at 30dp wide.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kakao.story.R;
import com.kakao.story.util.ViewUtils;

public final class EmojiTextLazyInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final Context context;
    public final AttributeSet attrs;

    public EmojiTextLazyInitializer(Context context, AttributeSet attrs) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.context = context;
        this.attrs = attrs;
    }

    @Override
    public final Object invoke() {
        TextView textView = new TextView(context, attrs);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white_100));
        textView.setIncludeFontPadding(false);
        textView.setMaxWidth(ViewUtils.toPixels(context, TypedValue.COMPLEX_UNIT_DIP, 30.0f));
        return textView;
    }

}
