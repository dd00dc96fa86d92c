/*
 * Builds a bilateral-filter fragment shader as GLSL source text. applyParameters turns the
 * "threshold" and "radius" strings into the three public fields, and getFragmentShader then
 * formats those fields, plus the inherited width and height, into the template. Each output pixel
 * is a weighted average of a square window around it. A neighbour's weight shrinks both with its
 * distance in pixels and with its color distance from the centre pixel, so large color jumps stay
 * sharp. Call applyParameters before getFragmentShader, because on a new instance the fields are
 * still zero.
 */
package net.daum.mf.imagefilter.filter.shader.mask;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class SurfaceBlurShader extends BasicShader {
    
    /**
     * Half-width of the sampling window in pixels; the shader loops over (2*radius+1) squared
     * texels, so the default 3 gives 49 texture reads per output pixel.
     */
    public int radius;
    public float spatialSigma;
    public float rangeSigma;
    
    @Override
    public final String getFragmentShader() {
        // Bilateral filter
        return String.format(Locale.ENGLISH, ITEM_FRAGMENT_SHADER, width, height, radius, rangeSigma, spatialSigma); 
    }
    
    @Override
    public final void applyParameters(Map<String, String> params, int screenWidth, int screenHeight, int frameNumber) {
        super.applyParameters(params, screenWidth, screenHeight, frameNumber);
        
        // Both defaults are restored on every call, so a key left out of a later params map falls
        // back to 3 and 5 rather than keeping an earlier value.
        radius = 3;     // 기본값 3이 적당해보인다. 
        float threshold = 5.0F;
        if (params != null && params.get("threshold") != null) {
            // Float.parseFloat throws NumberFormatException for text that is not a number, which
            // ends the call before the sigmas are recomputed.
            threshold = Float.parseFloat(params.get("threshold"));     // TODO 파라미터 범위 역시 결정 필요.
        }
        
        if (params != null && params.get("radius") != null) {
            radius = Integer.parseInt(params.get("radius"));
        }
        
        // With the default radius 3 this is 0.2 - 3*0.004 = 0.188, so a wider window narrows the
        // color tolerance.
        rangeSigma = 0.2f - radius * 0.004f;    // 색상 거리에 대한 시그마
        // The default threshold 5 gives 5*0.46 - 0.906 = 1.394 pixels.
        spatialSigma = threshold * 0.46f - 0.906f;   // 위치 거리에 대한 시그마
    }

    /**
     * Locale.ENGLISH in String.format keeps a dot as the decimal separator in these GLSL literals.
     * gaussian treats a zero sigma as "exact match only", and because it squares r, a negative
     * sigma acts like its absolute value. The centre texel always gets weight 1 from both factors,
     * so nrm is at least 1 and the final division never divides by zero.
     */
    private static final String ITEM_FRAGMENT_SHADER = "\n" +
            "  precision mediump float;                                                    \n" +
            "  uniform sampler2D texOrigin;                                                \n" +
            "  varying vec2 v_texCoord;                                                    \n" +
            "  float gaussian(float l, float r) {                                          \n" +
            "      if (r == 0.0) return (l == 0.0) ? 1.0 : 0.0;                            \n" +
            "      return exp(-l*l/(2.0*r*r));                                             \n" +
            "  }                                                                           \n" +
            "  void main() {                                                               \n" +
            "      float imageWidth = %f;                                                  \n" +
            "      float imageHeight = %f;                                                 \n" +
            "      int blurRadius = %d;                                                    \n" +
            "      float rIntensity = %f;                                                  \n" +    // rangeSigma
            "      float rGeometric = %f;                                                  \n" +    // spatialSigma
            "      float sx = 1.0/imageWidth;                                              \n" +
            "      float sy = 1.0/imageHeight;                                             \n" +
            "      vec4 outCol = vec4(0.0, 0.0, 0.0, 0.0);                                 \n" +
            "      vec4 refCol = texture2D(texOrigin, v_texCoord);                         \n" +
            "      float nrm = 0.0;                                                        \n" +
            "      for(int i=-blurRadius; i<=blurRadius; i++) {                            \n" +
            "          for(int j=-blurRadius; j<=blurRadius; j++) {                        \n" +
            "              vec4 col = texture2D(texOrigin, v_texCoord + vec2(float(j)*sx, float(i)*sy), 0.0);  \n" +
            "              float a = gaussian( distance(col, refCol), rIntensity );        \n" +    // 거리와 색상에 대한 계산
            "              float b = gaussian( length(vec2(j, i)), rGeometric );           \n" +    // 위치에 대한 계산
            "              outCol += col * a * b;                                          \n" +
            "              nrm += a * b;                                                   \n" +
            "          }                                                                   \n" +
            "      }                                                                       \n" +
            "      gl_FragColor = outCol / nrm;                                            \n" +
            "  }                                                                           \n";

}
