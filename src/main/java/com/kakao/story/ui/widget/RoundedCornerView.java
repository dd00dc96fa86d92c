/*
 * Getters and setters that a rounded-corner view exposes: the attribute array and radius index, a
 * clip path, rectangles, one radius or an array of radii, and the corner type.
 */
package com.kakao.story.ui.widget;

import android.graphics.Path;
import android.graphics.RectF;

import com.kakao.story.ui.article_detail.ArticleCornerType;

/**
 * interface for cornered view
 */
public interface RoundedCornerView {

    int[] getAttrArray();

    int getAttrRadiusIndex();

    RectF getCustomRect();

    Path getClipPath();

    float getCornerRadius();

    void setCornerRadius(float radius);

    RectF getBitmapRect();

    void setBitmapRect(RectF bitmapRect);

    ArticleCornerType getCornerType();

    float[] getRadiusArray();
}
