/*
 * Handles taps on clickable spans itself: a span is activated only when the same span is under the
 * finger at both the down and the up event, and URL spans are first offered to an
 * OnClickedUrlListener. setText swaps each URL span for one drawn without underline, and in bold
 * when the boldLinks attribute is set. Events are also forwarded to TouchableLinkMovementMethod,
 * except a down on the ellipsis area or past the end of a line. For MoreTextView instances such
 * taps are reported as unhandled instead of going to TextView.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.feed.ui.TouchableLinkMovementMethod;
import app.resources.StyleableIds;
import com.kakao.story.util.UrlUtils;

public class SpanRespectingTextView extends AppCompatTextView {

    /**
     * The span under the finger at the last down; cleared on each new down and on an up over a
     * different span.
     */
    public ClickableSpan pressedSpan;
    public OnClickedUrlListener urlListener;
    public UrlUtils.ActivityInfo2 linkInfo;
    public boolean boldLinks;
    public final TouchableLinkMovementMethod movementMethod;
    /**
     * Set only for the duration of one event to keep the finally block from forwarding it, then
     * reset at the end of every pass.
     */
    public boolean touchDown;

    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override // android.text.style.URLSpan, android.text.style.CharacterStyle
        public final void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            // Reads boldLinks from the outer view at draw time, so a change to it reaches links on
            // their next redraw.
            if (boldLinks) {
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            textPaint.setUnderlineText(false);
        }
    }

    public interface OnClickedUrlListener {
        boolean onUrlClicked(String url, UrlUtils.ActivityInfo2 linkInfo);
    }

    public SpanRespectingTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.boldLinks = false;
        this.movementMethod = new TouchableLinkMovementMethod(false);
        this.touchDown = false;
        if (attributeSet != null) {
            // Attribute index 0 is the bold-links flag, false when absent.
            TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.SPAN_RESPECTING_TEXT_VIEW);
            if (typedArrayObtainStyledAttributes != null) {
                this.boldLinks = typedArrayObtainStyledAttributes.getBoolean(0, false);
                typedArrayObtainStyledAttributes.recycle();
            }
        }
    }

    public SpanRespectingTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.boldLinks = false;
        this.movementMethod = new TouchableLinkMovementMethod(false);
        this.touchDown = false;
        if (attributeSet != null) {
            TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.SPAN_RESPECTING_TEXT_VIEW);
            if (typedArrayObtainStyledAttributes != null) {
                this.boldLinks = typedArrayObtainStyledAttributes.getBoolean(0, false);
                typedArrayObtainStyledAttributes.recycle();
            }
        }
    }

    @Override // android.widget.TextView, android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        TouchableLinkMovementMethod touchableLinkMovementMethod = this.movementMethod;
        CharSequence text = getText();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            try {
                int action = motionEvent.getAction();
                // Only down (0) and up (1) are hit-tested; other actions go straight to the
                // finally block and the default handling below.
                if (action == 1 || action == 0) {
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    // Converts view coordinates to layout coordinates by removing padding and
                    // adding scroll, as Layout expects.
                    int scrollX = (x - getTotalPaddingLeft()) + getScrollX();
                    int scrollY = (y - getTotalPaddingTop()) + getScrollY();
                    Layout layout = getLayout();
                    int lineForVertical = layout.getLineForVertical(scrollY);
                    float f = scrollX;
                    int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, f);
                    // getOffsetForHorizontal snaps to the nearest character even past the text's
                    // end, so this flag keeps a tap in blank space after a link from hitting it.
                    boolean pastLineEnd = f > layout.getLineRight(lineForVertical);
                    boolean inEllipsis = false;
                    if (this instanceof MoreTextView) {
                        MoreTextView moreTextView = (MoreTextView) this;
                        float ellipsisPosX = moreTextView.getEllipsisPosX();
                        // True when the tap lies on the last line, within the horizontal span of
                        // the ellipsis area.
                        inEllipsis = lineForVertical == moreTextView.getLastLineIndex() && f >= ellipsisPosX
                                && f <= ellipsisPosX + moreTextView.getEllipsisAreaWidth();
                    }
                    if (action == 0) {
                        // A new gesture forgets any earlier pressed span.
                        this.pressedSpan = null;
                    }
                    if (!inEllipsis && !pastLineEnd) {
                        ClickableSpan[] clickableSpanArr = spanned.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
                        if (clickableSpanArr.length > 0) {
                            // Only the first span found at the offset is used.
                            ClickableSpan clickableSpan = clickableSpanArr[0];
                            if (action != 0) {
                                if (action != 1) {
                                    if (action != 3) {
                                        return true;
                                    }
                                } else if (clickableSpan == this.pressedSpan) {
                                    if (clickableSpan instanceof URLSpan) {
                                        OnClickedUrlListener listener = this.urlListener;
                                        // A listener that returns true consumes the URL, and the
                                        // span's own onClick is skipped.
                                        if (listener != null && listener.onUrlClicked(((URLSpan) clickableSpan).getURL(), this.linkInfo)) {
                                            return true;
                                        }
                                    }
                                    clickableSpan.onClick(this);
                                    return true;
                                }
                                // An up over a different span than the one pressed cancels the
                                // press without a click.
                                this.pressedSpan = null;
                                return true;
                            }
                            // On down the span is only remembered; the click waits for the
                            // matching up.
                            this.pressedSpan = clickableSpan;
                            return true;
                        }
                    } else {
                        // a touch down here keeps the movement method from seeing the event
                        if (action == 0) {
                            this.touchDown = true;
                        } else {
                            this.touchDown = false;
                        }
                        // A MoreTextView gets false so its caller handles the tap; other instances
                        // fall back to TextView handling.
                        return this instanceof MoreTextView ? false : super.onTouchEvent(motionEvent);
                    }
                }
            } finally {
                // The finally block also runs on the early returns for span hits, so the movement
                // method sees those events too.
                if ((text instanceof Spannable) && !this.touchDown) {
                    touchableLinkMovementMethod.onTouchEvent(this, (Spannable) text, motionEvent);
                }
                this.touchDown = false;
            }
        }
        if (!(this instanceof MoreTextView)) {
            return super.onTouchEvent(motionEvent);
        }
        // MoreTextView instances report the event as unhandled.
        return false;
    }

    public void setOnClickedUrlListener(OnClickedUrlListener onClickedUrlListener) {
        this.urlListener = onClickedUrlListener;
    }

    @Override // android.widget.TextView
    public final void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        super.setText(charSequence, bufferType);
        // Spans are rewritten only when the stored text is Spannable; other text keeps its URL
        // spans as given.
        if (getText() instanceof Spannable) {
            Spannable spannable = (Spannable) getText();
            for (URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
                int spanStart = spannable.getSpanStart(urlSpan);
                int spanEnd = spannable.getSpanEnd(urlSpan);
                spannable.removeSpan(urlSpan);
                // The replacement covers the same start and end, so each link keeps its text range
                // and URL.
                spannable.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), spanStart, spanEnd, 0);
            }
        }
    }
}
