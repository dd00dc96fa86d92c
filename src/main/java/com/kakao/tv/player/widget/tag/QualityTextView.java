package com.kakao.tv.player.widget.tag;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.tv.player.R;

/**
 * Draws one quality chip: a quality label followed on the right by a smaller badge label, with the
 * pair centered inside the padding. The constructor creates both TextViews and adds them as the
 * only children, badge first. onMeasure sizes the chip from the two labels unless exact sizes are
 * given, and onLayout places them side by side. Setters here change only the labels' text,
 * typeface, size or color.
 */
public final class QualityTextView extends ViewGroup {
    public final TextView badgeLabel;
    public final TextView qualityLabel;

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = this.getPaddingLeft();
        int top = this.getPaddingTop();
        int width = this.getMeasuredWidth() - this.getPaddingRight();
        int height = this.getMeasuredHeight() - this.getPaddingBottom();
        // Centers the combined label width horizontally; >> 1 halves the sum. Example: measured
        // width 100 with padding 10 on each side gives left 10 and width 90. With labels 40 and 20
        // wide, x = (10 + 90 - 60) >> 1 = 20, so the quality label spans 20 to 60 and the badge
        // spans 60 to 80.
        int x = (left + width - this.qualityLabel.getMeasuredWidth() - this.badgeLabel.getMeasuredWidth()) >> 1;
        // Only the quality label's height is used for vertical centering.
        int y = (top + height - this.qualityLabel.getMeasuredHeight()) >> 1;
        this.qualityLabel.layout(x, y, x + this.qualityLabel.getMeasuredWidth(), y + this.qualityLabel.getMeasuredHeight());
        x += this.qualityLabel.getMeasuredWidth();
        // The badge gets the quality label's top and height, so both share one row.
        this.badgeLabel.layout(x, y, x + this.badgeLabel.getMeasuredWidth(), y + this.qualityLabel.getMeasuredHeight());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both labels are measured against the specs this chip received, before their sizes are
        // read.
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width;
        // An exact size from the parent wins. Otherwise the width is both labels plus horizontal
        // padding, and the height is the quality label plus vertical padding.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = this.qualityLabel.getMeasuredWidth() + this.badgeLabel.getMeasuredWidth() + this.getPaddingLeft() + this.getPaddingRight();
        }

        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = this.qualityLabel.getMeasuredHeight() + this.getPaddingTop() + this.getPaddingBottom();
        }

        // The chip never measures smaller than its minimum width or height.
        this.setMeasuredDimension(Math.max(width, this.getMinimumWidth()), Math.max(height, this.getMinimumHeight()));
    }

    public final void setBadge(String label) {
        this.badgeLabel.setText(label);
    }

    public final void setBadgeBold(boolean bold) {
        TextView label = this.badgeLabel;
        label.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public final void setBadgeTextSize(float size) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so size is in pixels, matching the pixel values
        // QualityFlowLayout stores.
        this.badgeLabel.setTextSize(0, size);
    }

    public final void setQuality(String label) {
        this.qualityLabel.setText(label);
    }

    public final void setTextBold(boolean bold) {
        TextView label = this.qualityLabel;
        label.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public final void setTextColor(int textColor) {
        // One color covers both labels; QualityFlowLayout relies on this to highlight the whole
        // chip.
        this.qualityLabel.setTextColor(textColor);
        this.badgeLabel.setTextColor(textColor);
    }

    public final void setTextSize(float textSize) {
        // Changes only the quality label; the badge size is set separately through
        // setBadgeTextSize.
        this.qualityLabel.setTextSize(0, textSize);
    }

    public QualityTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    public QualityTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        TextView textView = new TextView(context);
        // Font padding is turned off so the measured label height is the text itself, which keeps
        // the chip's vertical centering tight. Each label is also marked not important for
        // accessibility.
        textView.setIncludeFontPadding(false);
        textView.setImportantForAccessibility(2);
        this.addView((View) textView);
        this.badgeLabel = textView;
        textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setImportantForAccessibility(2);
        this.addView((View) textView);
        this.qualityLabel = textView;
        // Without attributes, both labels keep the TextView defaults and their text stays empty
        // until the setters are called.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.QualityTextView, 0, 0);
            Intrinsics.checkNotNullExpressionValue(array, "context.obtainStyledAttr\u2026le.QualityTextView, 0, 0)");
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            // The quality text defaults to 11sp and the badge to 8sp, converted to whole pixels.
            this.setTextSize((float) array.getDimensionPixelSize(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11.0F, resources.getDisplayMetrics())));
            this.setTextColor(array.getColor(3, -1));
            String textLabel = array.getString(5);
            boolean textBold = array.getBoolean(6, false);
            String badgeLabel = array.getString(1);
            this.setTextBold(textBold);
            this.setQuality(textLabel);
            this.setBadge(badgeLabel);
            this.setBadgeBold(array.getBoolean(2, false));
            resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            this.setBadgeTextSize((float) array.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8.0F, resources.getDisplayMetrics())));
            array.recycle();
        }

    }
}
