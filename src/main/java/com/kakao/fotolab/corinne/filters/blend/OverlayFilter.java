/*
 * Defines the Overlay blend as a GLSL snippet and hands it to BlendFilter with the module name and
 * the entry function name. overlay_blend applies overlay_blend_comp to red, green and blue with
 * the source alpha and fixes the output alpha at 1.0.
 */
package com.kakao.fotolab.corinne.filters.blend;

import com.kakao.fotolab.corinne.core.FilterResources;

/**
 * <p>A {@link com.kakao.fotolab.corinne.core.Filter} applies Overlay blend mode.</p>
 * 
 */
public class OverlayFilter extends BlendFilter{
    public static final String MODULE = "overlay";

    /**
     * Initialize
     * @param resources
     */
    public OverlayFilter(FilterResources resources) {
        // Each channel branches on the destination value. With sa 1.0 and sc 0.5, dc 0.25 gives
        // 0.25, and dc 0.75 gives 1.0 + 1.5 - 0.75 - 1.0 = 0.75, so a mid-grey source leaves dst
        // unchanged.
        super(resources, MODULE, "overlay_blend",
                "float overlay_blend_comp(float sc, float dc, float sa) {\n" +
                "    if (dc < 0.5) {" +
                "        return 2.0 * sc * dc  + dc * (1.0 - sa);\n" +
                "    } else {\n" +
                "        return 2.0 * sc + dc * (1.0 + sa) - 2.0 * dc * sc - sa;\n" +
                "    }\n" +
                "}\n" +
                "vec4 overlay_blend(vec4 src, vec4 dst) {\n" +
                "    return vec4(overlay_blend_comp(src.r, dst.r, src.a)," +
                "                overlay_blend_comp(src.g, dst.g, src.a)," +
                "                overlay_blend_comp(src.b, dst.b, src.a)," +
                "                1.0);\n" +
                "}\n");
    }
}
