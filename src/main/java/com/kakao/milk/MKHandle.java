/*
 * Immutable wrapper around one long value. mValue is final and set once in the constructor, and
 * toString prints it inside braces.
 */
package com.kakao.milk;

import common.util.text.builder.StringFormatter;

public final class MKHandle {
    public final long mValue;

    public long getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return StringFormatter.startBuilder("MKHandle{mValue=")
                .append( mValue )
                .append("}")
                .toString();
    }

    public MKHandle(long value) {
        mValue = value;
    }
}
