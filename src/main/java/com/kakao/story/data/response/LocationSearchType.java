/*
 * Two location search tabs, each with an index, a tag and a title string resource. Gson maps the
 * JSON strings "0" and "1" to LOCAL and OVERSEAS, which match their index values.
 * Companion.valueOf(int) finds a constant by index with a linear scan, and the static valueOf(int)
 * delegates to it. getEntries exposes the constants as a Kotlin EnumEntries list.
 */
package com.kakao.story.data.response;

import com.kakao.story.R;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

public enum LocationSearchType {
    @SerializedName("0")
    LOCAL(0, "local", R.string.tab_location_search_local),

    @SerializedName("1")
    OVERSEAS(1, "overseas", R.string.tab_location_search_overseas);

    public static final EnumEntries<LocationSearchType> getEntries() {
        return entries;
    }

    public static final Companion Companion = new Companion(null);
    private final int index;
    private final String tag;
    private final int titleResId;

    /**
     * Built from values() once, when the enum class initializes.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());


    LocationSearchType(int index, String tag, int titleResId) {
        this.index = index;
        this.tag = tag;
        this.titleResId = titleResId;
    }

    public final int getIndex() {
        return index;
    }

    public final String getTag() {
        return tag;
    }

    public final int getTitleResId() {
        return titleResId;
    }

    /** Kotlin callers' form of Companion.valueOf(int). */
    public static LocationSearchType valueOf(int index) {
        return Companion.valueOf(index);
    }

    public static final class Companion {

        /**
         * Returns the constant count, which is 2.
         */
        public final int size() {
            return values().length;
        }

        /**
         * Returns the first constant whose getIndex() equals i. An unmatched index such as 5 or -1
         * falls back to LOCAL, so the result is never null.
         */
        public final LocationSearchType valueOf(int i) {
            LocationSearchType locationSearchType = null;
            LocationSearchType[] values = values();
            int length = values.length;
            int i2 = 0;
            while (true) {
                if (i2 < length) {
                    LocationSearchType locationSearchType2 = values[i2];
                    if (locationSearchType2.getIndex() == i) {
                        locationSearchType = locationSearchType2;
                        break;
                    }
                    i2++;
                } else {
                    break;
                }
            }
            return locationSearchType == null ? LOCAL : locationSearchType;
        }

        private Companion() {
        }

        /**
         * Public route to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
