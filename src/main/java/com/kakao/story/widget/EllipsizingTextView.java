/*
 * TextView that ellipsizes by itself at draw time. It keeps the last externally set text in
 * fullText and flags a recompute when text, maxLines or width change, or, in unlimited mode, on
 * any size or padding change. onDraw then lays the full text out with StaticLayout, cuts it to the
 * line limit, backs off whole words, appends an ellipsis and sets the result with settingText
 * raised so onTextChanged keeps the full text. The limit is maxLines, or as many lines as fit in
 * the height when maxLines is unlimited.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class EllipsizingTextView extends TextView {

    private static final Pattern ELLIPSIS_PATTERN;
    private final List listeners;
    private boolean ellipsized;
    private boolean needsUpdate;
    /**
     * True only while onDraw sets the shortened text, so onTextChanged does not replace fullText
     * with it.
     */
    private boolean settingText;
    private String fullText;
    private int maxLines;
    private float lineSpacingMultiplier;
    private float lineSpacingExtra;
    private Pattern ellipsisPattern;
    private boolean trimWhitespace;


    static {
        // Matches the trailing run of dots, commas, ellipsis characters, semicolons, colons and
        // whitespace, so "Wait... " becomes "Wait" when the match is removed.
        ELLIPSIS_PATTERN =
                Pattern.compile("[\\.,\u2026;\\:\\s]*$",
                        Pattern.DOTALL);
    }

    public EllipsizingTextView(Context context) {
        this(context, null);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        listeners = new ArrayList();
        lineSpacingMultiplier = 1f;
        lineSpacingExtra = 0f;
        // Built-in ellipsizing is switched off, and the setEllipsize override ignores later calls.
        super.setEllipsize(null);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLines});
        // No android:maxLines gives Integer.MAX_VALUE, which this class treats as unlimited.
        setMaxLines(a.getInt(0, Integer.MAX_VALUE));
        a.recycle();
        ellipsisPattern = ELLIPSIS_PATTERN;
    }

    public final boolean isEllipsized() {
        return ellipsized;
    }

    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        needsUpdate = true;
    }

    public int getMaxLines() {
        return maxLines;
    }

    private boolean isMaxLinesUnlimited() {
        return maxLines == Integer.MAX_VALUE;
    }

    public void setLineSpacing(float add, float mult) {
        lineSpacingExtra = add;
        lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (!settingText) {
            fullText = text.toString();
            needsUpdate = true;
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Flags a recompute when the width changes, and on any size change while maxLines is
        // unlimited, because then the line count depends on height.
        if (isMaxLinesUnlimited() || w != oldw) {
            needsUpdate = true;
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (isMaxLinesUnlimited()) {
            needsUpdate = true;
        }
    }

    protected void onDraw(Canvas canvas) {
        String editText = "\u2026";
        if (!needsUpdate) {
            super.onDraw(canvas);
            return;
        }
        {
            String fullText = this.fullText;
            Layout layout = createLayout(fullText);
            int maxLines = computeMaxLines();
            int linesCount = layout.getLineCount();
            boolean ellipsized;
            if (linesCount > maxLines) {
                ellipsized = true;
                // Example: maxLines 3 and 5 laid-out lines keep the text up to the end of line
                // index 2.
                String endText = fullText.substring(0, layout.getLineEnd(maxLines - 1));
                if (trimWhitespace) {
                    endText = endText.trim();
                }

                Layout endLayout = createLayout(endText);
                String prevLine;
                while (endLayout.getLineCount() > maxLines) {
                    // This line span is taken from the full-text layout, not endLayout; the loop
                    // stops when that span holds a newline or when no space or newline is left to
                    // cut at.
                    prevLine = endText.substring(layout.getLineEnd(maxLines - 2), layout.getLineEnd(maxLines - 1));
                    if(prevLine.contains("\n\n") || prevLine.contains("\n")) {
                        break;
                    }

                    int lastSpace = endText.lastIndexOf(' ');
                    if (lastSpace == -1) {
                        int lastNewLine = endText.lastIndexOf('\n');
                        lastSpace = lastNewLine;
                    }
                    
                    if (lastSpace == -1) {
                        break;
                    }
                    // Drops the last word, or the part after the last newline when there is no
                    // space, and lays out again.
                    endText = endText.substring(0, lastSpace);
                    endLayout = createLayout(endText);
                }

                if (trimWhitespace) {
                    // Trailing punctuation is stripped before the ellipsis only when
                    // trimWhitespace is set.
                    endText = ellipsisPattern.matcher(endText).replaceFirst("");
                }                

                // Subclasses may rewrite the cut text here; the default returns it unchanged, and
                // the layout is rebuilt afterwards.
                endText = transformText(endText);
                endLayout = createLayout(endText);
                prevLine = endText.substring(endLayout.getLineEnd(maxLines - 2), endLayout.getLineEnd(maxLines - 1));

                // When the last allowed line holds a newline, the text from its last newline on is
                // replaced by the ellipsis, so a last line "abc\n" yields "abc…" instead of an
                // ellipsis on a new line.
                if(prevLine.contains("\n")) {
                    String cutText = endText.substring(0, endText.lastIndexOf("\n"));
                    endText = cutText + editText;
                } else {
                    endText = endText + editText;
                }

                fullText = endText;
            } else {
                ellipsized = false;
            }

            // setText runs only when the text differs, and the finally block lowers settingText
            // even if setText throws.
            if (!fullText.equals(getText())) {
                settingText = true;
                try {
                    setText(fullText);
                } finally {
                    settingText = false;
                }
            }
            needsUpdate = false;
            if (ellipsized != this.ellipsized) {
                this.ellipsized = ellipsized;
                java.util.Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next();
                }
            }

        }
        super.onDraw(canvas);
    }

    protected String transformText(String text) {
        return text;
    }

    protected final int computeMaxLines() {
        int maxLines;
        if (isMaxLinesUnlimited()) {
            final Layout layout = createLayout("");

            // Example: height 200, padding 10 and 10, and a line bottom of 45 give 180 / 45 = 4
            // lines; a result of 0 or less becomes 1.
            int widthLimit =
                    (getHeight() - getPaddingTop() - getPaddingBottom()) / layout.getLineBottom(0);

            if(widthLimit <= 0) {
                widthLimit = 1;
            }
            
            return widthLimit;
        } else {
            maxLines = this.maxLines;
        }

        return maxLines;
    }

    protected final Layout createLayout(String text) {
        // Layouts use the content width inside horizontal padding and the stored line spacing,
        // matching the view's own spacing settings.
        return new StaticLayout(text, getPaint(), (getWidth() - getPaddingLeft()) - getPaddingRight(),
                android.text.Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
    }

}
