// Stand-in for Play services vision's face Landmark (com.google.android.gms.vision.face.Landmark)
// under its renamed short name; Maven Central does not serve Play services.
package u7;

import android.graphics.PointF;

public final class c_2 {
    public static final int LEFT_EYE = 4;
    public static final int RIGHT_EYE = 10;
    public static final int NOSE_BASE = 6;

    /** Position in the frame, in pixels. */
    public final PointF a;
    /** Landmark type (LEFT_EYE, RIGHT_EYE, NOSE_BASE). */
    public final int b;

    public c_2(PointF position, int type) {
        this.a = position;
        this.b = type;
    }
}
