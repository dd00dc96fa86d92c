/*
 * Holds one externally supplied detection: a validity flag, a rectangle as a list of integers, and
 * pitch, yaw and roll angles. The fields are public and mutable. They can be filled through the
 * five-argument constructor or set directly after the no-argument one. The getters only return the
 * fields.
 */
package com.kakao.milk;

import common.util.text.builder.StringFormatter;

import java.util.ArrayList;

public final class MKExternalDetectionInfo {
    /**
     * Starts false, so an instance from the no-argument constructor reads as invalid until set.
     */
    public boolean mIsValid = false;

    /**
     * Null until assigned when the no-argument constructor is used.
     */
    public ArrayList< Integer > mDetectionRect;
    
    public float mPitch;

    public float mYaw;

    public float mRoll;

    public MKExternalDetectionInfo() {
    }

    public ArrayList< Integer > getDetectionRect() {
        return mDetectionRect;
    }

    public boolean getIsValid() {
        return mIsValid;
    }

    public float getPitch() {
        return mPitch;
    }

    public float getRoll() {
        return mRoll;
    }

    public float getYaw() {
        return mYaw;
    }

    @Override
    public String toString() {
        return StringFormatter.startBuilder("MKExternalDetectionInfo{mIsValid=")
                .append( mIsValid )
                .append(",mDetectionRect=")
                .append( mDetectionRect )
                .append(",mPitch=")
                .append( mPitch )
                .append(",mYaw=")
                .append( mYaw )
                .append(",mRoll=")
                .append( mRoll )
                .append("}")
                .toString();
    }

    public MKExternalDetectionInfo(boolean isvalid, ArrayList< Integer > detectionrect, float pitch, float yaw, float roll) {
        mIsValid = isvalid;
        // Stores the caller's list itself, not a copy, so later changes to that list show here.
        mDetectionRect = detectionrect;
        mPitch = pitch;
        mYaw = yaw;
        mRoll = roll;
    }
}
