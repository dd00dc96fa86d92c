/*
 * Draws text wrapped to maxWidth over at most four lines, ending overflow with an ellipsis, and
 * uses TextElement's paint, position and alignBottom rule. The StaticLayout is built on the first
 * getBounds or draw and then kept. Text, maxWidth and paint settings must therefore be set before
 * that first call; later changes are ignored.
 */
package app.challenge.image;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.StaticLayout;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MultiLineTextElement extends TextElement {
    public int maxWidth;
    public StaticLayout layout;

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int left = bounds.left;
        int top = bounds.top;
        if (layout == null) {
            layout = createLayout();
        }
        canvas.save();
        // StaticLayout draws from its own origin, so the canvas is moved to the bounds' top-left
        // and restored afterwards.
        canvas.translate(left, top);
        StaticLayout staticLayout = layout;
        if (staticLayout != null) {
            staticLayout.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public final Rect getBounds() {
        int left = x;
        int top = y;
        if (layout == null) {
            layout = createLayout();
        }
        int height = 0;
        StaticLayout layout = this.layout;
        // The box is as wide as the wrap width given to the layout, not as wide as the longest
        // line, and as tall as all laid-out lines.
        int width = layout != null ? layout.getWidth() : 0;
        StaticLayout heightLayout = this.layout;
        if (heightLayout != null) {
            height = heightLayout.getHeight();
        }
        if (alignBottom) {
            top -= height;
        }
        return new Rect(left, top, width + left, height + top);
    }

    public final StaticLayout createLayout() {
        String text = this.text;
        StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), createPaint(), maxWidth).setLineSpacing(0.0f, 1.0f).setIncludePad(false).setMaxLines(4).setEllipsize(TextUtils.TruncateAt.END).setEllipsizedWidth(maxWidth).build();
        Intrinsics.checkNotNullExpressionValue(staticLayout, "build(...)");
        return staticLayout;
    }
}
