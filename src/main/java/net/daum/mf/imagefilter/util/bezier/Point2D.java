package net.daum.mf.imagefilter.util.bezier;

/**
 * A control point of a bezier curve.
 */
public class Point2D {
    public final double x;
    public final double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
