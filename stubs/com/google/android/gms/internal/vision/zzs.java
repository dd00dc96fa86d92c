// Stand-in for Play services vision's frame metadata (com.google.android.gms.internal.vision.zzs),
// which Maven Central does not serve: the size, format, rotation and time of a frame handed to a
// detector. Field names are the ones the project's files set.
package com.google.android.gms.internal.vision;

public class zzs {
    /** Width in pixels. */
    public int b;
    /** Height in pixels. */
    public int c;
    /** Id of the frame. */
    public int d;
    /** Timestamp in milliseconds. */
    public long e;
    /** Rotation (0-3, quarter turns). */
    public int f;
}
