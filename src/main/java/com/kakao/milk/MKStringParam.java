/*
 * Describes one named string parameter with its value and a required flag. All three fields are
 * final and set once by the constructor, so an instance does not change.
 */
package com.kakao.milk;

import common.util.text.builder.StringFormatter;

public final class MKStringParam {
    public final String mName;

    public final String mValue;

    public final boolean mIsRequired;

    public boolean getIsRequired() {
        return mIsRequired;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return StringFormatter.startBuilder("MKStringParam{mName=")
                .append( mName )
                .append(",mValue=")
                .append( mValue )
                .append(",mIsRequired=")
                .append( mIsRequired )
                .append("}")
                .toString();
    }

    /**
     * Stores name and value as passed, with no null or empty check.
     */
    public MKStringParam(String name, String value, boolean isrequired) {
        mName = name;
        mValue = value;
        mIsRequired = isrequired;
    }
}
