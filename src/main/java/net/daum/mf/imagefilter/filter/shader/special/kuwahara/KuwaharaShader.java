/*
 * Generates the fragment shader for the basic Kuwahara filter. Around each texel, four overlapping
 * (radius+1)×(radius+1) quadrants are averaged, and the output is the mean of the quadrant whose
 * summed RGB variance is lowest. The only parameter is radius, set by applyParameters and baked
 * into the source as a literal together with width and height. The source must therefore be
 * regenerated after any of these change.
 */
package net.daum.mf.imagefilter.filter.shader.special.kuwahara;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

/**
 * 구와하라 셰이더(simple version)
 */
public class KuwaharaShader extends BasicShader {
    // filter parameter
    /** kuwahara kernel radius(texel size) */
    public int radius;

    public KuwaharaShader() {
        super();
    }

    @Override
    public final String getFragmentShader() {
        // Quadrants share the center row and column, so each holds n = (radius+1)² samples, e.g.
        // 36 for radius 5. Variance is E[c²] − E[c]² per channel, summed over RGB. min_sigma2
        // starts at 100, above the 0.75 maximum that colors in [0, 1] allow, so the first quadrant
        // always sets result. Ties keep the earlier quadrant because the test is strict, and alpha
        // is forced to 1.
        return String.format(Locale.ENGLISH,
            "\n" +
            "precision mediump float;   \n" +
            "uniform sampler2D texOrigin;   \n" +
            "varying vec2 v_texCoord;   \n" +
            "   \n" +
            "vec4 kuwahara(sampler2D tex, vec2 coord, vec2 resolution, int radius)  \n" +
            "{  \n" +
            "    float n = float((radius + 1) * (radius + 1));  \n" +
            "       \n" +
            "    vec3 m[4]; \n" +
            "    vec3 s[4]; \n" +
            "    for (int k = 0; k < 4; ++k) {  \n" +
            "        m[k] = vec3(0.0);  \n" +
            "        s[k] = vec3(0.0);  \n" +
            "    }  \n" +
            "       \n" +
            "    for (int j = -radius; j <= 0; ++j)  {  \n" +
            "        for (int i = -radius; i <= 0; ++i)  {  \n" +
            "            vec3 c = texture2D(tex, coord + vec2(i,j) / resolution).rgb;   \n" +
            "            m[0] += c; \n" +
            "            s[0] += c * c; \n" +
            "        }  \n" +
            "    }  \n" +
            "       \n" +
            "    for (int j = -radius; j <= 0; ++j)  {  \n" +
            "        for (int i = 0; i <= radius; ++i)  {   \n" +
            "            vec3 c = texture2D(tex, coord + vec2(i,j) / resolution).rgb;   \n" +
            "            m[1] += c; \n" +
            "            s[1] += c * c; \n" +
            "        }  \n" +
            "    }  \n" +
            "       \n" +
            "    for (int j = 0; j <= radius; ++j)  {   \n" +
            "        for (int i = 0; i <= radius; ++i)  {   \n" +
            "            vec3 c = texture2D(tex, coord + vec2(i,j) / resolution).rgb;   \n" +
            "            m[2] += c; \n" +
            "            s[2] += c * c; \n" +
            "        }  \n" +
            "    }  \n" +
            "       \n" +
            "    for (int j = 0; j <= radius; ++j)  {   \n" +
            "        for (int i = -radius; i <= 0; ++i)  {  \n" +
            "            vec3 c = texture2D(tex, coord + vec2(i,j) / resolution).rgb;   \n" +
            "            m[3] += c; \n" +
            "            s[3] += c * c; \n" +
            "        }  \n" +
            "    }  \n" +
            "       \n" +
            "    vec4 result = vec4(0.0);   \n" +
            "       \n" +
            "    float min_sigma2 = 1e+2;   \n" +
            "    for (int k = 0; k < 4; ++k) {  \n" +
            "        vec3 mc = m[k] / n; \n" +
            "        vec3 sc = abs(s[k] / n - mc * mc); \n" + // to avoid negative
            "           \n" +
            "        float sigma2 = sc.r + sc.g + sc.b;   \n" +
            "        if (sigma2 < min_sigma2) { \n" +
            "            min_sigma2 = sigma2;   \n" +
            "            result = vec4(mc, 1.0);  \n" +
            "        }  \n" +
            "    }  \n" +
            "       \n" +
            "    return result; \n" +
            "}  \n" +
            "   \n" +
            "void main()    \n" +
            "{  \n" +
            "    vec2 resolution = vec2(%f, %f);    \n" +
            "    int radius = %d;   \n" +
            "    gl_FragColor = kuwahara(texOrigin, v_texCoord, resolution, radius);    \n" +
            "}  \n",
            width, height, radius);
    }

    @Override
    public final void applyParameters(Map<String, String> params, int screenWidth, int screenHeight,
            int fps) {
        super.applyParameters(params, screenWidth, screenHeight, fps);

        String str;
        // A null params map or a missing "radius" key gives radius 5; a non-numeric value throws
        // NumberFormatException.
        if ((params != null) && ((str = params.get("radius")) != null)) {
            radius = Integer.parseInt(str);
        } else {
            // default
            radius = 5;
        }
    }
}
