/*
 * A ClickableSpan base that carries a public pressed flag for subclasses and callers to set and
 * read.
 */
package com.kakao.story.ui.widget;

import android.text.style.ClickableSpan;

public abstract class PressableClickableSpan extends ClickableSpan {
    public boolean pressed;
}
