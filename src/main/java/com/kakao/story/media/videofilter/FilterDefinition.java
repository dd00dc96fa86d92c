/*
 * Immutable description of one filter, whose type depends on which LUT string is present: a
 * non-empty lut512 wins, then a non-empty lut1d, else NONE. For lut1d the constructor also parses
 * the table and stores it in FilterLutRegistry under filterId, so building a definition changes
 * shared state.
 */
package com.kakao.story.media.videofilter;

import com.kakao.story.util.StringUtils;

import java.util.StringTokenizer;

public final class FilterDefinition {
    public enum FilterType {
        L512, L1D, NONE
    }

    public final String name;
    public final String filterId;
    public final String lut512;
    public final String lut1d;
    public final FilterOption option;
    public final FilterType type;
    public final int order;
    public final int sortKey;

    public FilterDefinition(String filterId, int order, String filterName, int sortKey, String lut512, String lut1d, FilterOption option) {
        this.filterId = filterId;
        this.order = order;
        this.sortKey = sortKey;
        this.option = option;

        this.name = filterName;
        this.lut512 = lut512;
        this.lut1d = lut1d;

        if (!StringUtils.isEmpty(lut512)) {
            type = FilterType.L512;
        } else if (!StringUtils.isEmpty(lut1d)) {
            type = FilterType.L1D;

            FilterLutRegistry registry = FilterLutRegistry.INSTACNE;
            FilterLut filterLut = new FilterLut();
            filterLut.pixels = new int[256];

            // 256 entries of comma separated r,g,b,a values packed into one int each
            StringTokenizer tokens = new StringTokenizer(lut1d, ",");
            // lut1d needs at least 1024 integer tokens. Fewer throw NoSuchElementException and a
            // non-numeric token throws NumberFormatException; either aborts construction before
            // the registry put.
            for (int i = 0; i < 256; i++) {
                int r = Integer.parseInt(tokens.nextToken());
                int g = Integer.parseInt(tokens.nextToken());
                int b = Integer.parseInt(tokens.nextToken());
                int a = Integer.parseInt(tokens.nextToken());

                // Example: tokens 10,20,30,255 pack to 0xFF1E140A, with red in the low byte and
                // alpha in the high byte.
                filterLut.pixels[i] = (a << 24) | (b << 16) | (g << 8) | r;
            }

            registry.put(filterId, filterLut);
        } else {
            type = FilterType.NONE;
        }
    }
}
