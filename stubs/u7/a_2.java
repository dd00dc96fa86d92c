// Stand-in for Play services vision's Face (com.google.android.gms.vision.face.Face) under its
// renamed short name; Maven Central does not serve Play services.
package u7;

import android.graphics.PointF;

public final class a_2 {
    /** The detector's id of the face. */
    public final int a;
    /** The landmarks found on the face (empty when landmarks were not asked for). */
    public final c_2[] b;
    /** Centre of the face, in pixels. */
    public final PointF c;
    /** Width and height of the face box, in pixels. */
    public final float d;
    public final float e;

    public a_2(int id, PointF center, float width, float height, c_2[] landmarks) {
        this.a = id;
        this.c = center;
        this.d = width;
        this.e = height;
        this.b = landmarks;
    }
}
