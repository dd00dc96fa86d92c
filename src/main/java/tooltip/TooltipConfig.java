package tooltip;

import android.view.View;

import com.kakao.story.ui.widget.ThemeColor;

/**
 * What popup.Tooltips shows: the anchor, the side, the text and its look. Its fields may be
 * changed until it is shown; checkMutable() guards each change.
 */
public final class TooltipConfig {
    public final View anchor;
    public final TooltipGravity gravity;
    public final CharSequence text;
    public final ThemeColor color;
    /** Padding around the text, in dp. */
    public final int paddingDp;

    public int animationStyle;
    /** Milliseconds before it closes by itself; -1 keeps it until touched. */
    public long duration = 3000L;
    public int offsetX;
    public int offsetY;
    public boolean dismissOnOutsideTouch = true;

    public boolean shown;

    public TooltipConfig(View anchor, TooltipGravity gravity, CharSequence text, ThemeColor color, int paddingDp) {
        this.anchor = anchor;
        this.gravity = gravity;
        this.text = text;
        this.color = color;
        this.paddingDp = paddingDp;
    }

    public void checkMutable() {
        if (shown) {
            throw new IllegalStateException("tooltip already shown");
        }
    }
}
