/*
 * Process-wide singleton table from filter id to parsed LUT. Hashtable synchronizes access, and a
 * null id throws NullPointerException.
 */
package com.kakao.story.media.videofilter;

import java.util.Hashtable;

public enum FilterLutRegistry {
    INSTACNE;
    Hashtable<String, FilterLut> table = new Hashtable<String, FilterLut>();
    public FilterLut get(String filterId) {
        return table.get(filterId);
    }
    public void put(String filterId, FilterLut lut) {
        table.put(filterId, lut);
    }
}
