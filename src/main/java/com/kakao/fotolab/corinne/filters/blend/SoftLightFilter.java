/*
 * Gives BlendFilter a SoftLight snippet in which soft_light_blend_comp is applied to red, green
 * and blue with the source alpha, while the output alpha is fixed at 1.0.
 */
package com.kakao.fotolab.corinne.filters.blend;

import com.kakao.fotolab.corinne.core.FilterResources;

/**
 * <p>A {@link com.kakao.fotolab.corinne.core.Filter} applies SoftLight blend mode.</p>
 * 
 */
public class SoftLightFilter extends BlendFilter {
    public static final String MODULE = "softlight";

    /**
     * Initialize
     * @param resources
     */
    public SoftLightFilter(FilterResources resources) {
        // One of three cases is picked per channel: sc at most half of sa; otherwise dc up to 0.25
        // with the cubic t; otherwise the sqrt curve. With sa 1.0 and sc 0.5, the first case gives
        // dc * (1.0 + 0.0) = dc.
        super(resources, MODULE, "soft_light_blend",
                "float soft_light_blend_comp(float sc, float dc, float sa) {" +
                "    if (sc <= sa * 0.5) {\n" +
                "        return dc * (sa + (2.0 * sc - sa) * (1.0 - dc)) + dc * (1.0 - sa);\n" +
                "    } else {\n" +
                "        if (dc <= 0.25) {\n" +
                "            float t = (4.0 * (4.0 * dc - 3.0) * dc + 3.0) * dc;" +
                "            return (2.0 * sc - sa) * t + sc - sc + dc;\n" +
                "        } else {\n" +
                "            return (2.0 * sc - sa) * (sqrt(dc) - dc) + dc;\n" +
                "        }\n" +
                "    }\n" +
                "}\n" +
                "vec4 soft_light_blend(vec4 src, vec4 dst) {\n" +
                "    return vec4(soft_light_blend_comp(src.r, dst.r, src.a)," +
                "                soft_light_blend_comp(src.g, dst.g, src.a)," +
                "                soft_light_blend_comp(src.b, dst.b, src.a)," +
                "                1.0);\n" +
                "}\n");
    }
}
