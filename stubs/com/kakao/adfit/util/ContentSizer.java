// Stand-in for the ad SDK's ContentSizer (com.kakao.adfit.util), whose class the first commit lacks:
// turns a view's measure specs into exact ones that keep its content at an aspect ratio
// (width / height), within a maximum width and height (0: none).
package com.kakao.adfit.util;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContentSizer {
    private final View view;
    private float aspectRatio;
    private int maxWidth;
    private int maxHeight;
    private int widthMeasureSpec;
    private int heightMeasureSpec;

    public ContentSizer(View view, float aspectRatio, int maxWidth, int maxHeight) {
        this.view = view;
        this.aspectRatio = aspectRatio;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /** The form a Kotlin caller with default arguments compiles to: a set bit i takes argument i+1's default (0). */
    public ContentSizer(View view, float aspectRatio, int maxWidth, int maxHeight, int mask, DefaultConstructorMarker marker) {
        this(view, (mask & 2) != 0 ? 0f : aspectRatio, (mask & 4) != 0 ? 0 : maxWidth, (mask & 8) != 0 ? 0 : maxHeight);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            view.requestLayout();
        }
    }

    /** Takes the ratio of a content of this size. */
    public void setContentSize(int width, int height) {
        setAspectRatio(width > 0 && height > 0 ? (float) width / height : 0f);
    }

    public void setAspectRatioBySize(float width, float height) {
        setAspectRatio(width > 0 && height > 0 ? width / height : 0f);
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            view.requestLayout();
        }
    }

    public int getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }

    /** Works out the specs to measure with; read them with getWidthMeasureSpec/getHeightMeasureSpec. */
    public void measure(int widthSpec, int heightSpec) {
        widthMeasureSpec = widthSpec;
        heightMeasureSpec = heightSpec;
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        if (aspectRatio <= 0f || widthMode == View.MeasureSpec.UNSPECIFIED) {
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec) - view.getPaddingLeft() - view.getPaddingRight();
        if (maxWidth > 0 && width > maxWidth) {
            width = maxWidth;
        }
        int height = Math.round(width / aspectRatio);
        if (maxHeight > 0 && height > maxHeight) {
            height = maxHeight;
        }
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int available = View.MeasureSpec.getSize(heightSpec) - view.getPaddingTop() - view.getPaddingBottom();
        if (heightMode != View.MeasureSpec.UNSPECIFIED && height > available) {
            height = available;
        }
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width + view.getPaddingLeft() + view.getPaddingRight(), View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, height) + view.getPaddingTop() + view.getPaddingBottom(), View.MeasureSpec.EXACTLY);
    }
}
