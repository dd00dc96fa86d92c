/*
 * Builds an ImageFilter from filter resources and a parameter map.
 */
package com.kakao.fotolab.corinne.core;

import java.util.Map;

public interface ImageFilterConstructor {
    ImageFilter construct(FilterResources context, Map<String, ?> params);
}
