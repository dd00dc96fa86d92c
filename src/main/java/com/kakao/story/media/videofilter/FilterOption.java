/*
 * Mutable holder of intensity, thumbnail path and name, passed into FilterDefinition.
 */
package com.kakao.story.media.videofilter;

public final class FilterOption {
    public float intensity;
    public String thumbPath;
    public String name;
}
