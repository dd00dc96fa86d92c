package app.feed.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Follows the ClickableSpan under a touch: with highlightPressed, the span stays selected while it
 * is pressed, so the link shows its pressed state; the lift clears it. The click itself is
 * SpanRespectingTextView's, which hands each event on to this.
 */
public class TouchableLinkMovementMethod extends LinkMovementMethod {
    public final boolean highlightPressed;

    public TouchableLinkMovementMethod(boolean highlightPressed) {
        this.highlightPressed = highlightPressed;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            // A touch past the end of the line is not on the span of its last character.
            if (spans.length != 0 && x <= layout.getLineRight(line)) {
                if (action == MotionEvent.ACTION_UP) {
                    Selection.removeSelection(buffer);
                } else if (highlightPressed) {
                    Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
                }
                return true;
            }
            Selection.removeSelection(buffer);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            Selection.removeSelection(buffer);
        }
        return false;
    }
}
