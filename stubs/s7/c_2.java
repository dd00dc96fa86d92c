// Stand-in for Play services vision's face id map under its renamed short name (Maven Central does
// not serve Play services): the detector's own face ids mapped to tracking ids that stay unique
// across detectors, and back. Callers fill it under the shared lock c, taking new ids from d.
package s7;

import android.util.SparseIntArray;

public final class c_2 {
    /** Lock shared by every map while the counter d is read and advanced. */
    public static final Object c = new Object();
    /** The next free tracking id. */
    public static int d = 0;

    /** Face id to tracking id. */
    public final SparseIntArray a = new SparseIntArray();
    /** Tracking id to face id. */
    public final SparseIntArray b = new SparseIntArray();
}
