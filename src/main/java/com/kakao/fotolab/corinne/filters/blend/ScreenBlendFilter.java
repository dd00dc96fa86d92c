/*
 * Gives BlendFilter a Screen snippet that computes src + dst - src * dst on all four components,
 * alpha included; for example, 0.5 and 0.5 give 0.75.
 */
package com.kakao.fotolab.corinne.filters.blend;

import com.kakao.fotolab.corinne.core.FilterResources;

/**
 * <p>A {@link com.kakao.fotolab.corinne.core.Filter} applies Screen blend mode.</p>
 * 
 */
public class ScreenBlendFilter extends BlendFilter {

    public static final String MODULE = "screenblend";

    /**
     * Initialize
     * @param resources
     */
    public ScreenBlendFilter(FilterResources resources) {
        super(resources, MODULE, "screen_blend",
                "vec4 screen_blend(vec4 src, vec4 dst) {\n" +
                "    return src + dst - (src * dst);\n" +
                "}\n");
    }

}
