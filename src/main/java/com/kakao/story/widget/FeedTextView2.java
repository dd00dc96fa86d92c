/*
 * Shows feed post text in an EllipsizingTextView and paints a "more" drawable whenever
 * isEllipsized reports truncation. bindFeedItem sets the text size, line limit, padding and text
 * from an ArticleItem. onSizeChanged centers the drawable on the last visible line, and
 * transformText shortens that line so an ellipsis fits before the drawable.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.model.ArticleItem;
import com.kakao.story.manager.ScaleManager;
import com.kakao.story.util.DimenUtil;

public class FeedTextView2 extends EllipsizingTextView {

    private int horizontalPadding;
    private int topPadding;
    private int drawableTop;
    private Drawable moreDrawable;


    public FeedTextView2(Context context) {
        super(context);
        initialize();
    }

    public FeedTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    public FeedTextView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize();
    }

    private void initialize() {
        horizontalPadding = DimenUtil.dpToPx(getContext(), 15.0F);
        topPadding = DimenUtil.dpToPx(getContext(), 18.0F);

        moreDrawable = getResources().getDrawable(R.drawable.img_content_more);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEllipsized()) {
            moreDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final Layout layout = getLayout();

        if(layout != null){
            final int lineCount = getLineCount();
            final int lineLimit = computeMaxLines();
            final int lastLineIndex = Math.min(lineCount, lineLimit) - 1;

            final int lineTop = layout.getLineTop(lastLineIndex);
            final int lineBottom = layout.getLineBottom(lastLineIndex);

            // Centers the drawable on the last shown line. Line top 100, bottom 140, top padding
            // 18 and a 24px drawable give 120 + 18 - 12 = 126. Half of the layout's own top
            // padding is then added.
            drawableTop = ((lineTop + lineBottom) / 2) + getPaddingTop() - moreDrawable.getIntrinsicHeight() / 2;
            drawableTop += (layout.getTopPadding()/2); // compensation;
        }

        // If no layout existed, drawableTop keeps its previous value, which is 0 at first.
        moreDrawable.setBounds(w - moreDrawable.getIntrinsicWidth(), drawableTop,
                w,
                drawableTop + moreDrawable.getIntrinsicHeight());

    }

    /**
     * Keeps every line of the laid-out source except the last in full. It then drops characters
     * from the end of the last line until that line's width plus one ellipsis character is below
     * contentWidth. The returned string does not include the ellipsis itself.
     */
    @Override
    protected final String transformText(String source) {
        Layout layout = createLayout(source);
        final int lineCount = layout.getLineCount();
        final int lineStart = layout.getLineStart(lineCount-1);
        final int lineEnd = layout.getLineEnd(lineCount-1);

        final CharSequence fitText = source.subSequence(0, lineStart);
        final CharSequence lastLineText = source.subSequence(lineStart, lineEnd);
        final TextPaint p = getPaint();
        final int lastLineCount = lastLineText.length();
        final float ellipsizeWidth = p.measureText("\u2026");

        float total = ellipsizeWidth + p.measureText(lastLineText, 0, lastLineCount);
        // Example: width 600, left and right padding 45 and a 40px drawable give 600 - 45 - 22 -
        // 40 = 493, because 45 / 2 is integer division.
        final float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight() / 2 - moreDrawable.getIntrinsicWidth();

        int n = lastLineCount;
        while(!(total < contentWidth)) {
            n--;
            total = ellipsizeWidth +  p.measureText(lastLineText, 0, n);
        }

        final String t = fitText.toString() + lastLineText.subSequence(0, n);

        return t;
    }

    public final void bindFeedItem(ArticleItem feedWriteResult){
        final String t = feedWriteResult.getContent();

        // Null or empty content hides the view and leaves its size, padding and text unchanged.
        if(TextUtils.isEmpty(t)){
            setVisibility(View.GONE);
        }
        else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleManager.getInstance().getDimension(R.dimen.text_size_feed_text));

            if(TextUtils.isEmpty(feedWriteResult.getExtraText()) && !feedWriteResult.hasExtraContent()){
                setMaxLines(10);
            }
            else{
                setMaxLines(5);
            }

            int left = horizontalPadding;
            // Sides and bottom get 15dp. The top gets 18dp only when the item needs extra top
            // padding, otherwise 15dp.
            int top = feedWriteResult.needsExtraTopPadding() ? topPadding : left;
            int right = left;
            int bottom = left;

            setPadding(left, top, right, bottom);

            setVisibility(View.VISIBLE);
            setText(t.trim());
        }
    }
}
