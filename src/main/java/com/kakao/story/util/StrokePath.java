/*
 * Records a drawn stroke as line segments between consecutive points, plus their bounding box;
 * StrokeBuilder grows both point by point and StrokePath keeps the finished pair.
 */
package com.kakao.story.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class StrokePath {
    public final List<LineSegment> segments;
    public final Bounds bounds;

    public static final class StrokeBuilder {
        public ArrayList<LineSegment> segments;
        public ArrayList<PointF> points;
        public Bounds bounds;
        public boolean isFirstPoint;

        /**
         * Needs points and segments to be non-null, and isFirstPoint to be true before the first
         * point, since the box is only created in that branch. For example, (0,0) then (5,-2)
         * gives a box of x 0..5, y -2..0 and one segment.
         */
        public final void addPoint(PointF pointF) {
            if (isFirstPoint) {
                isFirstPoint = false;
                Bounds tmpBounds = new Bounds();
                bounds = tmpBounds;
                tmpBounds.minX = bounds.maxX = pointF.x;
                bounds.minY = bounds.maxY = pointF.y;
            } else {
                // else-if is enough because minX ≤ maxX always holds, so a point cannot exceed
                // both sides at once.
                if (pointF.x > bounds.maxX) {
                    bounds.maxX = pointF.x;
                } else if (pointF.x < bounds.minX) {
                    bounds.minX = pointF.x;
                }
                if (pointF.y > bounds.maxY) {
                    bounds.maxY = pointF.y;
                } else if (pointF.y < bounds.minY) {
                    bounds.minY = pointF.y;
                }
            }

            points.add(pointF);

            int pointSize = points.size();
            if (pointSize > 1) {
                segments.add(new LineSegment(points.get(pointSize - 2), pointF));
            }
        }
    }

    public StrokePath(ArrayList<LineSegment> segments, Bounds bounds) {
        this.segments = segments;
        this.bounds = bounds;
    }

    public static final class Bounds {
        public float maxX;
        public float minX;
        public float maxY;
        public float minY;
    }
}
