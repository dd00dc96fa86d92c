/*
 * Integer position of one point in a VelocityStroke, with a mutable width kept in radius.
 */
package app.drawing;

public final class StrokePoint {
    public final int x;
    public final int y;
    public float radius;

    public StrokePoint(float radius, int x, int y) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }
}
