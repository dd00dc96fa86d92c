/*
 * An EditText that shrinks its text so the content fits the view's inner area, and rejects edits
 * that cannot fit above a minimum size. resizeText derives the available rectangle from the
 * measured size minus compound padding. findFittingSize then binary-searches integer pixel sizes,
 * asking MeasureHolder.onTestSize to lay the text out with textPaint at each candidate, and the
 * winner is applied through the superclass so the requested size stays in maxTextSize.
 * onTextChanged drives resizing on edits and restores lastText when an edit is refused, while the
 * overridden setters keep the mirrored fields current and trigger a resize. maxLines is kept here
 * rather than read from TextView, with -1 meaning no line limit.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

import app.logging.AppLog;

public class AutoResizeEditText2 extends EditText {
    /**
     * Inner text area whose left and top stay at 0, so bounds moved to the origin in onTestSize
     * can be compared against it with contains.
     */
    public final RectF availableArea;
    public final MeasureHolder boundsHolder;
    /**
     * Maps text length to the fitting size last found for it. It is read only while
     * sizeCacheEnabled is true, and it is cleared when the size ceiling, view size or cache mode
     * change, because entries don't record those inputs.
     */
    public final SparseIntArray sizeCache;
    /**
     * Separate paint used only for trial measurements, so testing candidate sizes never changes
     * the size the view draws with.
     */
    public TextPaint textPaint;

    public float minTextSize;
    public float maxTextSize;
    public float spacingMultiplier;
    public float spacingAdd;

    public boolean sizeCacheEnabled;
    /**
     * Stays false until the constructor ends, and resizeText returns at once while it is false, so
     * setters called during construction do not measure.
     */
    public boolean initialized;
    /**
     * Wrap width for onTestSize, refreshed by each resizeText call that gets past the initialized
     * check.
     */
    public int availableWidth;
    public int maxLines;

    public AutoResizeEditText2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeEditText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        availableArea = new RectF();
        sizeCache = new SparseIntArray();
        spacingMultiplier = 1.0f;
        spacingAdd = 0;

        sizeCacheEnabled = false;

        initialized = false;
        textPaint = new TextPaint(getPaint());

        //최소 12sp
        minTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                12,
                this.getResources().getDisplayMetrics()
        );
        // The size set at construction becomes the upper bound of the search.
        maxTextSize = getTextSize();
        // 0 is the field's default when no line setter has run, so it becomes -1, the value
        // onTestSize and resizeIfNeeded read as no line limit.
        if (maxLines == 0) {
            maxLines = -1;
        }
        boundsHolder = new MeasureHolder(this);
        initialized = true;
    }

    // Binary search for the largest size below max whose layout still fits
    public static int findFittingSize(int min, int max, MeasureHolder holder) {
        // Searches min to max-1 and returns a fitting size, or a value below min when nothing
        // fits. Example with min 10, max 20 and sizes up to 15 fitting: mid 14 fits so min becomes
        // 15, mid 17 is too big so hi and fit become 16, mid 15 fits so fit is 15 and min 16, mid
        // 16 is too big so hi drops to 15 and the loop ends returning 15. If every size is too
        // big, fit follows hi down and ends at min-1.
        int fit = min;
        int hi = max - 1;
        int mid;
        while (min <= hi) {
            // The shift binds after the addition, so this is (min + hi) halved as an unsigned
            // value.
            mid = min + hi >>> 1;
            int result = holder.onTestSize(mid);
            if (result < 0) {
                fit = min;
                min = mid + 1;
            } else if (result > 0) {
                hi = mid - 1;
                fit = hi;
            } else {
                return mid;
            }
        }
        return fit;
    }

    /**
     * Throws CantSmallerMinFont when the best size found is not above minTextSize, which also
     * covers the case where nothing fits; the current text size is left unchanged then.
     */
    public final void resizeText() throws CantSmallerMinFont {
        if (!initialized) {
            return;
        }
        int minTextSizeInt = (int) minTextSize;
        int vpaddings = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        int hpaddings = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        availableWidth = hpaddings;

        // A width of 0 or less means the view has not been measured yet, so there is nothing to
        // fit against.
        if (availableWidth <= 0) {
            return;
        }
        //RectF of available area
        availableArea.right = availableWidth;
        availableArea.bottom = vpaddings;

        int maxTextSizeInt = (int) maxTextSize;

        int targetTextSize = maxTextSizeInt;
        if (!sizeCacheEnabled) {
            targetTextSize = findFittingSize(
                    minTextSizeInt, maxTextSizeInt, boundsHolder);
        } else {
            String text = getText().toString();
            // The key is only the text length, so two different texts of equal length share one
            // cached size.
            int key = (text == null) ? 0 : text.length();
            targetTextSize = sizeCache.get(key);
            // SparseIntArray.get returns 0 for a missing key, so 0 doubles as the not-cached
            // marker.
            if (targetTextSize == 0) { //cache not found
                targetTextSize = findFittingSize(
                        minTextSizeInt, maxTextSizeInt, boundsHolder);
                sizeCache.put(key, targetTextSize);
            }
        }

        // Compared with the float minimum, so a result equal to it also fails, e.g. a minimum of
        // 12.0 with a target of 12 throws.
        if (targetTextSize <= minTextSize) {
            throw new CantSmallerMinFont();
        }
        // Calls the superclass with pixels, bypassing this class's setTextSize overrides, which
        // would overwrite maxTextSize with the fitted size, clear the cache and resize again.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
    }

    public final void resizeIfNeeded(int textChange) throws CantSmallerMinFont {
        // Resizes on deletions or same-length replacements, and when the line count exceeds
        // maxLines. With maxLines -1 the second test always holds, so every edit resizes. Callers
        // pass 0 to force a resize.
        if (textChange <= 0 || getMaxLines() <= getLineCount() - 1) { //in case of backspace
            resizeText();
        }
    }

    /* (non-Javadoc)
     * @see android.widget.TextView#getMaxLines()
     */
    @Override
    public int getMaxLines() {
        // Returns the mirrored field, not TextView's own limit, so values set through the
        // overridden setters and the -1 default are what the layout tests see.
        return maxLines;
    }

    @Override public final void
    onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int w = MeasureSpec.getMode(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec);
        String W = "UNSPECIFIED";
        String H = "UNSPECIFIED";
        if ( w == MeasureSpec.AT_MOST ) { W = "AT_MOST"; }
        else if ( w == MeasureSpec.EXACTLY ) { W = "EXACTLY"; }
        if ( h == MeasureSpec.AT_MOST ) { H = "AT_MOST"; }
        else if ( h == MeasureSpec.EXACTLY ) { H = "EXACTLY"; }
        // Only logs the measure modes; measuring itself is left entirely to TextView.
        AppLog.log(3, "AutoResizeEditText", "onMeasure w["+W+"] h["+H+"] ");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override public final void onTextChanged(final CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        String str = text.toString();
        // Counts logical lines from hard breaks. String.split drops trailing empty strings, so a
        // break typed at the very end adds no line here, e.g. "a\nb\n" gives 2.
        String[] lines = str.split("\r\n|\r|\n");
        int count = getLineCount();
        AppLog.log(3, "AutoResizeEditText2", ", new line count : " + lines.length + ", getLineCount() " + count);
        // 실제 size는 최대치에서 1줄 빼야 실제로 허용되는 전체 라인수가 나옴 (실제 2줄짜리 허용하기 위해선, max를 3으로 줘야함)
        if (lines.length > getMaxLines() - 1 && !TextUtils.isEmpty(text)) {
            // A single typed newline that pushes the line count over the limit is undone by
            // restoring lastText with the cursor at the insertion point, and no resize runs.
            if (lengthBefore == 0 && lengthAfter == 1 && text.charAt(start) == '\n') {
                if (lastText != null && !lastText.equals(text.toString())) {
                    // setText re-enters onTextChanged with the restored text.
                    setText(lastText);
                    setSelection(start);
                }
                return;
            }
        }

        // Positive for net insertions, e.g. pasting 3 characters over 1 gives 2, which skips
        // resizing unless the line count is over the limit.
        int change = lengthAfter - lengthBefore;
        try {
            resizeIfNeeded(change);
        } catch (CantSmallerMinFont e) {
            // When even the minimum size can't fit the new text, the edit is rolled back to the
            // last accepted text with the cursor at its end.
            setText(lastText);
            setSelection(lastText.length());
            return;
        }

        // Only updated after the edit passes the newline and size checks.
        lastText = text.toString();
    }

    @Override public final void
    onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cached sizes depend on the available area, so they are dropped before any resize against
        // new dimensions.
        sizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            try {
                resizeIfNeeded(0);
            } catch (CantSmallerMinFont e) {
                e.printStackTrace();
            }
        }
    }

    @Override public void
    setTextSize(float size) {
        // Stores the value as pixels without unit conversion, unlike the unit-taking overload, and
        // makes it the new search ceiling.
        maxTextSize = size;
        sizeCache.clear();
        try {
            resizeText();
        } catch (CantSmallerMinFont e) {
            e.printStackTrace();
        }
    }

    public String lastText;

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        try {
            // The exception is ignored here, so a minimum that can't be met leaves the current
            // size unchanged.
            resizeIfNeeded(0);
        } catch (CantSmallerMinFont e) {

        }
    }

    public void setEnableSizeCache(boolean enable) throws CantSmallerMinFont {
        sizeCacheEnabled = enable;
        // Clearing keeps entries from an earlier enabled period from being reused.
        sizeCache.clear();
        resizeText();
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // Guards calls that arrive before the constructor body has created textPaint.
        if (textPaint == null) {
            textPaint = new TextPaint(getPaint());
        }
        textPaint.setTypeface(typeface);
        try {
            // Measurement only reads textPaint, which already holds the new typeface, so resizing
            // before the superclass call still fits against it.
            resizeText();
        } catch (CantSmallerMinFont e) {
            e.printStackTrace();
        }
        super.setTypeface(typeface);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }


    /**
     * Lays out the current text at a trial size and reports whether it fits availableArea; bounds
     * is reused across calls rather than allocated per test.
     */
    static class MeasureHolder {
        private final RectF bounds = new RectF();
        private final AutoResizeEditText2 editText;

        MeasureHolder(AutoResizeEditText2 editText) {
            this.editText = editText;
        }

        // Returns -1 when the text fits at the given size, 1 when it is too large
        int onTestSize(int suggestedSize) {
            AppLog.log(3, "AutoResizeEditText", "onTestSize() : ");
            editText.textPaint.setTextSize(suggestedSize);
            CharSequence text = editText.getText();
            // A limit of 1 measures one unwrapped line, taking width from measureText and height
            // from font spacing.
            boolean singleLine = editText.getMaxLines() == 1;
            int lineCount;
            if (singleLine) {
                bounds.bottom = editText.textPaint.getFontSpacing();
                bounds.right = editText.textPaint.measureText(text.toString());
                lineCount = 1;
            } else {
                // Wraps at availableWidth with the stored line spacing, so a width overflow turns
                // into extra lines and extra height.
                StaticLayout layout = new StaticLayout(text, editText.textPaint, editText.availableWidth,
                        Layout.Alignment.ALIGN_CENTER, editText.spacingMultiplier, editText.spacingAdd, true);
                lineCount = layout.getLineCount();
                // Too many wrapped lines counts as too big even when the height would fit.
                if (editText.getMaxLines() != -1 && layout.getLineCount() > editText.getMaxLines()) {
                    return 1;
                }
                bounds.bottom = layout.getHeight();
                int maxWidth = -1;
                // Bounds width is the widest line rather than the layout width, which equals
                // availableWidth.
                for (int line = 0; line < layout.getLineCount(); line++) {
                    if (maxWidth < layout.getLineRight(line) - layout.getLineLeft(line)) {
                        maxWidth = (int) layout.getLineRight(line) - (int) layout.getLineLeft(line);
                    }
                }
                bounds.right = maxWidth;
            }
            bounds.offsetTo(0, 0);
            // RectF.contains is false when availableArea itself is empty, so a height of 0 or less
            // makes every size too big.
            if (editText.availableArea.contains(bounds)) {
                return -1;
            }
            return 1;
        }
    }

    /**
     * Signals that no size above minTextSize fits. It is non-static, so each instance is tied to
     * an enclosing view.
     */
    public class CantSmallerMinFont extends Exception {
    }

    @Override
    public final void setSingleLine() {
        super.setSingleLine();
        // A limit of 1 switches onTestSize to its single-line measurement.
        maxLines = 1;
        try {
            resizeIfNeeded(0);
        } catch (CantSmallerMinFont e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            maxLines = 1;
        } else {
            maxLines = -1;
        }
        try {
            resizeIfNeeded(0);
        } catch (CantSmallerMinFont e) {
            e.printStackTrace();
        }
    }

    @Override public final void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;
        if (c == null) {
            // Falls back to system display metrics when no context is available.
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        maxTextSize = TypedValue.applyDimension(
                unit, size, r.getDisplayMetrics());
        sizeCache.clear();
        try {
            resizeText();
        } catch (CantSmallerMinFont e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored for the next StaticLayout test; no resize runs here.
        spacingMultiplier = mult;
        spacingAdd = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // Mirrored because getMaxLines is overridden to read this field.
        maxLines = lines;
        try {
            resizeIfNeeded(0);
        } catch (CantSmallerMinFont e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        try {
            resizeIfNeeded(0);
        } catch (CantSmallerMinFont e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // New padding changes the compound padding resizeText subtracts, and passing 0 forces it
        // to run.
        super.setPadding(left, top, right, bottom);
        try {
            resizeIfNeeded(0);
        } catch (CantSmallerMinFont e) {
            e.printStackTrace();
        }
    }

    public interface OnSelectionChangedListener {
    }

    public void setSelectionChangedListener(OnSelectionChangedListener listener) {
    }
}
