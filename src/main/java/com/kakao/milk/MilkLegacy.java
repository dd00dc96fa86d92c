/*
 * Builds and copies face-info records for the native face engine, and declares native entry points
 * for reading facial features, feeding image buffers and copying or removing asset files.
 * populateFaceInfo preallocates every array so that native code can fill the record in place, and
 * copyFaceInfo copies one record into another of matching array sizes.
 */
package com.kakao.milk;

import android.content.res.AssetManager;

public class MilkLegacy {

    /**
     * Scalars start at zero or false. The facial-event and beauty-mode arrays are sized by their
     * COUNT constant's ordinal, which is the number of constants declared before it.
     * MilkFacade.Companion.createFaceInfo hands out records built here.
     */
    public static MKFaceInfo populateFaceInfo() {
        MKFaceInfo faceInfo = new MKFaceInfo(
            false,
            new int[4],
            new float[190],
            new float[30],
            new float[24],
            0,0,0,0,0,0,
            0,0,0,0,0,0,0,0,0,0,0,0,
            new int[MKFacialEvent.COUNT.ordinal()],
            0,
            new float[MKFaceBeautyMode.COUNT.ordinal()],
            0,0,0,
            new float[6],
            new float[256 * 2],
            new float[256 * 2],
            0
        );

        return faceInfo;
    }


    /**
     * Scalars are assigned, but arrays are copied element by element into dst's existing arrays,
     * so dst never shares an array with src.
     */
    public static void copyFaceInfo (MKFaceInfo dst, MKFaceInfo src) {
        dst.mBeautyMethod   = src.mBeautyMethod;
        dst.mFacialExpression   = src.mFacialExpression;
        dst.mGender     = src.mGender;
        dst.mPitch      = src.mPitch;
        dst.mYaw        = src.mYaw;
        dst.mRoll       = src.mRoll;
        dst.mIsValid    = src.mIsValid;
        dst.mPtLEyeX    = src.mPtLEyeX;
        dst.mPtLEyeY    = src.mPtLEyeY;
        dst.mPtREyeX    = src.mPtREyeX;
        dst.mPtREyeY    = src.mPtREyeY;
        dst.mPtNoseX    = src.mPtNoseX;
        dst.mPtNoseY    = src.mPtNoseY;
        dst.mPtMouthX    = src.mPtMouthX;
        dst.mPtMouthY    = src.mPtMouthY;
        dst.mPtBoundLeftX    = src.mPtBoundLeftX;
        dst.mPtBoundLeftY    = src.mPtBoundLeftY;
        dst.mPtBoundTopX    = src.mPtBoundTopX;
        dst.mPtBoundTopY    = src.mPtBoundTopY;
        dst.mPtBoundRightX    = src.mPtBoundRightX;
        dst.mPtBoundRightY    = src.mPtBoundRightY;
        dst.mPtBoundBottomX    = src.mPtBoundBottomX;
        dst.mPtBoundBottomY    = src.mPtBoundBottomY;

        // Each copy uses src's length, so any dst array shorter than src's throws
        // IndexOutOfBoundsException; two records from populateFaceInfo have equal sizes.
        System.arraycopy(src.mFacePoints, 0, dst.mFacePoints, 0, src.mFacePoints.length);
        System.arraycopy(src.mFaceRect, 0, dst.mFaceRect, 0, src.mFaceRect.length);
        System.arraycopy(src.mBeautyModeParams, 0, dst.mBeautyModeParams, 0, src.mBeautyModeParams.length);
        System.arraycopy(src.mFacialEventStates, 0, dst.mFacialEventStates, 0, src.mFacialEventStates.length);

        // The TPS count is always copied, but the three TPS arrays are copied only when it is
        // positive; at zero, dst keeps its earlier TPS contents.
        dst.mNumTPSParams = src.mNumTPSParams;
        if (src.mNumTPSParams > 0) {
            System.arraycopy(src.mTPSAffineParams, 0, dst.mTPSAffineParams, 0, src.mTPSAffineParams.length);
            System.arraycopy(src.mTPSParams, 0, dst.mTPSParams, 0, src.mTPSParams.length);
            System.arraycopy(src.mTPSShapeRef, 0, dst.mTPSShapeRef, 0, src.mTPSShapeRef.length);
        }
    }


    public static native int     getFacialFeatures(MKHandle handle, MKFaceInfo[] outFaceInfoArray);
    public static native MKErrCode     feedImageBuffer(MKHandle handle, int inImageWidth, int inImageHeight, int inCropX, int inCropY, int inCropWidth, int inCropHeight, int orientation, int isMirror, int bufferLen, byte[] buffer);

    public static native int copyAssetToFile(String assetPath, String filePath, AssetManager assetManager);
    public static native int removeAssetFile(String filePath, String assetPath);
}
