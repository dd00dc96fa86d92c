package com.kakao.fotolab.corinne.filters;

import com.kakao.fotolab.corinne.core.Filter;
import com.kakao.fotolab.corinne.core.FilterResources;

/**
 * Pass-through filter: draws the input unchanged with the default shaders of {@link Filter}.
 */
public class BasicFilter extends Filter {
    public static final String MODULE = "basic";

    public BasicFilter(FilterResources resources) {
        super(resources, MODULE);
    }
}
