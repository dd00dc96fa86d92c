/*
 * Shows a list of quality labels as tappable, wrapped QualityTextView chips with one selected
 * entry highlighted. setQualities splits each string into a quality part and a badge part and adds
 * a chip for it. Text color and sizes held here are applied to each chip when it is added and
 * pushed to existing chips when a setter changes them. setSelectedIndex moves the selected state
 * and selected color from one chip to another; it takes a child index, the same kind of index the
 * inherited click listener reports.
 */
package com.kakao.tv.player.widget.tag;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.tv.player.R;
import kotlin.text.StringsKt;

public final class QualityFlowLayout extends KTVFlowLayout {
    /**
     * Shared chip styling; text sizes are in pixels and are applied as pixel sizes by
     * QualityTextView.
     */
    public int textColor;
    public int textSelectedColor;
    /**
     * Child index of the highlighted chip; -1 means none is selected.
     */
    public int selectedIndex;
    public float textSize;
    public float badgeTextSize;

    @Override
    public final void onViewAdded(View child) {
        Intrinsics.checkNotNullParameter(child, "child");
        // The parent handles padding and click wiring first, then chip styling is applied.
        super.onViewAdded(child);
        // Only QualityTextView children get styled; other views keep their own look.
        if (child instanceof QualityTextView) {
            QualityTextView qualityTextView = (QualityTextView) child;
            qualityTextView.setTextColor(this.textColor);
            qualityTextView.setTextSize(this.textSize);
            qualityTextView.setBadgeTextSize(this.badgeTextSize);
        }

    }

    /**
     * Takes pixels and reapplies the size to every existing chip; chips added later pick it up in
     * onViewAdded.
     */
    public final void setBadgeTextSize(int badgeTextSize) {
        this.badgeTextSize = (float) badgeTextSize;
        int index = 0;
        final int childCount = this.getChildCount();

        while (index < childCount) {
            View child = this.getChildAt(index);
            if (child instanceof QualityTextView) {
                ((QualityTextView) child).setBadgeTextSize(this.badgeTextSize);
            }

            ++index;
        }

    }

    /**
     * Appends one chip per string in list order and removes nothing already present, so calling it
     * twice duplicates the entries. Each addView runs onViewAdded, which applies padding, the
     * click listener, color and sizes.
     */
    public final void setQualities(List<String> qualities) {
        Intrinsics.checkNotNullParameter(qualities, "qualities");
        final Iterator<String> iterator = qualities.iterator();

        while (iterator.hasNext()) {
            String qualityString = iterator.next();
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            QualityTextView qualityTextView = new QualityTextView(context, (AttributeSet) null, 0);
            Intrinsics.checkNotNullParameter(qualityString, "label");
            // The text before the first "P" is the quality, the trimmed rest is the badge.
            String quality = qualityString;
            // The match is case-sensitive, so a lowercase "p" does not split the string. For
            // example, "720P HD" gives quality "720" and badge "HD", while "Auto" gives quality
            // "Auto" and an empty badge.
            int p = StringsKt.indexOf(qualityString, "P", 0, false);
            if (p > -1) {
                quality = qualityString.substring(0, p);
                Intrinsics.checkNotNullExpressionValue(quality, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            }

            int badgeIndex = StringsKt.indexOf(qualityString, "P", 0, false);
            String badge;
            if (badgeIndex > -1) {
                String badgeText = qualityString.substring(badgeIndex + 1, qualityString.length());
                Intrinsics.checkNotNullExpressionValue(badgeText, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                badge = StringsKt.trim(badgeText).toString();
            } else {
                badge = "";
            }
            qualityTextView.setQuality(quality);
            qualityTextView.setBadge(badge);
            this.addView((View) qualityTextView);
        }

    }

    public final void setSelectedIndex(int index) {
        // Does nothing for the same index, so repeated calls keep the current state.
        if (this.selectedIndex != index) {
            // getChildAt returns null for an index out of range, such as the initial -1, and the
            // instanceof check then skips it.
            View previousView = this.getChildAt(this.selectedIndex);

            if (previousView instanceof QualityTextView) {
                // The old chip goes back to the normal textColor and loses its selected state
                // before the new one is highlighted.
                previousView.setSelected(false);
                ((QualityTextView) previousView).setTextColor(this.textColor);
            }

            this.selectedIndex = index;
            View selectedView = this.getChildAt(this.selectedIndex);

            if (selectedView instanceof QualityTextView) {
                selectedView.setSelected(true);
                ((QualityTextView) selectedView).setTextColor(this.textSelectedColor);
            }
        }

    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
        int index = 0;
        final int childCount = this.getChildCount();

        while (index < childCount) {
            View child = this.getChildAt(index);
            if (child instanceof QualityTextView) {
                ((QualityTextView) child).setTextColor(this.textColor);
            }

            ++index;
        }

    }

    /**
     * Only stored: the currently selected chip keeps its old color until the next setSelectedIndex
     * to a different index.
     */
    public final void setTextSelectedColor(int textSelectedColor) {
        this.textSelectedColor = textSelectedColor;
    }

    public final void setTextSize(float textSize) {
        this.textSize = textSize;
        int index = 0;
        final int childCount = this.getChildCount();

        while (index < childCount) {
            View child = this.getChildAt(index);
            if (child instanceof QualityTextView) {
                ((QualityTextView) child).setTextSize(this.textSize);
            }

            ++index;
        }

    }

    public QualityFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    public QualityFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.textColor = -1;
        this.textSelectedColor = -256;
        this.selectedIndex = -1;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.QualityFlowLayout, 0, 0);
            Intrinsics.checkNotNullExpressionValue(array, "context.obtainStyledAttr\u2026.QualityFlowLayout, 0, 0)");
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            // Default sizes are 11sp for text and 8sp for badges, converted to pixels with the
            // display metrics. getDimensionPixelSize returns an int, so any fraction is dropped.
            this.textSize = (float) array.getDimensionPixelSize(5, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11.0F, resources.getDisplayMetrics()));
            resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            this.badgeTextSize = (float) array.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8.0F, resources.getDisplayMetrics()));
            this.textColor = array.getColor(3, -1);
            this.textSelectedColor = array.getColor(4, -256);
            array.getBoolean(2, false);
            array.getBoolean(0, false);
            array.recycle();
        }

    }
}
