/*
 * Builds a frosted-glass shader that displaces each pixel by a pseudo-random amount taken from the
 * image itself. applyParameters sets the two displacement multipliers, defaulting each to 3 when
 * its key is missing, and getFragmentShader formats them together with the inherited width and
 * height into the GLSL. In the shader the multipliers are divided by the image size, so they act
 * as pixel counts. frost then blends two nearby samples chosen from a 3x3 pattern by the noise
 * value.
 */
package net.daum.mf.imagefilter.filter.shader.special;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class FrostShader extends BasicShader {
    
    public double offsetMultiplierX;
    public double offsetMultiplierY;

    @Override
    public final String getFragmentShader() {
        return String.format(Locale.ENGLISH, ITEM_FRAGMENT_SHADER, width, height, offsetMultiplierX, offsetMultiplierY); 
    }

    @Override
    public final void applyParameters(Map<String, String> params, int screenWidth, int screenHeight, int frameNumber) {
        super.applyParameters(params, screenWidth, screenHeight, frameNumber);
        
        String str;
        if (params != null && (str = params.get("offsetMultiplierX")) != null) {
            // Double.parseDouble throws NumberFormatException for text that is not a number, so
            // offsetMultiplierY is then left as it was.
            offsetMultiplierX = Double.parseDouble(str);      // TODO 범위 결정.
        }
        else {
            offsetMultiplierX = 3.0d;       // TODO 기본값 결정
        }
        
        if (params != null && (str = params.get("offsetMultiplierY")) != null) {
            offsetMultiplierY = Double.parseDouble(str);      // TODO 범위 결정.
        }
        else {
            offsetMultiplierY = 3.0d;       // TODO 기본값 결정
        }
    }

    /**
     * Noise is the red channel read at 0.415 times the coordinate, wrapped by mod into repeating
     * bands of width 1/9 and scaled to [0,1), then to [0,8) inside frost. Example: a noise of 0.5
     * gives 4.0, so weight2 is 0 and offset1 uses cell 4: x = 4 mod 3 - 1 = 0 and y = 4/3 - 1 ≈
     * 0.33 texel steps; offset2 uses cell 5: x = 1, y ≈ 0.67. weight1 and weight2 always sum to 1.
     */
    private static final String ITEM_FRAGMENT_SHADER = "\n" +
            "precision mediump float;   \n" +
            "uniform sampler2D texOrigin;   \n" +
            "varying vec2 v_texCoord;   \n" +
            "   \n" +
            "vec4 frost(sampler2D tex, vec2 coord, float noise, vec2 texelOffset)   \n" +
            "{  \n" +
            "    // http://www.geeks3d.com/20101228/shader-library-frosted-glass-post-processing-shader-glsl/   \n" +
            "    float increasedNoise = noise * 8.0;    \n" +
            "    float weight2 = fract(increasedNoise); \n" +
            "    float weight1 = 1.0 - weight2; \n" +
            "       \n" +
            "    float integralNoise = floor(increasedNoise);   \n" +
            "    vec2 offset1;  \n" +
            "    offset1.x = (mod(integralNoise, 3.0) - 1.0) * texelOffset.x;   \n" +
            "    offset1.y = (integralNoise / 3.0 - 1.0) * texelOffset.y;   \n" +
            "       \n" +
            "    integralNoise += 1.0;  \n" +
            "    vec2 offset2;  \n" +
            "    offset2.x = (mod(integralNoise, 3.0) - 1.0) * texelOffset.x;   \n" +
            "    offset2.y = (integralNoise / 3.0 - 1.0) * texelOffset.y;   \n" +
            "       \n" +
            "    vec4 result = texture2D(tex, coord + offset1) * weight1;   \n" +
            "    result += texture2D(tex, coord + offset2) * weight2;   \n" +
            "       \n" +
            "    return result; \n" +
            "}  \n" +
            "   \n" +
            "void main()    \n" +
            "{  \n" +
            "    float width = %f;  \n" +
            "    float height = %f; \n" +
            "    float offsetMultiplierX = %f;  \n" +
            "    float offsetMultiplierY = %f;  \n" +
            "       \n" +
            "    vec2 texelOffset = vec2(offsetMultiplierX / width, offsetMultiplierY / height);    \n" +
            "    float noiseSeed = 0.415;    // 0.0 ~ 1.0. 기본값: 0.415    \n" +
            "       \n" +
            "    float noise = texture2D(texOrigin, noiseSeed * v_texCoord).r;  \n" +
            "    noise = mod(noise, 0.111111) / 0.111111;   \n" +
            "       \n" +
            "    gl_FragColor = frost(texOrigin, v_texCoord, noise, texelOffset);   \n" +
            "}  \n";
    
}
