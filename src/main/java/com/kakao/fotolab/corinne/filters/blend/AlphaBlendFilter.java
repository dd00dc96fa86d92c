/*
 * Blend filter registered as "alphablend" that composites with the alpha_blend GLSL function from
 * BlendFunc.
 */
package com.kakao.fotolab.corinne.filters.blend;

import com.kakao.fotolab.corinne.core.FilterResources;

public class AlphaBlendFilter extends BlendFilter {

  public static final String MODULE = "alphablend";

  public AlphaBlendFilter(FilterResources resources) {
    super(resources, MODULE, BlendFunc.ALPHA_FUNC_NAME, BlendFunc.ALPHA_BLEND);
  }
}
