/*
 * Makes emoticon image spans in a TextView respond to touch. A tap on a span restarts its
 * animation, while a press held for 500 ms lets a delayed EmoticonClickRunnable run. The handler
 * carries that delayed task and spanTouched records whether the last down or up landed on a span.
 * When suppressNextClick is true, the next up over a span skips the replay and then clears the
 * flag. Touches that miss a span go to ArrowKeyMovementMethod.
 */
package app.emoticon.ui;

import android.graphics.Rect;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.kakao.rensario.image.lib.AnimatedFrameView;
import com.kakao.emoticon.ui.widget.EmoticonImageSpan;

import mediasource.EmoticonClickRunnable;

public final class SpanClickMovementMethod extends ArrowKeyMovementMethod {
    public static SpanClickMovementMethod instance;
    public Handler handler;
    public boolean spanTouched;
    public boolean suppressNextClick = false;

    @Override
    public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        try {
            int action = motionEvent.getAction();
            // 3 is MotionEvent.ACTION_CANCEL; a cancelled gesture drops any pending long-press
            // task.
            if (action == 3) {
                Handler handler = this.handler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
            // 1 is ACTION_UP and 0 is ACTION_DOWN; other actions go straight to the base class.
            if (action == 1 || action == 0) {
                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll; for example, x 100 with left padding 20 and no scroll becomes 80.
                int x = ((int) motionEvent.getX()) - textView.getTotalPaddingLeft();
                int y = ((int) motionEvent.getY()) - textView.getTotalPaddingTop();
                int scrollX = x + textView.getScrollX();
                int scrollY = y + textView.getScrollY();
                Layout layout = textView.getLayout();
                // Finds the text line from y, then the character offset on that line from x.
                int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(scrollY), (float) scrollX);
                EmoticonImageSpan[] emoticonImageSpanArr = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, EmoticonImageSpan.class);
                if (emoticonImageSpanArr.length != 0) {
                    // A span at that offset only means the touch hit its character cell; the point
                    // must also lie inside the drawn image's clipBounds, and null bounds counts as
                    // a miss.
                    Rect clipBounds = emoticonImageSpanArr[0].clipBounds;
                    if (clipBounds != null && clipBounds.contains(scrollX, scrollY)) {
                        this.spanTouched = true;
                        if (action == 1) {
                            Handler handler2 = this.handler;
                            if (handler2 != null) {
                                // An up before 500 ms cancels the pending long-press task, so only
                                // the tap behaviour runs.
                                handler2.removeCallbacksAndMessages(null);
                            }
                            if (!this.suppressNextClick) {
                                AnimatedFrameView frameView = emoticonImageSpanArr[0];
                                frameView.resetAnimation();
                                frameView.startAnimation();
                            }
                            this.suppressNextClick = false;
                        } else {
                            // The delayed task runs only if the press lasts 500 ms.
                            this.handler.postDelayed(new EmoticonClickRunnable(this, emoticonImageSpanArr, textView, motionEvent, 1), 500);
                        }
                        // Consuming the event keeps the base class from moving the cursor or
                        // selection.
                        return true;
                    }
                }
                // An up that misses every span still cancels a long-press task posted by an
                // earlier down on a span.
                if (action == 1 && this.handler != null) {
                    this.handler.removeCallbacksAndMessages(null);
                }
                this.spanTouched = false;
            }
            return super.onTouchEvent(textView, spannable, motionEvent);
        } catch (Exception unused) {
            return false;
        }
    }
}
