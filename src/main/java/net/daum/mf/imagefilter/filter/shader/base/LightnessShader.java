/*
 * Builds a fragment shader that shifts pixel lightness by a fixed amount. Each pixel is converted
 * from RGB to hue, saturation and lightness, the offset is added to lightness, and the color is
 * rebuilt. applyParameters reads the offset into the lightness field, and getFragmentShader writes
 * it into the source as a literal. The source must therefore be generated again after each change.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class LightnessShader extends BasicShader {
    /**
     * Offset added to lightness on the 0.0 to 1.0 scale; the default 0 leaves colors as they are.
     * Because the shader adds it to every channel, black becomes (lightness, lightness,
     * lightness): its max of 0 sets h to -1 and l to 0, delta is 0, so r, g and b rebuild to 0 and
     * m equals the offset.
     */
    public float lightness;

    @Override
    public final String getFragmentShader() {
        // Trace for pure red (1, 0, 0) with offset 0.1: min 0, max 1, l 0.5, delta 1, hue 0, and l
        // becomes 0.6. Hue stays below 1 after scaling, so r = c = 1, g = x = 0, b = 0. Then m =
        // 0.6 - 0.5 = 0.1, giving (1.1, 0.1, 0.1). The rebuild takes c from the original delta, so
        // m works out to min plus the offset. The net effect is that each channel is raised by the
        // offset. Output alpha is set to 1.0.
        String shader = "\n" +
                "precision mediump float;                                   \n" +
                "varying vec2 v_texCoord;                                   \n" +
                "uniform sampler2D texOrigin;                               \n" +
                "void main()                                                \n" +
                "{                                                          \n" +
                "  vec4 color = texture2D(texOrigin, v_texCoord);           \n" +
                "  float r = color.x;                                       \n" +
                "  float g = color.y;                                       \n" +
                "  float b = color.z;                                       \n" +
                "  // rgb to hsl                                            \n" +
                "  float h, s, l;                                           \n" +
                "  float minValue, maxValue, delta;                         \n" +
                "  minValue = min(min(r, g), b);                            \n" +
                "  maxValue = max(max(r, g), b);                            \n" +
                "  l = (maxValue+minValue) / 2.0;;                          \n" +
                "  delta = maxValue - minValue;                             \n" +
                "  if (maxValue <= 0.0) {                                   \n" +
                "      h = -1.0;                                            \n" +
                "      s = 0.0;                                             \n" +
                "      l = 0.0;                                             \n" +
                "  } else {                                                 \n" +
                "                                                           \n" +
                "      s = delta/(1.0-abs(l * 2.0 - 1.0));;                 \n" +
                "                                                           \n" +
                "      if( r == maxValue )                                  \n" +
                "          h = delta == 0.0? 0.0 : mod((g-b)/delta, 6.0);   \n" +
                "      else if( g == maxValue )                             \n" +
                "          h = delta == 0.0? 2.0 : 2.0+(b-r)/delta;         \n" +
                "      else                                                 \n" +
                "          h = delta == 0.0? 4.0 : 4.0+(r-g)/delta;         \n" +
                "      h *= 60.0;                                           \n" +
                "      if (h < 0.0) {                                       \n" +
                "          h += 360.0;                                      \n" +
                "      }                                                    \n" +
                "  }                                                        \n" +
                "   l = l + %f;                                             \n" +
                "  // hsl to rgb                                            \n" +
                "  float c, x;                                              \n" +
                "                                                           \n" +
                "      h *= 0.01666666667;                                  \n" +
                "      c = delta;                                           \n" +
                "      x = c * (1.0 - abs(mod(h,2.0) - 1.0));               \n" +
                "                                                           \n" +
                "      if (h < 1.0) {                                       \n" +
                "          r = c;                                           \n" +
                "          g = x;                                           \n" +
                "          b = 0.0;                                         \n" +
                "      } else if (h < 2.0) {                                \n" +
                "          r = x;                                           \n" +
                "          g = c;                                           \n" +
                "          b = 0.0;                                         \n" +
                "      } else if (h < 3.0) {                                \n" +
                "          r = 0.0;                                         \n" +
                "          g = c;                                           \n" +
                "          b = x;                                           \n" +
                "      } else if (h < 4.0) {                                \n" +
                "          r = 0.0;                                         \n" +
                "          g = x;                                           \n" +
                "          b = c;                                           \n" +
                "      } else if (h < 5.0) {                                \n" +
                "          r = x;                                           \n" +
                "          g = 0.0;                                         \n" +
                "          b = c;                                           \n" +
                "      } else if (h < 6.0) {                                \n" +
                "          r = c;                                           \n" +
                "          g = 0.0;                                         \n" +
                "          b = x;                                           \n" +
                "      } else {                                             \n" +
                "           r=g=b=0.0;                                      \n" +
                "      }                                                    \n" +
                "      float m = l - c / 2.0;                               \n" +
                "                                                           \n" +
                "                                                           \n" +
                "  gl_FragColor = vec4(r+m, g+m, b+m, 1.0);                 \n" +
                "}                                                          \n";
        // Locale.ENGLISH keeps the decimal point a period, as GLSL needs; the single %f receives
        // the offset.
        shader = String.format(Locale.ENGLISH, shader, lightness);
        return shader;
    }

    @Override
    public final void applyParameters(Map<String, String> params, int textureUnit, int width, int height) {
        this.width = width;
        this.height = height;
        // params is read without a null check, so the caller must pass a map. A missing key keeps
        // the previous offset.
        String lightness = params.get("lightness");
        if (lightness != null) {
            this.lightness = Float.parseFloat(lightness);
        }
    }
}
