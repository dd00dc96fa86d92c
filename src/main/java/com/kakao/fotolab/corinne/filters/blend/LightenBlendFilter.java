/*
 * Blend filter registered as "lightenblend" that uses the lighten function variant assuming an
 * opaque origin.
 */
package com.kakao.fotolab.corinne.filters.blend;

import com.kakao.fotolab.corinne.core.FilterResources;

public class LightenBlendFilter extends BlendFilter {

  public static final String MODULE = "lightenblend";

  public LightenBlendFilter(FilterResources resources) {
    super(resources, MODULE, BlendFunc.LIGHTEN_FUNC_NAME, BlendFunc.LIGHTEN_BLEND_OPAQUE_DST);
  }

}
