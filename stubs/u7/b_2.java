// Stand-in for Play services vision's FaceDetector (com.google.android.gms.vision.face.FaceDetector)
// under its renamed short name; Maven Central does not serve Play services. The caller runs the
// native detector c under lock d while e says the detector is not yet released, and maps face ids
// through b; a() releases it.
package u7;

public final class b_2 {
    public final s7.c_2 b = new s7.c_2();
    public final v7.a_2 c;
    public final Object d = new Object();
    public boolean e = true;

    public b_2(v7.a_2 nativeDetector) {
        this.c = nativeDetector;
    }

    /** Releases the native detector; later detections throw. Releasing twice does nothing. */
    public final void a() {
        synchronized (d) {
            if (!e) {
                return;
            }
            c.d();
            e = false;
        }
    }
}
