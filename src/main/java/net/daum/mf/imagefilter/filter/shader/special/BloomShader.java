/*
 * Builds a glow shader whose single intensity parameter is written into the GLSL as a literal;
 * applyParameters sets it from "intensity" or resets it to 0.18. Each pixel sums a 7x7 grid of
 * samples spaced 0.004 texture units apart, weighted more heavily near the centre. It scales that
 * sum by intensity and adds its square, times a small red-dependent factor, to the original color.
 */
package net.daum.mf.imagefilter.filter.shader.special;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class BloomShader extends BasicShader {
    
    public double intensity;

    @Override
    public final String getFragmentShader() {
        return String.format(Locale.ENGLISH, ITEM_FRAGMENT_SHADER, intensity); 
    }

    @Override
    public final void applyParameters(Map<String, String> params, int screenWidth, int screenHeight, int frameNumber) {
        super.applyParameters(params, screenWidth, screenHeight, frameNumber);
        
        String str;
        if (params != null && (str = params.get("intensity")) != null) {
            intensity = Double.parseDouble(str);   // TODO 파라미터 범위 결정
        }
        else {
            intensity = 0.18d;
        }

    }

    private static final String ITEM_FRAGMENT_SHADER = "\n" +
            "precision mediump float;   \n" +
            "uniform sampler2D texOrigin;   \n" +
            "varying vec2 v_texCoord;   \n" +
            "   \n" +
            "vec4 bloom(sampler2D tex, vec2 coord, float intensity) \n" +
            "{  \n" +
            "    vec4 sum = vec4(0.0);  \n" +
            "    for (int y = -3; y <= 3; y++) {    \n" +
            "        for (int x = -3; x <= 3; x++) {    \n" +
            "            vec2 offset = vec2(x, y);  \n" +
            "            /* \n" +
            "            float weight = (4.4 - length(offset)) * 0.6;   \n" +
            "            /*/    \n" +
            "            float weight = (1.1 - smoothstep(0.0, 4.24264, length(offset))) * 2.4; \n" +
            "            //*/   \n" +
            "            sum += texture2D(tex, coord + offset * 0.004) * weight;    \n" +
            "        }  \n" +
            "    }  \n" +
            "    sum *= intensity;  \n" +
            "       \n" +
            "    vec4 texColor = texture2D(tex, coord); \n" +
            "    vec4 result = texColor + sum * sum * (-0.0045 * texColor.r + 0.012);   \n" +
            "       \n" +
            "    return result; \n" +
            "}  \n" +
            "   \n" +
            "void main()    \n" +
            "{  \n" +
            "    float intensity = %f;  \n" +
            "    gl_FragColor = bloom(texOrigin, v_texCoord, intensity);    \n" +
            "}  \n";
    
}
