/*
 * Builds a GLSL fragment shader that converts each texel to HSL, shifts the hue, scales the
 * saturation and offsets the lightness, then converts back and keeps alpha. applyParameters stores
 * the three values from a parameter map. getFragmentShader bakes the current values into the
 * source as constants, so the source has to be built again after the parameters change.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

/**
 * Hue, saturation and lightness in one pass: hue turns by hue degrees (-180 to 180), saturation and
 * lightness move by saturation and lightness percent (-100 to 100).
 */
public class HSLShader extends BasicShader {
    /**
     * Degrees. The default 0 leaves hue unchanged.
     */
    public float hue;
    /**
     * Percent. 0 keeps saturation; -100 gives a factor of 0, which hsl2rgb renders as grey.
     */
    public float saturation;
    /**
     * Percent of full lightness added to l. 100 clamps l to 1, which gives white, and -100 gives
     * black.
     */
    public float lightness;

    @Override
    public final String getFragmentShader() {
        String shader = "precision mediump float;\n" +
                "uniform sampler2D texOrigin;\n" +
                "varying vec2 v_texCoord;\n" +
                "vec3 rgb2hsl(vec3 c) {\\n" +
                "  float maxValue = max(max(c.r, c.g), c.b);\\n" +
                "  float minValue = min(min(c.r, c.g), c.b);\\n" +
                "  float l = (maxValue + minValue) / 2.0;\\n" +
                "  float delta = maxValue - minValue;\\n" +
                "  float h = 0.0;\\n" +
                "  float s = 0.0;\\n" +
                "  if (delta > 0.0) {\\n" +
                "    s = l > 0.5 ? delta / (2.0 - maxValue - minValue) : delta / (maxValue + minValue);\\n" +
                "    if (maxValue == c.r) {\\n" +
                "      h = (c.g - c.b) / delta + (c.g < c.b ? 6.0 : 0.0);\\n" +
                "    } else if (maxValue == c.g) {\\n" +
                "      h = (c.b - c.r) / delta + 2.0;\\n" +
                "    } else {\\n" +
                "      h = (c.r - c.g) / delta + 4.0;\\n" +
                "    }\\n" +
                "    h /= 6.0;\\n" +
                "  }\\n" +
                "  return vec3(h, s, l);\\n" +
                "}\\n" +
                "float hue2rgb(float p, float q, float t) {\\n" +
                "  t = fract(t);\\n" +
                "  if (t < 1.0 / 6.0) return p + (q - p) * 6.0 * t;\\n" +
                "  if (t < 0.5) return q;\\n" +
                "  if (t < 2.0 / 3.0) return p + (q - p) * (2.0 / 3.0 - t) * 6.0;\\n" +
                "  return p;\\n" +
                "}\\n" +
                "vec3 hsl2rgb(vec3 hsl) {\\n" +
                "  if (hsl.y <= 0.0) return vec3(hsl.z);\\n" +
                "  float q = hsl.z < 0.5 ? hsl.z * (1.0 + hsl.y) : hsl.z + hsl.y - hsl.z * hsl.y;\\n" +
                "  float p = 2.0 * hsl.z - q;\\n" +
                "  return vec3(hue2rgb(p, q, hsl.x + 1.0 / 3.0), hue2rgb(p, q, hsl.x), hue2rgb(p, q, hsl.x - 1.0 / 3.0));\\n" +
                "}\\n" +
                "void main() {\n" +
                "  vec4 color = texture2D(texOrigin, v_texCoord);\n" +
                "  vec3 hsl = rgb2hsl(color.rgb);\n" +
                "  hsl.x = fract(hsl.x + %f);\n" +
                "  hsl.y = clamp(hsl.y * %f, 0.0, 1.0);\n" +
                "  hsl.z = clamp(hsl.z + %f, 0.0, 1.0);\n" +
                "  gl_FragColor = vec4(hsl2rgb(hsl), color.a);\n" +
                "}\n";
        // Locale.ENGLISH keeps a decimal point that GLSL accepts. Hue 90 gives 1.25, and fract(h +
        // 1.25) turns the hue a quarter. The added 1 keeps the constant positive, so -90 gives
        // 0.75. Saturation 50 gives a factor of 1.5, and lightness 20 adds 0.2.
        return String.format(Locale.ENGLISH, shader,
                hue / 360.0f + 1.0f, 1.0f + saturation / 100.0f, lightness / 100.0f);
    }

    @Override
    public final void applyParameters(Map<String, String> params, int textureUnit, int width, int height) {
        // The texture size is stored on the shader along with the colour values.
        this.width = width;
        this.height = height;
        String hue = params.get("hue");
        // A missing key keeps the previous value, so a partial map changes only the parameters it
        // names. A non-numeric value throws NumberFormatException.
        if (hue != null) {
            this.hue = Float.parseFloat(hue);
        }
        String saturation = params.get("saturation");
        if (saturation != null) {
            this.saturation = Float.parseFloat(saturation);
        }
        String lightness = params.get("lightness");
        if (lightness != null) {
            this.lightness = Float.parseFloat(lightness);
        }
    }
}
