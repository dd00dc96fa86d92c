// Stands in for Universal Image Loader's ImageLoadingProgressListener under its renamed name
// com.nostra13.universalimageloader.core.f.b, whose onProgressUpdate goes by a; d_2 hands its calls on.
package com.nostra13.universalimageloader.core.f;

public interface b {
    /** onProgressUpdate(imageUri, current, total) */
    void a(String imageUri, int current, int total);
}
