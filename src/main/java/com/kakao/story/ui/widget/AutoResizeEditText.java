/*
 * Makes an EditText that shrinks its text until it fits the space inside its padding. Any change
 * to text, size, padding, typeface, line limits or the upper size bound calls updateTextSize.
 * updateTextSize binary-searches sizes between minTextSize and textSize with TextSizeTester and
 * applies the result in pixels. Results can be cached per text length; the cache is cleared
 * whenever size bounds or view dimensions change. TextSizeTester measures with textPaint, which
 * setTypeface creates.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public final class AutoResizeEditText extends AppCompatEditText {

    public TextPaint textPaint;

    public SelectionListener selectionListener;

    public final RectF textBounds = new RectF();

    public boolean sizeCacheEnabled;

    /**
     * Maps text length to a computed pixel size; a value of 0 marks a miss.
     */
    public final SparseIntArray sizeCache = new SparseIntArray();

    /**
     * -1 means no line limit; 1 switches the tester to single-line measuring.
     */
    public int maxLines;

    public float lineSpacingMultiplier = 1.0f;

    public float lineSpacingExtra;

    /**
     * Upper bound of the search, in pixels, not the size currently shown.
     */
    public float textSize;

    public float minTextSize;

    public int layoutWidth;

    public final TextSizeTester sizeTester;

    /**
     * The parent constructor can call the overridden setters before this final field is assigned;
     * while it is still false, updateTextSize returns at once, so no measuring runs on half-built
     * state.
     */
    public final boolean initialized;

    public AutoResizeEditText(Context context, AttributeSet attributeController) {
        this(context, attributeController, 0);
    }

    public AutoResizeEditText(Context context, AttributeSet attributeController, int style) {
        super(context, attributeController, style);
        // A value of 0 here means no setter stored a limit during the parent constructor, so the
        // default of no limit (-1) is used.
        if (this.maxLines == 0) {
            this.maxLines = -1;
        }
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, getResources().getDisplayMetrics());
        this.textSize = getTextSize();
        this.sizeTester = new TextSizeTester();
        this.initialized = true;
    }

    /**
     * Searches sizes from min to max - 1, where a negative compare result means the size fits.
     * compareToBounds returns only -1 or 1, so the loop runs until the range is empty and then
     * returns lastBest.
     */
    public static int binarySearchSize(int min, int max, TextSizeTester sizeTester, RectF rectF) {
        int i = min;
        int j = max - 1;
        int lastBest = min;
        while (i <= j) {
            int k = (i + j) >>> 1;
            int compareResult = sizeTester.compareToBounds(k, rectF);
            if (compareResult < 0) {
                lastBest = i;
                i = k + 1;
            } else if (compareResult > 0) {
                j = k - 1;
                lastBest = j;
            } else {
                return k;
            }
        }
        return lastBest;
    }

    public final void updateTextSize() {
        if (!this.initialized) {
            return;
        }
        RectF rectF;
        int min;
        int max;
        int computed;
        // For example, 12 sp at density 2 is 24 px, so with textSize 60 px the search runs over 24
        // to 59.
        min = (int) this.minTextSize;
        int availableHeight = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        int availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        this.layoutWidth = availableWidth;
        // Before the first measure, or when the padding uses all the width, no layout width
        // exists, so the current size is kept.
        if (this.layoutWidth <= 0) {
            return;
        }
        rectF = this.textBounds;
        rectF.right = availableWidth;
        rectF.bottom = availableHeight;

        max = (int) this.textSize;

        if (!this.sizeCacheEnabled) {
            computed = binarySearchSize(min, max, this.sizeTester, rectF);
        } else {
            // Cached sizes are keyed by the text length
            Editable editable = getText();
            String it;
            if (editable != null) {
                it = editable.toString();
            } else {
                it = null;
            }
            int length;
            if (it != null) {
                length = it.length();
            } else {
                length = 0;
            }

            SparseIntArray sparseIntArray = this.sizeCache;
            computed = sparseIntArray.get(length);
            // A miss is computed and stored under this length, so later text of the same length
            // reuses the size until the cache is cleared.
            if (computed == 0) {
                computed = binarySearchSize(min, max, this.sizeTester, rectF);
                sparseIntArray.put(length, computed);
            }
        }
        // Unit 0 is pixels; calling super skips the overrides below, which would otherwise reset
        // textSize and clear the cache.
        super.setTextSize(0, computed);
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, int start, int before, int after) {
        super.onTextChanged(charSequence, start, before, after);
        updateTextSize();
    }

    @Override
    public final void onSizeChanged(int w, int h, int old_w, int old_h) {
        // Cached sizes depend on the view dimensions, so they are dropped before a new size is
        // used.
        this.sizeCache.clear();
        super.onSizeChanged(w, h, old_w, old_h);
        if (w != old_w || h != old_h) {
            updateTextSize();
        }
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The listener is told only about selections that begin at the start of the text.
        if (selStart == 0) {
            SelectionListener listener = this.selectionListener;
            if (listener != null) {
                listener.onSelectionRange(selStart, selEnd);
            }
        }
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        int outIme = outAttrs.imeOptions;
        // Keeps only the action part of the options (the low byte) so that it can be replaced as a
        // whole below.
        int outIme_c = outIme & 0xff;

        // If either of bits 2 and 4 is set in the options, the action byte is replaced with 6.
        if ((outIme & 6) != 0) {
            outAttrs.imeOptions = (outIme ^ outIme_c) | 6;
        }
        // This clears bit 30 (EditorInfo's no-enter-action flag) and leaves every other option bit
        // as it was.
        if ((outAttrs.imeOptions & 1073741824) != 0) {
            outAttrs.imeOptions = outAttrs.imeOptions & -1073741825;
        }
        return connection;
    }

    @Override
    public int getMaxLines() {
        return this.maxLines;
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        updateTextSize();
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        this.maxLines = lines;
        updateTextSize();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        this.maxLines = singleLine ? 1 : -1;
        updateTextSize();
    }

    @Override
    public final void setSingleLine() {
        super.setSingleLine();
        this.maxLines = 1;
        updateTextSize();
    }

    @Override
    public final void setTextSize(int unit, float size) {
        Context context;
        Resources resources;
        context = getContext();
        if (context != null) {
            resources = context.getResources();
        } else {
            resources = Resources.getSystem();
        }
        this.textSize = TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
        this.sizeCache.clear();
        updateTextSize();
    }

    @Override
    public void setTextSize(float size) {
        this.textSize = size;
        this.sizeCache.clear();
        updateTextSize();
    }

    @Override
    public final void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        this.lineSpacingMultiplier = mult;
        this.lineSpacingExtra = add;
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        updateTextSize();
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // textPaint is a copy of the view's paint that is used only for measuring, so changing its
        // size during the search leaves the drawn text alone.
        if (this.textPaint == null) {
            this.textPaint = new TextPaint(getPaint());
        }
        TextPaint textPaint = this.textPaint;
        textPaint.setTypeface(typeface);
        updateTextSize();
        super.setTypeface(typeface);
    }

    public final void setSelectionChangedListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Clearing the cache here keeps entries built under the old setting from being used.
     */
    public final void setEnableSizeCache(boolean enable) {
        this.sizeCacheEnabled = enable;
        this.sizeCache.clear();
        updateTextSize();
    }

    public final void setMinTextSize(float minSize) {
        this.minTextSize = minSize;
        updateTextSize();
    }

    public interface SelectionListener {
        void onSelectionRange(int start, int end);
    }

    public final class TextSizeTester {
        public final RectF bounds;

        {
            this.bounds = new RectF();
        }

        // Returns -1 when the text at this size fits into the available space, 1 otherwise
        public final int compareToBounds(int ts, RectF rectF) {
            textPaint.setTextSize(ts);

            Editable editable = getText();
            int maxLines = getMaxLines();

            RectF rectF2 = this.bounds;
            int result = 1;
            if (maxLines == 1) {
                Paint which = textPaint;
                rectF2.bottom = which.getFontSpacing();
                which = textPaint;
                String text = String.valueOf(editable);
                rectF2.right = which.measureText(text);
            } else {
                TextPaint textPaint2 = textPaint;
                int width = layoutWidth;
                Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
                float  spacingMultiplier = lineSpacingMultiplier;
                float spacingExtra =lineSpacingExtra;
                StaticLayout staticLayout = new StaticLayout(editable, textPaint2, width, align, spacingMultiplier, spacingExtra,true);
                if (getMaxLines() != -1) {
                    int count = staticLayout.getLineCount();
                    int max = getMaxLines();
                    if (count > max) {
                        return 1;
                    }
                }
                rectF2.bottom = staticLayout.getHeight();
                int maxWidth = -1;
                int i = 0;
                int count = staticLayout.getLineCount();
                for (i = 0; i < count; i++) {
                    if (maxWidth < staticLayout.getLineRight(i) - staticLayout.getLineLeft(i)) {
                        maxWidth = ((int) staticLayout.getLineRight(i)) - ((int) staticLayout.getLineLeft(i));
                    }
                }
                rectF2.right = maxWidth;
            }
            // Both boxes start at the origin, so contains compares width and height only.
            rectF2.offsetTo(0.0f, 0.0f);
            if (rectF.contains(rectF2)) {
                return -1;
            }
            return result;
        }
    }
}
