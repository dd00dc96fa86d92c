/*
 * A FrameLayout with no behaviour of its own; its one constructor passes context, attributes and
 * default style straight to FrameLayout.
 */
package app.emoticon.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

@SuppressLint({"ViewConstructor"})
public final class CustomFrameLayout extends FrameLayout {
    public CustomFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
