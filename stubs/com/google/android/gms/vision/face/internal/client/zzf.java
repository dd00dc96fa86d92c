// Stand-in for Play services vision's face detector options (com.google.android.gms.vision.face
// .internal.client.zzf), which Maven Central does not serve: the settings handed to the native face
// detector. Field names are the ones the project's files set.
package com.google.android.gms.vision.face.internal.client;

public class zzf {
    /** Detection mode (0: fast, 1: accurate). */
    public int b;
    /** Which landmarks to find (0: none, 1: all). */
    public int c;
    /** Which classifications to run (0: none, 1: all). */
    public int d;
    /** Whether only the most prominent face is looked for. */
    public boolean e;
    /** Whether faces are tracked across frames. */
    public boolean f;
    /** The smallest face, as a share of the image width (negative: the default). */
    public float g;
}
