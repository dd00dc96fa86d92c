/*
 * Carries the data for one face: a validity flag, a face rectangle, point arrays, named landmark
 * and bound coordinates, and gender, expression and event-state codes. It also holds beauty-method
 * settings, pitch, yaw and roll, and TPS parameter arrays. Every field is public and mutable. The
 * no-argument constructor leaves arrays null and numbers zero, while the 33-argument constructor
 * stores each value in declared order. The getters only return fields, so any array they hand out
 * is the stored array, and edits through it change this object.
 */
package com.kakao.milk;

import common.util.text.builder.StringFormatter;

public class MKFaceInfo {
    
    /**
     * Defaults to false; a face from the no-argument constructor reads as invalid until this is
     * set.
     */
    public boolean mIsValid = false;
    
    /**
     * Stored as given; this class neither checks its length nor copies it.
     */
    public int[] mFaceRect;

    /**
     * Null until assigned when the no-argument constructor is used, as are all array fields here.
     */
    public float[] mFacePoints;

    /**
     * Kept apart from mFacePoints; the two arrays are independent, and nothing here relates their
     * lengths.
     */
    public float[] mHeadPoints;

    public float[] mEyeExtPoints;

    /**
     * Landmark coordinates are held as separate int X and Y fields, unlike the float point arrays
     * above.
     */
    public int mPtLEyeX;

    public int mPtLEyeY;

    public int mPtREyeX;

    public int mPtREyeY;

    public int mPtNoseX;

    public int mPtNoseY;

    public int mPtMouthX;

    public int mPtMouthY;

    /**
     * Four bound points, left, top, right and bottom, each with its own int X and Y.
     */
    public int mPtBoundLeftX;

    public int mPtBoundLeftY;

    public int mPtBoundTopX;

    public int mPtBoundTopY;

    public int mPtBoundRightX;

    public int mPtBoundRightY;

    public int mPtBoundBottomX;

    public int mPtBoundBottomY;

    /**
     * Gender and expression are plain int codes; this class defines no set of allowed values for
     * them.
     */
    public int mGender;

    public int mFacialExpression;

    /**
     * Event state codes stored as passed, with no length check.
     */
    public int[] mFacialEventStates;
    /**
     * Held as an int rather than as MKFaceBeautyMethod, so no enum check is made here.
     */
    public int mBeautyMethod;
    /**
     * Beauty mode parameters as floats; this class enforces no length or range.
     */
    public float[] mBeautyModeParams;
    
    /**
     * Pitch, yaw and roll are plain floats; this class fixes no unit or range for them.
     */
    public float mPitch;

    public float mYaw;

    public float mRoll;

    /**
     * TPS arrays; mNumTPSParams is kept separately and is never checked against mTPSParams.length.
     */
    public float[] mTPSAffineParams;

    public float[] mTPSParams;

    public float[] mTPSShapeRef;

    /**
     * Starts at 0, so without the full constructor the parameter count reads as zero.
     */
    public int mNumTPSParams = 0;

    public MKFaceInfo() {
    }

    public int getBeautyMethod() {
        return mBeautyMethod;
    }

    public float[] getBeautyModeParams() {
        return mBeautyModeParams;
    }

    public float[] getEyeExtPoints() {
        return mEyeExtPoints;
    }

    public float[] getFacePoints() {
        return mFacePoints;
    }

    /**
     * Returns the stored array, not a copy; a caller writing into it changes this face info.
     */
    public int[] getFaceRect() {
        return mFaceRect;
    }

    public int[] getFacialEventStates() {
        return mFacialEventStates;
    }

    public int getFacialExpression() {
        return mFacialExpression;
    }

    public int getGender() {
        return mGender;
    }

    public float[] getHeadPoints() {
        return mHeadPoints;
    }

    public boolean getIsValid() {
        return mIsValid;
    }

    public int getNumTPSParams() {
        return mNumTPSParams;
    }

    public float getPitch() {
        return mPitch;
    }

    public int getPtBoundBottomX() {
        return mPtBoundBottomX;
    }

    public int getPtBoundBottomY() {
        return mPtBoundBottomY;
    }

    public int getPtBoundLeftX() {
        return mPtBoundLeftX;
    }

    public int getPtBoundLeftY() {
        return mPtBoundLeftY;
    }

    public int getPtBoundRightX() {
        return mPtBoundRightX;
    }

    public int getPtBoundRightY() {
        return mPtBoundRightY;
    }

    public int getPtBoundTopX() {
        return mPtBoundTopX;
    }

    public int getPtBoundTopY() {
        return mPtBoundTopY;
    }

    public int getPtLEyeX() {
        return mPtLEyeX;
    }

    public int getPtLEyeY() {
        return mPtLEyeY;
    }

    public int getPtMouthX() {
        return mPtMouthX;
    }

    public int getPtMouthY() {
        return mPtMouthY;
    }

    public int getPtNoseX() {
        return mPtNoseX;
    }

    public int getPtNoseY() {
        return mPtNoseY;
    }

    public int getPtREyeX() {
        return mPtREyeX;
    }

    public int getPtREyeY() {
        return mPtREyeY;
    }

    public float getRoll() {
        return mRoll;
    }

    public float[] getTPSAffineParams() {
        return mTPSAffineParams;
    }

