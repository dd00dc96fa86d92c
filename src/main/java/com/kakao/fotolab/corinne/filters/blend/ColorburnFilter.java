/*
 * Blend filter registered as "colorburn" that uses the color burn function variant assuming an
 * opaque origin.
 */
package com.kakao.fotolab.corinne.filters.blend;

import com.kakao.fotolab.corinne.core.FilterResources;

public class ColorburnFilter extends BlendFilter {

  public static final String MODULE = "colorburn";

  public ColorburnFilter(FilterResources resources) {
    super(resources, MODULE, BlendFunc.COLOR_BURN_FUNC_NAME, BlendFunc.COLOR_BURN_BLEND_OPAQUE_DST);
  }

}
