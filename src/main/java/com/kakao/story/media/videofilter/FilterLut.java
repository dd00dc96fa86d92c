/*
 * Holds 256 packed pixel ints that FilterDefinition parses from lut1d.
 */
package com.kakao.story.media.videofilter;

public final class FilterLut {
    public int[] pixels;
}
