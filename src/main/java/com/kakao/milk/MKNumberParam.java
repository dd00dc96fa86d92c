/*
 * Describes one named numeric parameter: its current value, its default, an allowed range with a
 * step, and whether it is required. All fields are final and set once by the constructor, so an
 * instance cannot change after creation. The getters only return fields, and toString lists every
 * field in declaration order.
 */
package com.kakao.milk;

import common.util.text.builder.StringFormatter;

public final class MKNumberParam {
    public final String mName;

    /**
     * Stored as passed; nothing clamps it to mRangeMin and mRangeMax or snaps it to mRangeStep.
     */
    public final float mValue;

    public final float mDefaultValue;

    public final float mRangeMin;

    public final float mRangeMax;

    public final float mRangeStep;

    public final boolean mIsRequired;

    public float getDefaultValue() {
        return mDefaultValue;
    }

    public boolean getIsRequired() {
        return mIsRequired;
    }

    public String getName() {
        return mName;
    }

    public float getRangeMax() {
        return mRangeMax;
    }

    public float getRangeMin() {
        return mRangeMin;
    }

    public float getRangeStep() {
        return mRangeStep;
    }

    public float getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return StringFormatter.startBuilder("MKNumberParam{mName=")
                .append( mName )
                .append(",mValue=")
                .append( mValue )
                .append(",mDefaultValue=")
                .append( mDefaultValue )
                .append(",mRangeMin=")
                .append( mRangeMin )
                .append(",mRangeMax=")
                .append( mRangeMax )
                .append(",mRangeStep=")
                .append( mRangeStep )
                .append(",mIsRequired=")
                .append( mIsRequired )
                .append("}")
                .toString();
    }

    /**
     * Arguments map in order to the fields. Nothing checks that rangemin is at most rangemax or
     * that rangestep is positive, so a range of 0 to 1 with a step of 0 is kept as given.
     */
    public MKNumberParam(String name, float value, float defaultvalue, float rangemin, float rangemax, float rangestep, boolean isrequired) {
        mName = name;
        mValue = value;
        mDefaultValue = defaultvalue;
        mRangeMin = rangemin;
        mRangeMax = rangemax;
        mRangeStep = rangestep;
        mIsRequired = isrequired;
    }
}
