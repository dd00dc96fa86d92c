package com.kakao.fotolab.corinne.core;

import java.util.Map;

/**
 * Defines the ways to create ImageFilter.
 *
 */
public interface ImageFilterFactory {
    /**
     * It create filter using name and parameters, process image.
     * @param filterName : filter name
     * @param filterParams : filter parameters
     * @return ImageFilter
     */
    ImageFilter create(String filterName, Map<String, ?> filterParams);
}
