/*
 * Brightness filter that inverts each channel, raises it to an exponent w and inverts again, so
 * out = 1 - (1 - c)^w with the same w for red, green and blue. w comes from a fixed table indexed
 * by brightness + 150. applyParameters sets brightness from the "brightness" parameter, and
 * getFragmentShader must be called after it for the new exponent to reach the GLSL source. Output
 * alpha is always 1, because the powered vector gets alpha 0.0 before the final inversion.
 */
package net.daum.mf.imagefilter.filter.shader.base;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class BrightnessShader extends BasicShader {
    /**
     * Defaults to 0, which selects table entry 150; it keeps its value across calls when the
     * parameter is absent.
     */
    public int brightness;
    @Override
    public final String getFragmentShader() {
        // The three %f placeholders all receive the same w. Because 1 - c lies in 0..1, an
        // exponent above 1 shrinks (1 - c)^w and brightens, and one below 1 darkens: c 0.5 with w
        // 2 gives 1 - 0.25 = 0.75, and with w 0.5 gives about 1 - 0.707 = 0.293.
        String SHADER = "\n" +
                "precision mediump float;                                  \n" +
                "uniform sampler2D texOrigin;                              \n" +
                "varying vec2 v_texCoord;                                  \n" +
                "                                                          \n" +
                "void main() {                                             \n" +
                "   vec4 color = texture2D(texOrigin, v_texCoord);         \n" +
                "   color = 1.0 - color;                                   \n" +
                "   color = vec4(pow(color.x, %f), pow(color.y, %f),pow(color.z, %f), 0.0);      \n" +
                "   gl_FragColor = 1.0 - color;                                  \n" +
                "}                                                         \n";
        // Exponents rise monotonically, with some repeats, from about 0.27 to about 3.69, so
        // higher brightness values give larger exponents and brighter output; the first entry
        // belongs to brightness -150.
        double[] weight = {0.274204,0.274204,0.277553,0.279024,
                0.279024,0.284258,0.286457,0.289693,
                0.289693,0.289693,0.292831,0.292831,
                0.299945,0.299945,0.299945,0.303219,
                0.309794,0.309794,0.309794,0.313288,
                0.316861,0.317163,0.320415,0.324153,
                0.324153,0.328088,0.332783,0.332783,
                0.336591,0.340371,0.340371,0.344001,
                0.345307,0.352488,0.352488,0.352488,
                0.361666,0.361666,0.366302,0.372164,
                0.372164,0.376224,0.381389,0.381389,
                0.388199,0.392773,0.398724,0.399361,
                0.40453,0.41237,0.418233,0.426074,
                0.427348,0.434025,0.435537,0.443259,
                0.443259,0.443259,0.453922,0.453922,
                0.453922,0.460612,0.468817,0.468817,
                0.474377,0.479379,0.479379,0.485901,
                0.491151,0.491151,0.496762,0.501999,
                0.506064,0.508897,0.512811,0.518663,
                0.525477,0.525477,0.532472,0.53676,
                0.542879,0.542879,0.548538,0.554622,
                0.554622,0.562738,0.562738,0.56882,
                0.575697, 0.581049, 0.585472, 0.590659,
                0.594169,0.599872,0.601315,0.607895,
                0.614243, 0.615377,0.621111,0.628528,
                0.634108,0.635721,0.642667,0.648923,
                0.655731,0.655731,0.663124,0.66889,
                0.676584,0.67796,0.684457,0.692995,
                0.699295,0.707709,0.707709,0.715815,
                0.722017,0.729923,0.73206,0.745708, 0.747381,
                0.754144,0.762773,  0.770413,0.779421,
                0.779421,0.78802,0.796177,0.804504, 0.813669,0.814995,
                0.824402, 0.832639, 0.841043, 0.849618,0.859108,
                0.867304,0.877195,0.885742, 0.888102,0.897669,0.907445,
                0.916595, 0.926789, 0.936335, 0.946976,0.956944,0.967125,
                0.977525,0.988151,0.99901,1.01011,1.015238,1.027759,1.034136,1.044942,
                1.057092,1.068386, 1.079923, 1.090522, 1.102546,
                1.114837,1.126136,1.137666,1.140261,1.153413,
                1.164154,1.177867,  1.190486, 1.201933,1.215077,
                1.227004,1.230023, 1.243792,1.256292,
                1.270659,  1.283708,1.295347,1.298712,1.310627,
                1.326271,1.340493,1.353191,1.369874,
                1.369874,1.386974,1.398612,1.41244,1.430626,
                1.443013,1.447189,1.461999,1.474937,
                1.49478,1.49478,1.510585,  1.524402,1.543221,
                1.557644,1.562511, 1.577298, 1.589837,
                1.607728,1.612915,1.628676,1.644748,1.652904,1.666678,1.683513,1.700692,
                1.706496,1.721182,1.721182,1.748263,1.760575,1.779371,1.801813,1.801813,
                1.818193,1.841632,1.841632,1.862209,1.886804,1.901152,1.901152,1.926794,
                1.949329,1.964648,1.976296,1.992043,2.012084,2.012084,2.036671,2.036671,
                2.083345,2.087694,2.109716,2.132207,2.136763,2.159838,2.192994,2.202654,
                2.202654,2.257347,2.257347,2.257347,2.304158,2.304158,2.341931,2.347429,
                2.392355,2.392355,2.4331,2.469146,2.506276,2.506276,2.544539,2.583989,
                2.61781,2.659584,2.659584,2.688181,2.724804,2.754829,2.785524,2.801129,
                2.832869,2.865337,2.906984,2.906984,2.906984,2.941184,2.967366,3.00301,
                3.00301,3.048787,3.086426,3.086426,3.154579,3.154579,3.154579,3.154579,
                3.23625,3.23625,3.23625,3.300334,3.333337,3.333337,3.378381,3.412972,
                3.412972,3.412972,3.448278,3.508773,3.521128,3.58423,3.58423,3.58423,
                3.636364,3.636364,3.690036};
        // A brightness below -150, or one whose offset passes the end of the table, throws
        // ArrayIndexOutOfBoundsException here.
        double w = weight[brightness + 150];
        // Locale.ENGLISH keeps the decimal separator a period, which GLSL needs for float
        // literals; %f writes six decimals.
        return String.format(Locale.ENGLISH, SHADER, w,w,w);
    }

    @Override
    public final void applyParameters(Map<String, String> params, int method, int width, int height){
        super.applyParameters(params, method, width, height);

        // params must be non-null here. A missing key keeps the previous brightness, and
        // non-integer text throws NumberFormatException.
        String brightnessParam = params.get("brightness");
        if(brightnessParam != null)
            brightness = Integer.parseInt(brightnessParam);
    }

}
