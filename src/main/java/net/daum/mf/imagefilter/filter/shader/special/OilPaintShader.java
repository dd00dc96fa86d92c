/*
 * Builds a Kuwahara-filter shader that gives a painted look. For each pixel it examines four
 * square quadrants that meet at that pixel and outputs the mean color of the quadrant whose colors
 * vary least. applyParameters sets the quadrant radius from "radius" or resets it to 5.
 * getFragmentShader formats the radius with the inherited width and height, which the shader uses
 * to turn integer offsets into one-pixel texture steps.
 */
package net.daum.mf.imagefilter.filter.shader.special;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class OilPaintShader extends BasicShader {
    
    /**
     * Each quadrant spans radius+1 pixels per side and shares the centre row and column with its
     * neighbours, so the default 5 gives 36 samples per quadrant and 144 texture reads per pixel.
     */
    public int radius;

    @Override
    public final String getFragmentShader() {
        return String.format(Locale.ENGLISH, ITEM_FRAGMENT_SHADER, width, height, radius);
    }
    
    @Override
    public final void applyParameters(Map<String, String> params, int screenWidth, int screenHeight, int frameNumber) {
        super.applyParameters(params, screenWidth, screenHeight, frameNumber);
        
        String str;
        if (params != null && (str = params.get("radius")) != null) {
            // Integer.parseInt throws NumberFormatException for text that is not a whole number,
            // leaving radius unchanged.
            radius = Integer.parseInt(str);
        }
        else {
            radius = 5;
        }
    }


    /**
     * The variance per channel is the mean of c squared minus the squared mean, and abs keeps it
     * non-negative when rounding makes that difference slightly negative. min_sigma2 starts at
     * 100, above any summed variance of colors in [0,1] (at most 0.75), so the first quadrant
     * always sets result. When variances are equal, the strict comparison keeps the earlier
     * quadrant. Output alpha is fixed at 1.
     */
    private static final String ITEM_FRAGMENT_SHADER = "\n" +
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
    		"        vec3 sc = abs(s[k] / n - mc * mc); \n" +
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
    		"}  \n";
    
}
