/*
 * Groups a name with a list of number parameters and a list of string parameters. The fields are
 * final, but they hold the caller's lists, so the lists themselves can still be changed through
 * the getters.
 */
package com.kakao.milk;

import common.util.text.builder.StringFormatter;

import java.util.ArrayList;

public final class MKParamSet {
    public final String mName;

    public final ArrayList< MKNumberParam > mNumberParams;

    public final ArrayList< MKStringParam > mStringParams;

    public String getName() {
        return mName;
    }

    public ArrayList< MKNumberParam > getNumberParams() {
        return mNumberParams;
    }

    public ArrayList< MKStringParam > getStringParams() {
        return mStringParams;
    }

    @Override
    public String toString() {
        return StringFormatter.startBuilder("MKParamSet{mName=")
                .append( mName )
                .append(",mNumberParams=")
                .append( mNumberParams )
                .append(",mStringParams=")
                .append( mStringParams )
                .append("}")
                .toString();
    }

    /**
     * Keeps both lists by reference, with no null check and no copy.
     */
    public MKParamSet(String name, ArrayList< MKNumberParam > numberparams, ArrayList< MKStringParam > stringparams) {
        mName = name;
        mNumberParams = numberparams;
        mStringParams = stringparams;
    }
}