    public float[] getTPSParams() {
        return mTPSParams;
    }

    public float[] getTPSShapeRef() {
        return mTPSShapeRef;
    }

    public float getYaw() {
        return mYaw;
    }

    @Override
    public String toString() {
        // Unlike the other toString methods here, this one sends the last field and the closing
        // brace through StringFormatter.format, together with the builder that holds everything up
        // to ",mNumTPSParams=", instead of appending them and calling toString.
        return StringFormatter.format(StringFormatter.startBuilder("MKFaceInfo{mIsValid=")
                .append( mIsValid )
                .append(",mFaceRect=")
                .append( mFaceRect )
                .append(",mFacePoints=")
                .append( mFacePoints )
                .append(",mHeadPoints=")
                .append( mHeadPoints )
                .append(",mEyeExtPoints=")
                .append( mEyeExtPoints )
                .append(",mPtLEyeX=")
                .append( mPtLEyeX )
                .append(",mPtLEyeY=")
                .append( mPtLEyeY )
                .append(",mPtREyeX=")
                .append( mPtREyeX )
                .append(",mPtREyeY=")
                .append( mPtREyeY )
                .append(",mPtNoseX=")
                .append( mPtNoseX )
                .append(",mPtNoseY=")
                .append( mPtNoseY )
                .append(",mPtMouthX=")
                .append( mPtMouthX )
                .append(",mPtMouthY=")
                .append( mPtMouthY )
                .append(",mPtBoundLeftX=")
                .append( mPtBoundLeftX )
                .append(",mPtBoundLeftY=")
                .append( mPtBoundLeftY )
                .append(",mPtBoundTopX=")
                .append( mPtBoundTopX )
                .append(",mPtBoundTopY=")
                .append( mPtBoundTopY )
                .append(",mPtBoundRightX=")
                .append( mPtBoundRightX )
                .append(",mPtBoundRightY=")
                .append( mPtBoundRightY )
                .append(",mPtBoundBottomX=")
                .append( mPtBoundBottomX )
                .append(",mPtBoundBottomY=")
                .append( mPtBoundBottomY )
                .append(",mGender=")
                .append( mGender )
                .append(",mFacialExpression=")
                .append( mFacialExpression )
                .append(",mFacialEventStates=")
                .append( mFacialEventStates )
                .append(",mBeautyMethod=")
                .append( mBeautyMethod )
                .append(",mBeautyModeParams=")
                .append( mBeautyModeParams )
                .append(",mPitch=")
                .append( mPitch )
                .append(",mYaw=")
                .append( mYaw )
                .append(",mRoll=")
                .append( mRoll )
                .append(",mTPSAffineParams=")
                .append( mTPSAffineParams )
                .append(",mTPSParams=")
                .append( mTPSParams )
                .append(",mTPSShapeRef=")
                .append( mTPSShapeRef )
                .append(",mNumTPSParams="), mNumTPSParams, "}");
    }

    /**
     * Assigns each argument straight to its field, arrays by reference, so the caller and this
     * object share them. The argument eventstates feeds mFacialEventStates, and numtpsparams is
     * not checked against tpsparams.
     */
    public MKFaceInfo(boolean isvalid, int[] facerect, float[] facepoints, float[] headpoints, float[] eyeextpoints, int ptleyex, int ptleyey, int ptreyex, int ptreyey, int ptnosex, int ptnosey, int ptmouthx, int ptmouthy, int ptboundleftx, int ptboundlefty, int ptboundtopx, int ptboundtopy, int ptboundrightx, int ptboundrighty, int ptboundbottomx, int ptboundbottomy, int gender, int facialexpression, int[] eventstates, int beautymethod, float[] beautymodeparams, float pitch, float yaw, float roll, float[] tpsaffineparams, float[] tpsparams, float[] tpsshaperef, int numtpsparams) {
        mIsValid = isvalid;
        mFaceRect = facerect;
        mFacePoints = facepoints;
        mHeadPoints = headpoints;
        mEyeExtPoints = eyeextpoints;
        mPtLEyeX = ptleyex;
        mPtLEyeY = ptleyey;
        mPtREyeX = ptreyex;
        mPtREyeY = ptreyey;
        mPtNoseX = ptnosex;
        mPtNoseY = ptnosey;
        mPtMouthX = ptmouthx;
        mPtMouthY = ptmouthy;
        mPtBoundLeftX = ptboundleftx;
        mPtBoundLeftY = ptboundlefty;
        mPtBoundTopX = ptboundtopx;
        mPtBoundTopY = ptboundtopy;
        mPtBoundRightX = ptboundrightx;
        mPtBoundRightY = ptboundrighty;
        mPtBoundBottomX = ptboundbottomx;
        mPtBoundBottomY = ptboundbottomy;
        mGender = gender;
        mFacialExpression = facialexpression;
        mFacialEventStates = eventstates;
        mBeautyMethod = beautymethod;
        mBeautyModeParams = beautymodeparams;
        mPitch = pitch;
        mYaw = yaw;
        mRoll = roll;
        mTPSAffineParams = tpsaffineparams;
        mTPSParams = tpsparams;
        mTPSShapeRef = tpsshaperef;
        mNumTPSParams = numtpsparams;
    }
}
