/*
 * A URL span created with a null URL that keeps the normal link drawing but removes the underline.
 */
package com.kakao.story.ui.widget;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderline extends URLSpan {
    protected URLSpanNoUnderline() {
        super((String) null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
