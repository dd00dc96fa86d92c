/*
 * Handles taps on ClickableSpans inside its own text. A touch point becomes a character offset,
 * the span there is recorded on press and clicked on release only if the release lands on the same
 * span. Touches not over a span are not consumed.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanRespectingTextView extends TextView {

  /**
   * The span that received the last ACTION_DOWN.
   */
  private ClickableSpan pressedSpan;

  public SpanRespectingTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    CharSequence text = getText();
    if (text instanceof Spanned) {
      Spanned buffer = (Spanned) text;

      int action = event.getAction();

      if (action == MotionEvent.ACTION_UP ||
        action == MotionEvent.ACTION_DOWN) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates into layout coordinates by removing padding and adding the
        // current scroll.
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();

        x += getScrollX();
        y += getScrollY();

        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // Only spans covering the touched offset are found, and the first one is used.
        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

        if (link.length > 0) {
          ClickableSpan span = link[0];
          switch (action) {
            case MotionEvent.ACTION_DOWN:
              pressedSpan = span;
              break;
            case MotionEvent.ACTION_UP:
              // A release over a different span falls through and clears the recorded span without
              // firing a click.
              if (span == pressedSpan) {
                span.onClick(this);
                break;
              }
            case MotionEvent.ACTION_CANCEL:
              pressedSpan = null;
              break;
            default:
              break;
          }
          return true;
        }
      }
    }

    return false;
  }
}
