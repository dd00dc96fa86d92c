/*
 * One-shot layout listener that trims a text view to a line limit by hand: after the first layout
 * it cuts the text at the end of the last allowed line and appends three dots.
 */
package app.feed.ui;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.kakao.story.ui.widget.JellyBeanSpanFixTextView;

public final class EllipsizeLayoutListener implements View.OnLayoutChangeListener {
    public final TextView textView;
    public final int maxLines;

    public EllipsizeLayoutListener(final JellyBeanSpanFixTextView textView, final int maxLines) {
        this.textView = textView;
        this.maxLines = maxLines;
    }

    @Override
    public final void onLayoutChange(final View v,
                                     final int left,
                                     final int top,
                                     final int right,
                                     final int bottom,
                                     final int oldLeft,
                                     final int oldTop,
                                     final int oldRight,
                                     final int oldBottom) {
        final TextView textView = this.textView;
        // Removed first so that the setText below, which triggers another layout, does not run
        // this listener again.
        textView.removeOnLayoutChangeListener(this);

        final int ellipsizeCount = 3;
        final int lineCount = textView.getLineCount();
        final int maxLines = this.maxLines;

        // Example: 5 lines with maxLines 3, where line index 2 ends at offset 120, gives toIndex
        // 117, so characters 0 to 116 plus "..." remain. maxLines must be at least 1, since it
        // indexes line maxLines - 1.
        if (lineCount > maxLines) {
            final Layout layout = textView.getLayout();
            final int lineEnd = layout.getLineEnd(maxLines - 1);
            // leave room for the "..." suffix, never cutting before the start
            final int toIndex = Math.max(0, lineEnd - ellipsizeCount);
            Object head = textView.getText().subSequence(0, toIndex);
            final String ellipsized = head + "...";
            // The result is a plain String, so any spans in the original text are dropped.
            textView.setText(ellipsized);
        }
    }
}
