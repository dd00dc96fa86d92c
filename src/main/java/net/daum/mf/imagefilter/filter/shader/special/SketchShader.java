/*
 * Turns the image into a tinted sketch. Luminance edges from a Sobel filter become dark strokes,
 * which are overlay-blended with a blue tone. The result is faded toward a paper colour by
 * intensity and blended toward a warm vignette colour away from the frame's centre.
 * applyParameters sets intensity, and getFragmentShader writes it and the inherited width and
 * height into the GLSL source as literals. The source therefore reflects whatever values those
 * fields hold when it is built.
 */
package net.daum.mf.imagefilter.filter.shader.special;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class SketchShader extends BasicShader {
    /**
     * This is the fraction of paper colour mixed over the blended strokes. At 0 only the strokes
     * remain and at 1 only the paper colour; the default is 0.5.
     */
    public double intensity;

    /**
     * luminance_sobel reads eight neighbours one texel apart (offset 1/width, 1/height) as
     * luminance. With surface 2.0 it applies the 1-2-1 Sobel weights in both directions and
     * returns the gradient length. mag = 1 - that length is near 1 in flat areas and falls,
     * possibly below 0, on strong edges. Because both inputs to overlay_blend have alpha 1, each
     * channel reduces to 2*base*overlay when base is below 0.5, and to 1 - 2*(1-base)*(1-overlay)
     * otherwise; the alpha is fixed at 1.
     */
    @Override
    public final String getFragmentShader() {
        // Worked case: mag 1 blends to white (1,1,1), while mag 0.25 gives (0.005, 0, 0.36), a
        // dark blue stroke. Intensity 0.5 then moves either result halfway to the paper colour
        // (0.87, 0.79, 0.40). The vignette mixes by smoothstep(0.3, 0.9, distance from centre), so
        // pixels within 0.3 of the centre are untouched. A corner, at about 0.707, moves about 76%
        // toward (0.87, 0.79, 0.50). Locale.ENGLISH keeps the decimal point that GLSL literals
        // need.
        return String.format(Locale.ENGLISH,
                "\n"
                        + "precision mediump float;   \n"
                        + "uniform sampler2D texOrigin;   \n"
                        + "varying vec2 v_texCoord;   \n"
                        + "   \n"
                        + "/* \n"
                        + " * @param sourceColor 원본 텍스처 컬러 \n"
                        + " * @param vignetteColor 비넷 영역 컬러 \n"
                        + " * @param coord 현재 픽셀의 위치   \n"
                        + " * @param start 비넷 영역 시작 위치    \n"
                        + " * @param end 비넷 영역 끝 위치    \n"
                        + " */    \n"
                        + "vec4 vignette(vec4 sourceColor, vec3 vignetteColor, vec2 coord, float start, float end)    \n"
                        + "{  \n"
                        + "    vec2 center = vec2(0.5);   \n"
                        + "    lowp float dist = distance(coord, center);  \n"
                        + "    lowp float percent = smoothstep(start, end, dist); \n"
                        + "       \n"
                        + "    return vec4(mix(sourceColor.rgb, vignetteColor, percent), sourceColor.a);  \n"
                        + "}  \n"
                        + "   \n"
                        + "/* \n"
                        + " * @param base 원본 텍스처 컬러    \n"
                        + " * @param overlay 오버레이 텍스처 컬러 \n"
                        + " */    \n"
                        + "vec4 overlay_blend(vec4 base, vec4 overlay)    \n"
                        + "{  \n"
                        + "    mediump float ra;  \n"
                        + "    if (2.0 * base.r < base.a) {   \n"
                        + "        ra = 2.0 * overlay.r * base.r + overlay.r * (1.0 - base.a) + base.r * (1.0 - overlay.a);   \n"
                        + "    } else {   \n"
                        + "        ra = overlay.a * base.a - 2.0 * (base.a - base.r) * (overlay.a - overlay.r) +  \n"
                        + "        overlay.r * (1.0 - base.a) + base.r * (1.0 - overlay.a);   \n"
                        + "    }  \n"
                        + "       \n"
                        + "    mediump float ga;  \n"
                        + "    if (2.0 * base.g < base.a) {   \n"
                        + "        ga = 2.0 * overlay.g * base.g + overlay.g * (1.0 - base.a) + base.g * (1.0 - overlay.a);   \n"
                        + "    } else {   \n"
                        + "        ga = overlay.a * base.a - 2.0 * (base.a - base.g) * (overlay.a - overlay.g) +  \n"
                        + "        overlay.g * (1.0 - base.a) + base.g * (1.0 - overlay.a);   \n"
                        + "    }  \n"
                        + "       \n"
                        + "    mediump float ba;  \n"
                        + "    if (2.0 * base.b < base.a) {   \n"
                        + "        ba = 2.0 * overlay.b * base.b + overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a);   \n"
                        + "    } else {   \n"
                        + "        ba = overlay.a * base.a - 2.0 * (base.a - base.b) * (overlay.a - overlay.b) +  \n"
                        + "        overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a);   \n"
                        + "    }  \n"
                        + "       \n"
                        + "    return vec4(ra, ga, ba, 1.0);  \n"
                        + "}  \n"
                        + "   \n"
                        + "/**    \n"
                        + " * @param tex 원본 텍스처  \n"
                        + " * @param coord 텍셀 좌표  \n"
                        + " * @param texelOffset 텍셀 간 거리 \n"
                        + " * @param surface 소벨 계산할 때 가운데 원소에 곱해질 배수 \n"
                        + " */    \n"
                        + "float luminance_sobel(sampler2D tex, vec2 coord, vec2 texelOffset, float surface)  \n"
                        + "{  \n"
                        + "    vec3 luminanceWeight = vec3(0.2125, 0.7154, 0.0721);   \n"
                        + "       \n"
                        + "    vec2 offsetX = vec2(texelOffset.x, 0.0);   \n"
                        + "    vec2 offsetY = vec2(0.0, texelOffset.y);   \n"
                        + "       \n"
                        + "    vec2 coordinate = coord + offsetY; \n"
                        + "    float c00 = dot(texture2D(tex, coordinate - offsetX).rgb, luminanceWeight);    \n"
                        + "    float c01 = dot(texture2D(tex, coordinate).rgb, luminanceWeight);  \n"
                        + "    float c02 = dot(texture2D(tex, coordinate + offsetX).rgb, luminanceWeight);    \n"
                        + "       \n"
                        + "    coordinate = coord;    \n"
                        + "    float c10 = dot(texture2D(tex, coordinate - offsetX).rgb, luminanceWeight);    \n"
                        + "    float c12 = dot(texture2D(tex, coordinate + offsetX).rgb, luminanceWeight);    \n"
                        + "       \n"
                        + "    coordinate = coord - offsetY;  \n"
                        + "    float c20 = dot(texture2D(tex, coordinate - offsetX).rgb, luminanceWeight);    \n"
                        + "    float c21 = dot(texture2D(tex, coordinate).rgb, luminanceWeight);  \n"
                        + "    float c22 = dot(texture2D(tex, coordinate + offsetX).rgb, luminanceWeight);    \n"
                        + "       \n"
                        + "    float h = (-c00 - surface * c01 - c02) + (c20 + surface * c21 + c22);  \n"
                        + "    float v = (-c00 - surface * c10 - c20) + (c02 + surface * c12 + c22);  \n"
                        + "       \n"
                        + "    return length(vec2(h, v)); \n"
                        + "}  \n"
                        + "   \n"
                        + "void main()    \n"
                        + "{  \n"
                        + "    vec2 texelOffset = vec2(1.0 / %f, 1.0 / %f);   \n"
                        + "    float intensity = %f;  \n"
                        + "    float surface = 2.0;   \n"
                        + "    vec3 overlayColor = vec3(0.01, 0.0, 0.72); \n"
                        + "    vec3 backgroundColor = vec3(0.87, 0.79, 0.40); \n"
                        + "    vec3 vignetteColor = vec3(0.87, 0.79, 0.50);   \n"
                        + "       \n"
                        + "    float mag = 1.0 - luminance_sobel(texOrigin, v_texCoord, texelOffset, surface);    \n"
                        + "       \n"
                        + "    vec4 overlayedColor = overlay_blend(vec4(vec3(mag), 1.0), vec4(overlayColor, 1.0));    \n"
                        + "    vec4 sourceColor = vec4(mix(overlayedColor.rgb, backgroundColor, intensity), 1.0); \n"
                        + "    gl_FragColor = vignette(sourceColor, vignetteColor, v_texCoord, 0.3, 0.9); \n"
                        + "}  \n",
                width, height, intensity);
    }

    @Override
    public final void applyParameters(Map<String, String> params, int imageWidth, int imageHeight, int filterId) {
        super.applyParameters(params, imageWidth, imageHeight, filterId);

        // intensity is read as a double, defaulting to 0.5 when the map or key is missing. It is
        // not clamped, and mix with a weight outside 0..1 extrapolates beyond the two colours. A
        // malformed number throws NumberFormatException.
        if (params != null && params.get("intensity") != null) {
            intensity = Double.parseDouble(params.get("intensity"));
        } else {
            intensity = 0.5;
        }
    }
}
