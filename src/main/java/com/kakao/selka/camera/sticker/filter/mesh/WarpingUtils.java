/*
 * Exposes two native mesh-warping routines to Java. The static initializer loads the native
 * library once, when the class is first initialized, so the library is in place before either
 * method can run.
 */
package com.kakao.selka.camera.sticker.filter.mesh;

import lib.app.logging.Logger2;
import lib.jni.loader.NativeLibraryLoader;

public final class WarpingUtils {
    static {
        try {
            NativeLibraryLoader.loadLibrary("czwarping");
        } catch (UnsatisfiedLinkError e) {
            // A failed load is logged instead of rethrown, so the class still initializes; a later
            // call to either native method then fails with UnsatisfiedLinkError.
            Logger2.log(5, "Native lib czwarping load failed! - %s", null, e.getMessage());
        }
    }

    @SuppressWarnings("JniMissingFunction")
    public static final native void nativeGenerateFaceWarpingMesh(final float faceCenterX, final float faceCenterY, final float faceWidth, final float faceHeight,
                                                             final int heightOftheImage, final int widthOfTheImage,
                                                             final int originGridSetSize,
                                                             final float[] rgvOrigFaceMeshOrgX, final float[] rgvOrigFaceMeshOrgY, final float[] rgfMeshVertexDstX, final float[] rgfMeshVertexDstY);

    @SuppressWarnings("JniMissingFunction")
    public static final native void nativeUpdateEyeBuffer(float[] rgfVertex, float fEyeEnlargeValue, float centerX, float centerY);
}
