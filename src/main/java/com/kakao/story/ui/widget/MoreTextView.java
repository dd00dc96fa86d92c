/*
 * Paints a text view that, when its text overflows maxLines or forceEllipsis is set, cuts off the
 * last visible line and draws "... ", a "more" label and any extraAppendText there.
 * updateEllipsized sets the ellipsized flag by laying out the text plus extraAppendText in a fresh
 * StaticLayout at the current width. It reruns after size, text, text size, maxLines and
 * configuration changes. onDraw reads that flag to clip the normal drawing, redraw the shortened
 * last line and paint the label with ellipsisPaint. It also stores lastLineIndex, ellipsisPosX and
 * ellipsisAreaWidth for other code to read.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.common.AppConfig;
import app.resources.StyleableIds;

import com.kakao.emoticon.ui.widget.EmoticonImageSpan;
import com.kakao.story.R;

public class MoreTextView extends SpanRespectingTextView {
    /**
     * A copy of the view's text paint, used only for the dots, the label and the append text.
     * initEllipsisPaint or setEllipsisPaint recolours and resizes it.
     */
    public final Paint ellipsisPaint;
    public boolean ellipsized;
    /**
     * When nonzero, refreshEllipsisText reloads ellipsisText from this resource, replacing any
     * literal string.
     */
    public int ellipsisTextResId = 0;
    public String ellipsisText = "";
    /**
     * Measured with ellipsisPaint in refreshEllipsisText. The dots width includes the trailing
     * space of "... ".
     */
    public float ellipsisDotsWidth;
    /**
     * Written by onDraw only on a pass where the text is ellipsized, so after a pass without
     * ellipsizing they keep the earlier values.
     */
    public float ellipsisPosX;
    public float ellipsisTextWidth;
    public float ellipsisAreaWidth;
    public boolean forceEllipsis;

    public String extraAppendText = "";

    /**
     * -1 means no limit was set through setMaxLines. In that case only forceEllipsis can turn
     * ellipsizing on. There is no initializer, so a value set during the super constructor is
     * kept; the constructor turns an unset value into -1.
     */
    public int maxLines;

    public final Rect lastLineBounds = new Rect();
    public int lastLineIndex = 0;

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (maxLines == 0)
            maxLines = -1;
        // Goes straight to the superclass because this class's setEllipsize throws. It clears
        // TextView's own truncation so it cannot compete with the custom drawing.
        super.setEllipsize(null);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableIds.MORE_TEXT_VIEW);
            //EllipsisText 을 숨길수 있는 속성.
            boolean showEllipsisText = ta.getBoolean(1, true);
            if (!showEllipsisText)
                ellipsisText = "";
            else if (ta.hasValue(0))      //값이 없는 경우에 peekValue 가 NPE 나므로 체크용.
            {
                TypedValue ellipsisMoreType = ta.peekValue(0);
                // A literal string is kept as is. A reference is kept as a resource id, so
                // refreshEllipsisText can reload it when the configuration changes.
                if (ellipsisMoreType.type == TypedValue.TYPE_STRING)
                    ellipsisText = ta.getString(0);
                else
                    ellipsisTextResId = ta.getResourceId(0, R.string.text_more);
            } else {
                // With no attribute, the label comes from getEllipsisTextResId, which subclasses
                // can override.
                ellipsisTextResId = getEllipsisTextResId();
            }
            ta.recycle();
        }

        // The paint must exist before refreshEllipsisText measures the label, so it is created
        // after attribute parsing and just before that call.
        ellipsisPaint = new Paint(getPaint());
        refreshEllipsisText();
    }

    @Override
    public void setTextSize(float fontSize) {
        super.setTextSize(fontSize);
        updateEllipsized();
    }

    @Override
    public final void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        updateEllipsized();
    }

    public float getEllipsisAreaWidth() {
        return ellipsisAreaWidth;
    }

    public float getEllipsisPosX() {
        return ellipsisPosX;
    }

    public int getEllipsisTextResId() {
        return R.string.text_more;
    }

    /**
     * 마지막 라인에 ... 이 표시되었다면 "더보기" 텍스트가 표시된 라인의 index 를 return 합니다.
     */
    public int getLastLineIndex() {
        return lastLineIndex;
    }

    /**
     * Example: maxLines 3 and text that wraps to 4 lines gives ellipsized. At exactly 3 lines, a
     * last-line right edge of 300 in a 320 width with dots 20 and append text 10 gives 300 > 290,
     * so it is also ellipsized.
     */
    public final void updateEllipsized() {
        Layout layout = getLayout();
        // There is no layout before the first measure. onSizeChanged runs this method again once
        // one exists.
        if (layout == null) {
            return;
        }

        // String concatenation turns the text into plain text, so spans are not part of this
        // measurement.
        Layout updatedLayout = new StaticLayout(
                getText() + extraAppendText, layout.getPaint(),
                layout.getWidth(), layout.getAlignment(),
                layout.getSpacingMultiplier(), layout.getSpacingAdd(),
                true);
        float extraTextWidth = getPaint().measureText(extraAppendText);

        int actualLineCount = updatedLayout.getLineCount();

        // With maxLines -1 only forceEllipsis can set the flag, because a line count can never
        // equal -1 in the branch below.
        if ((maxLines != -1 && actualLineCount > maxLines) || forceEllipsis) {
            ellipsized = true;
        } else if (actualLineCount == maxLines) {
            float lastLineRight = updatedLayout.getLineRight(maxLines - 1);

            if (lastLineRight >
                    //여기서는 같은 최대 행의 마직막 텍스트에 "더보기" 글씨가 들어갈 자리를 비워야 정상적으로 표시 가능하도록 ellipsisSize 값을 뺌.
                    (updatedLayout.getWidth() - ellipsisDotsWidth - extraTextWidth)) {
                ellipsized = true;
            } else {
                ellipsized = false;
            }
        } else {
            ellipsized = false;
        }
    }

    public final void refreshEllipsisText() {
        if (ellipsisTextResId != 0)
            ellipsisText = getResources().getString(ellipsisTextResId);
        // The paint is set up before measuring, so both widths use the label's size and not the
        // body text size.
        initEllipsisPaint();
        ellipsisTextWidth = ellipsisPaint.measureText(ellipsisText);
        ellipsisDotsWidth = ellipsisPaint.measureText("... ");
    }

    /**
     * Resets color and size to the defaults. Because of this, a configuration change overwrites
     * anything set through setEllipsisPaint.
     */
    public void initEllipsisPaint() {
        ellipsisPaint.setColor(getResources().getColor(R.color.text_type3));
        ellipsisPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_5));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshEllipsisText();
        updateEllipsized();
    }

    @Override
    public final void onDraw(Canvas canvas) {

        int restoreCount = canvas.save();
        if (ellipsized && getLayout() != null) {
            try {
                int textOccupiedHeight =
                        Math.min(maxLines, getLayout().getLineCount()) - 2/*until the next to the last row*/;
                if (textOccupiedHeight < -1)
                    textOccupiedHeight = -1;
                // The clip is in layout coordinates, so it is shifted by the padding and then
                // shifted back. That way super.onDraw's own padding translation is not applied
                // twice.
                canvas.translate(getPaddingLeft(), getPaddingTop());
                canvas.clipRect(
                        getLayout().getLineLeft(0),
                        getLayout().getLineTop(0),
                        getWidth() - getPaddingLeft() - getPaddingRight(),
                        getLayout().getLineBottom(textOccupiedHeight));
                canvas.translate(-getPaddingLeft(), -getPaddingTop());
            } catch (IndexOutOfBoundsException e) {
                // Layout 접근 중 IndexOutOfBoundsException 이 나면 기본 그리기만 수행
                super.onDraw(canvas);
                return;
            }
        }

        // Draws the full text under the clip from the first pass, if one was set. restoreToCount
        // then removes that clip before the last line is drawn.
        super.onDraw(canvas);
        canvas.restoreToCount(restoreCount);

        restoreCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (ellipsized) {
            Layout layout = getLayout();
            // The last visible line. With maxLines -1 the value is -2, which is raised to 0 below.
            int lineIndex = Math.min(maxLines, layout.getLineCount()) - 1;

            if (lineIndex < 0) {
                lineIndex = 0;
            }
            Rect rect = lastLineBounds;
            layout.getLineBounds(lineIndex, rect);
            int descent = layout.getLineDescent(lineIndex);

            int start = layout.getLineStart(lineIndex);
            int end = layout.getLineEnd(lineIndex);

            int width = getWidth() - getPaddingLeft() - getPaddingRight();

            CharSequence shortenedText = getText().toString().subSequence(start, end);

            // Measurement stops at a line break inside this line. Example: a line "abc\n" gives 3,
            // so only "abc" is measured.
            int newLineIndex = TextUtils.lastIndexOf(shortenedText, '\n');
            if (newLineIndex == -1)
                newLineIndex = end - start;

            float[] widths = new float[1];
            float extraTextWidth = getPaint().measureText(extraAppendText);
            // Lines that start with a sticker or emoticon placeholder and carry a matching span
            // put the ellipsis at AppConfig.stickerSize. If no span is found, widths[0] stays 0
            // and the ellipsis starts at the left edge.
            if ((shortenedText.toString().startsWith("(Sticker)") || shortenedText.toString().startsWith("(Emoticon)")) && (getText() instanceof Spannable)) {
                Spannable spannable = (Spannable) getText();
                StickerDecorator[] spans = spannable.getSpans(start, end, StickerDecorator.class);
                EmoticonImageSpan[] spans2 = spannable.getSpans(start, end, EmoticonImageSpan.class);
                if (spans.length > 0 || spans2.length > 0) {
                    widths[0] = AppConfig.stickerSize;
                }
            } else {
                // Fits as many characters as possible into the width left after the dots, label
                // and append text, and writes their width into widths[0]. Example: 300 - (20 + 40
                // + 0) leaves 240.
                getPaint().breakText(shortenedText, 0, newLineIndex, true, width - (ellipsisDotsWidth + ellipsisTextWidth + extraTextWidth), widths);
            }

            float ellipsisX = widths[0];
            // The baseline of the last line: its bottom minus its descent.
            float ellipsisY = rect.bottom - descent;

            // draw the last line only up to the ellipsis
            canvas.save();
            // The whole layout is drawn, but this clip lets only the last line's band up to the
            // ellipsis x through.
            canvas.clipRect(rect.left, rect.top, ellipsisX, rect.bottom);
            layout.draw(canvas);
            canvas.restore();

            // draw ellipsis marks
            canvas.drawText("... ", ellipsisX, ellipsisY, ellipsisPaint);
            // draw ellipsis text
            canvas.drawText(ellipsisText, ellipsisX + ellipsisDotsWidth, ellipsisY, ellipsisPaint);
            canvas.drawText(extraAppendText, ellipsisX + ellipsisDotsWidth + ellipsisTextWidth, ellipsisY, ellipsisPaint);
            // Kept so other code can find which line holds the label and where it starts.
            this.lastLineIndex = lineIndex;
            this.ellipsisPosX = ellipsisX;
            this.ellipsisAreaWidth = ellipsisDotsWidth + ellipsisTextWidth;
        }
        canvas.restoreToCount(restoreCount);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateEllipsized();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateEllipsized();
    }

    public final void setEllipsisPaint(int textSizeId, int textColorId) {
        if (textSizeId > 0)
            ellipsisPaint.setTextSize(
                getResources().getDimensionPixelSize(textSizeId));
        ellipsisPaint.setColor(
                getResources().getColor(textColorId));
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // The ellipsis drawing is custom. Truncation is controlled through setMaxLines and
        // setForceEllipsis instead.
        throw new UnsupportedOperationException("setEllipsize() is not supported");
    }

    public void setExtraAppendText(String ExtraAppendText) {
        if (ExtraAppendText == null) {
            ExtraAppendText = "";
        }
        // Stored as the plain text of the parsed HTML, because onDraw and updateEllipsized measure
        // and draw it as a plain string.
        this.extraAppendText = String.valueOf(Html.fromHtml(ExtraAppendText));

        updateEllipsized();
        // When everything fits, the raw append text is merged into the view's text as HTML. When
        // it does not fit, onDraw draws it after the label.
        if (!ellipsized) {
            setText(Html.fromHtml(String.format("%s%s", getText(), ExtraAppendText)));
        }
    }

    /**
     * Ellipsizing is not recomputed here. The flag takes effect on the next updateEllipsized, such
     * as a size, text, text size or maxLines change.
     */
    public void setForceEllipsis(boolean forceEllipsis) {
        this.forceEllipsis = forceEllipsis;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // The superclass runs first, so the layout honors the limit before the field and the flag
        // are updated.
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        updateEllipsized();
    }
}
