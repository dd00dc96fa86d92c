package net.daum.mf.imagefilter.util.bezier;

/**
 * A cubic bezier curve used as a function y(x): sampleAt finds the curve parameter whose x is the
 * given value and returns the y there. The x of the control points must rise from the first to the
 * last point.
 */
public class BezierTiming {
    private static final int NEWTON_ITERATIONS = 8;
    private static final double EPSILON = 1e-7;

    public Point2D[] controlPoints;

    public void setControlPoints(Point2D[] points) {
        if (points == null || points.length != 4) {
            throw new IllegalArgumentException("a cubic bezier takes 4 control points");
        }
        this.controlPoints = points;
    }

    public double sampleAt(double x) {
        Point2D[] p = controlPoints;
        if (x <= p[0].x) {
            return p[0].y;
        }
        if (x >= p[3].x) {
            return p[3].y;
        }
        double t = solveT(x);
        return bezier(p[0].y, p[1].y, p[2].y, p[3].y, t);
    }

    private double solveT(double x) {
        Point2D[] p = controlPoints;
        // Newton's method from a linear guess, then bisection when the slope is too flat.
        double t = (x - p[0].x) / (p[3].x - p[0].x);
        for (int i = 0; i < NEWTON_ITERATIONS; i++) {
            double error = bezier(p[0].x, p[1].x, p[2].x, p[3].x, t) - x;
            if (Math.abs(error) < EPSILON) {
                return t;
            }
            double slope = derivative(p[0].x, p[1].x, p[2].x, p[3].x, t);
            if (Math.abs(slope) < 1e-6) {
                break;
            }
            t -= error / slope;
        }
        double low = 0.0;
        double high = 1.0;
        t = (x - p[0].x) / (p[3].x - p[0].x);
        for (int i = 0; i < 64; i++) {
            double value = bezier(p[0].x, p[1].x, p[2].x, p[3].x, t);
            if (Math.abs(value - x) < EPSILON) {
                break;
            }
            if (value < x) {
                low = t;
            } else {
                high = t;
            }
            t = (low + high) / 2.0;
        }
        return t;
    }

    private static double bezier(double p0, double p1, double p2, double p3, double t) {
        double u = 1.0 - t;
        return u * u * u * p0 + 3.0 * u * u * t * p1 + 3.0 * u * t * t * p2 + t * t * t * p3;
    }

    private static double derivative(double p0, double p1, double p2, double p3, double t) {
        double u = 1.0 - t;
        return 3.0 * u * u * (p1 - p0) + 6.0 * u * t * (p2 - p1) + 3.0 * t * t * (p3 - p2);
    }
}
