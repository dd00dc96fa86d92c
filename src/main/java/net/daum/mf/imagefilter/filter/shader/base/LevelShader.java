/*
 * Builds a fragment shader that applies a levels adjustment to each color channel. The input range
 * [inMin, inMax] is stretched to [0, 1], raised to the power 1/inMid, and then mapped linearly
 * onto [outMin, outMax]. applyParameters reads string parameters into the fifteen public fields.
 * getFragmentShader then writes those field values into the shader source as literals, so a change
 * takes effect only when the source is generated again after the call. The defaults leave every
 * channel unchanged.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class LevelShader extends BasicShader {

    /**
     * Range bounds are fractions of full intensity, from 0.0 to 1.0. applyParameters fills them
     * from 0 to 255 values divided by 255, so 51 becomes 0.2.
     */
    public float rInMin = 0.0f;
    /**
     * The mid value is a gamma exponent, not a level. The shader computes pow(x, 1.0 / mid), so
     * 1.0 keeps the ramp straight, 2.0 brightens midtones (0.25 becomes 0.5), and values below 1.0
     * darken them.
     */
    public float rInMid = 1.0f;
    public float rInMax = 1.0f;
    public float rOutMin = 0.0f;
    public float rOutMax = 1.0f;

    public float gInMin = 0.0f;
    public float gInMid = 1.0f;
    public float gInMax = 1.0f;
    public float gOutMin = 0.0f;
    public float gOutMax = 1.0f;

    public float bInMin = 0.0f;
    public float bInMid = 1.0f;
    public float bInMax = 1.0f;
    public float bOutMin = 0.0f;
    public float bOutMax = 1.0f;

    @Override
    public final String getFragmentShader() {
        // For the input range, a channel of 0.5 with min 0.2 and max 0.8 gives (0.5 - 0.2) / 0.6 =
        // 0.5. Values below min clamp to 0 and values above max clamp to 1 before gamma. mix then
        // places the result between outMin and outMax, so 0.5 with outputs 0.1 and 0.9 ends at 0.1
        // + 0.5 * 0.8 = 0.5. Output alpha is fixed at 1.0 and the source alpha is dropped.
        String shader = "\n" +
                "precision highp float;                                                                                                                             \n" +
                "varying vec2 v_texCoord;                                                                                                                           \n" +
                "uniform sampler2D texOrigin;                                                                                                                       \n" +
                "vec3 GammaCorrection(vec3 color, vec3 gamma){                                                                                                      \n" +
                "    return pow(color, 1.0 / gamma);                                                                                                                \n" +
                "}                                                                                                                                                  \n" +
                "vec3 LevelsControlInputRange(vec3 color, vec3 minInput, vec3 maxInput){                                                                            \n" +
                "    return min(max(color - minInput, vec3(0.0)) / (maxInput - minInput), vec3(1.0));                                                               \n" +
                "}                                                                                                                                                  \n" +
                "vec3 LevelsControlInput(vec3 color, vec3 minInput, vec3 gamma, vec3 maxInput){                                                                     \n" +
                "    return GammaCorrection(LevelsControlInputRange(color, minInput, maxInput), gamma);                                                             \n" +
                "}                                                                                                                                                  \n" +
                "vec3 LevelsControlOutputRange(vec3 color, vec3 minOutput, vec3 maxOutput){                                                                         \n" +
                "    return mix(minOutput, maxOutput, color);                                                                                                       \n" +
                "}                                                                                                                                                  \n" +
                "vec3 LevelsControl(vec3 color, vec3 minInput, vec3 gamma, vec3 maxInput, vec3 minOutput, vec3 maxOutput){                                          \n" +
                "    return LevelsControlOutputRange(LevelsControlInput(color, minInput, gamma, maxInput), minOutput, maxOutput);                                   \n" +
                "}                                                                                                                                                  \n" +
                "void main() {                                                                                                                                      \n" +
                "    vec4 color = texture2D(texOrigin, v_texCoord);                                                                                                 \n" +
                "    gl_FragColor = vec4(LevelsControl(color.rgb, vec3(%f, %f, %f), vec3(%f, %f, %f), vec3(%f, %f, %f), vec3(%f, %f, %f), vec3(%f, %f, %f)), 1.0);  \n" +
                "}                                                                                                                                                  \n";
        // Locale.ENGLISH keeps the decimal separator a period, as GLSL requires; a locale that
        // writes commas would break the vec3 literals. Each %f prints six decimals. The arguments
        // are grouped by role, three channels at a time, in the order LevelsControl takes them:
        // input minimum, gamma, input maximum, output minimum, output maximum.
        shader = String.format(Locale.ENGLISH, shader,
                rInMin, gInMin, bInMin,
                rInMid, gInMid, bInMid,
                rInMax, gInMax, bInMax,
                rOutMin, gOutMin, bOutMin,
                rOutMax, gOutMax, bOutMax);
        return shader;
    }

    @Override
    public final void applyParameters(Map<String, String> params, int textureUnit, int width, int height) {
        // The size is stored before any parsing, so it updates even when params is null.
        this.width = width;
        this.height = height;

        // A null map leaves all levels as they were. A missing key leaves only that field
        // unchanged, so earlier values persist across calls.
        if (params != null) {
            String r_in_min = params.get("r_in_min");
            String r_in_mid = params.get("r_in_mid");
            String r_in_max = params.get("r_in_max");
            String r_out_min = params.get("r_out_min");
            String r_out_max = params.get("r_out_max");
            String g_in_min = params.get("g_in_min");
            String g_in_mid = params.get("g_in_mid");
            String g_in_max = params.get("g_in_max");
            String g_out_min = params.get("g_out_min");
            String g_out_max = params.get("g_out_max");
            String b_in_min = params.get("b_in_min");
            String b_in_mid = params.get("b_in_mid");
            String b_in_max = params.get("b_in_max");
            String b_out_min = params.get("b_out_min");
            String b_out_max = params.get("b_out_max");
            String a_in_min = params.get("a_in_min");
            String a_in_mid = params.get("a_in_mid");
            String a_in_max = params.get("a_in_max");
            String a_out_min = params.get("a_out_min");
            String a_out_max = params.get("a_out_max");

            // Bounds are divided by 255 to turn 0 to 255 levels into shader fractions. The mid
            // keys are parsed as they are because they are gamma exponents. A non-numeric value
            // makes Float.parseFloat throw NumberFormatException, and any fields parsed before it
            // have already changed.
            if (r_in_min != null) this.rInMin = Float.parseFloat(r_in_min) / 255;
            if (r_in_mid != null) this.rInMid = Float.parseFloat(r_in_mid);
            if (r_in_max != null) this.rInMax = Float.parseFloat(r_in_max) / 255;
            if (r_out_min != null) this.rOutMin = Float.parseFloat(r_out_min) / 255;
            if (r_out_max != null) this.rOutMax = Float.parseFloat(r_out_max) / 255;
            if (g_in_min != null) this.gInMin = Float.parseFloat(g_in_min) / 255;
            if (g_in_mid != null) this.gInMid = Float.parseFloat(g_in_mid);
            if (g_in_max != null) this.gInMax = Float.parseFloat(g_in_max) / 255;
            if (g_out_min != null) this.gOutMin = Float.parseFloat(g_out_min) / 255;
            if (g_out_max != null) this.gOutMax = Float.parseFloat(g_out_max) / 255;
            if (b_in_min != null) this.bInMin = Float.parseFloat(b_in_min) / 255;
            if (b_in_mid != null) this.bInMid = Float.parseFloat(b_in_mid);
            if (b_in_max != null) this.bInMax = Float.parseFloat(b_in_max) / 255;
            if (b_out_min != null) this.bOutMin = Float.parseFloat(b_out_min) / 255;
            if (b_out_max != null) this.bOutMax = Float.parseFloat(b_out_max) / 255;

            // a_* keys set all three channels at once
            if (a_in_min != null) this.rInMin = this.gInMin = this.bInMin = Float.parseFloat(a_in_min) / 255;
            // These lines run after the per-channel keys, so an a_* value wins over an r_, g_ or
            // b_ value for the same setting. For example, a_in_mid of 2 gives all three channels
            // gamma 2 even when r_in_mid is also present.
            if (a_in_mid != null) this.rInMid = this.gInMid = this.bInMid = Float.parseFloat(a_in_mid);
            if (a_in_max != null) this.rInMax = this.gInMax = this.bInMax = Float.parseFloat(a_in_max) / 255;
            if (a_out_min != null) this.rOutMin = this.gOutMin = this.bOutMin = Float.parseFloat(a_out_min) / 255;
            if (a_out_max != null) this.rOutMax = this.gOutMax = this.bOutMax = Float.parseFloat(a_out_max) / 255;
        }
    }
}
