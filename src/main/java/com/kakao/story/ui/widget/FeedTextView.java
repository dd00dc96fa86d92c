/*
 * A TextView that replaces the platform ellipsis with its own. When text runs past the line limit,
 * it clips the normal drawing just above the last allowed line, then redraws that line itself as
 * cut text, "..." and a smaller, separately coloured "more" label. updateTruncated decides whether
 * this applies by laying the whole text out again with no line cap, and it reruns on size,
 * configuration, max-line and text-size changes. initMeasurements caches the label, paint and
 * widths that both the drawing and the truncation test rely on, so it must run after morePaint
 * exists.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.ArticleModel;
import util.DensityUtil;
import com.kakao.story.util.TextViewBinder;

public class FeedTextView extends TextView {
    // content data
    private boolean truncated;
    /**
     * Kept alongside TextView's own limit because onDraw and updateTruncated index lines with it;
     * it stays 0 until setMaxLines is called.
     */
    private int maxLines;

    // more text drawn after the "..."
    private Paint morePaint;
    private String moreText;

    // more text measurements
    private float moreWidth;        // width of the more text
    private float gapWidth;         // gap between "..." and the more text
    private float ellipsisWidth;    // width of the "..." text

    public FeedTextView(Context context) {
        this(context, null);
    }

    public FeedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // disable default ellipsize, we're handling it
        super.setEllipsize(null);

        // more text paint and title string
        moreText = getResources().getString(R.string.text_more);
        // Copies the text paint so the label starts with the same typeface before initMeasurements
        // overrides its colour and size.
        morePaint = new Paint(getPaint());

        // Must follow the paint copy above, because it configures and measures morePaint.
        initMeasurements();
    }

    // This view draws its own ellipsis, so the default one is not supported.
    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        throw new UnsupportedOperationException("setEllipsize() is not supported");
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // overall onDraw & clipping
        int canvasCount = canvas.save();
        if (truncated) {
            int closingLine = Math.min(maxLines, getLayout().getLineCount()) - 2;
            // clip and translate
            canvas.translate(getPaddingLeft(), getPaddingTop());
            // The clip rectangle is in layout coordinates, so the canvas is shifted by the padding
            // only while the clip is set; the clip itself stays after shifting back.
            canvas.clipRect(getLayout().getLineLeft(0), getLayout().getLineTop(0), getWidth() - getPaddingLeft() - getPaddingRight(), getLayout().getLineBottom(closingLine));
            canvas.translate(-getPaddingLeft(), -getPaddingTop());
        }

        // draw text as clipped
        super.onDraw(canvas);
        // Restoring here drops the clip so the custom last line is not cut off.
        canvas.restoreToCount(canvasCount);

        // custom onDraw()
        canvasCount = canvas.save();
        // TextView draws at the padding offset, so move the canvas the same way before custom drawing
        canvas.translate(getPaddingLeft(), getPaddingTop());

        if (truncated) {
            // layouts of last line
            final Layout layout = getLayout();
            final int closingLine = maxLines - 1;
            // Line bottom minus its descent gives the baseline of the last allowed line, where all
            // three pieces are drawn.
            float baseline = layout.getLineBottom(closingLine);
            int offset = layout.getLineDescent(closingLine);
            int lineStart = layout.getLineStart(closingLine);
            int lineEnd = layout.getLineEnd(closingLine);

            // available width
            float lineMaxWidth = getWidth() - getPaddingLeft() - getPaddingRight();

            // cut to fit ellipsis and more textView
            CharSequence line = layout.getText().subSequence(lineStart, lineEnd);

            // Only text before the last newline in the line is kept, so a trailing break is not
            // drawn; with no newline the whole line length is used.
            int lastLf = TextUtils.lastIndexOf(line, '\n');
            if (lastLf == -1) {
                lastLf = lineEnd - lineStart;
            }
            float[] widths = new float[1];
            // Keeps as many characters from the line start as fit in the width left after
            // reserving room for "...", the gap and the label; widths[0] receives the kept text's
            // width, which positions the ellipsis. For example, a 300 px line with 12 + 18 + 40 px
            // reserved leaves 230 px for text.
            int drawLength = getPaint().breakText(line, 0, lastLf, true, lineMaxWidth - (ellipsisWidth + gapWidth + moreWidth), widths);
            float offset2 = widths[0];

            // draw text
            canvas.drawText(line, 0, drawLength, 0, baseline - offset, getPaint());
            // draw ellipsis
            canvas.drawText("...", offset2, baseline - offset, getPaint());
            // draw more text
            canvas.drawText(moreText, ellipsisWidth + offset2 + gapWidth, baseline - offset, morePaint);
        }

        canvas.restoreToCount(canvasCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTruncated();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initMeasurements();
        updateTruncated();
    }

    @Override
    public void setMaxLines(int max) {
        super.setMaxLines(max);
        this.maxLines = max;
        updateTruncated();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        updateTruncated();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The text paint changed size, so the cached "..." width is remeasured before the
        // truncation test uses it.
        ellipsisWidth = getPaint().measureText("...");
        updateTruncated();
    }

    public final void bindText(ArticleModel articleModel) {
        // max lines depend on the feed type
        if (TextUtils.isEmpty(articleModel.getContent())) {
            // Empty or null content hides the view instead of binding it.
            setVisibility(GONE);
        } else {
            // Image feeds and posts with attachments get 5 lines, all others 10.
            int maxLine = articleModel.getFeedType() == ArticleModel.FeedType.IMAGE || articleModel.hasAttachment() ? 5 : 10;

            TextViewBinder.with(getContext())
                    .textSize(R.dimen.text_size_feed_text)
                    .text(articleModel.getContent().trim())
                    .maxLines(maxLine)
                    .into(this);

            setVisibility(VISIBLE);
        }
    }

    private void initMeasurements() {
        moreText = getResources().getString(R.string.text_more);
        // The label uses a fixed colour and a 14 dp size independent of the text size; the gap is
        // a fixed 6 dp.
        morePaint.setColor(0xFFB0B0A0);
        morePaint.setTextSize(DensityUtil.dpToPx(getContext(), 14.0F));

        moreWidth = morePaint.measureText(moreText);
        gapWidth = DensityUtil.dpToPx(getContext(), 6.0F);
        ellipsisWidth = getPaint().measureText("...");
    }

    private void updateTruncated() {
        final Layout layout = getLayout();

        // Before the first layout pass there is nothing to measure, so truncated keeps its
        // previous value.
        if (layout != null) {
            // Same paint, width, alignment and spacing as the live layout but no line cap, so
            // getLineCount reports every line the full text needs.
            Layout layoutTruncated = new StaticLayout(getText(), layout.getPaint(), layout.getWidth(), layout.getAlignment(), layout.getSpacingMultiplier(), layout.getSpacingAdd(), true);
            int lines = layoutTruncated.getLineCount();

            if (lines > maxLines) {
                truncated = true;
            } else if (lines == maxLines) {
                // Exactly filling the limit counts as truncated only when the last line's right
                // edge leaves less than the ellipsis width free; with width 300 and ellipsis 12, a
                // line ending at 295 truncates but one ending at 280 does not.
                float endX = layoutTruncated.getLineRight(maxLines - 1);
                truncated = endX > (layoutTruncated.getWidth() - ellipsisWidth);
            } else {
                truncated = false;
            }
        }
    }
}
