/*
 * Builds a GLSL ES fragment shader that produces a high-pass image. Each pixel is the original
 * minus a 5x5 weighted blur of its neighbourhood, shifted up by 0.5 so that smooth areas come out
 * near mid-grey. applyParameters stores the output size, which getFragmentShader prints into the
 * source as the texel step, so it has to be applied before the source is fetched.
 */
package net.daum.mf.imagefilter.filter.shader.mask;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class HighPassShader extends BasicShader {
	/**
	 * Neighbour coordinates are clamped to [0,1], so border pixels repeat edge texels. The outer
	 * loop steps x and the inner loop steps y, filling c in column order. The mask is symmetric,
	 * so this gives the same sum as row order. The 25 weights add to 0.987, so a flat region of
	 * value 0.6 gives 0.6 - 0.5922 + 0.5 = 0.5078. Alpha goes through the same formula: a fully
	 * opaque region ends at 1 - 0.987 + 0.5 = 0.513.
	 */
	@Override
	public final String getFragmentShader() {
		// Locale.ENGLISH keeps decimal points as dots in the printed width and height, which fill
		// the two %f slots in that order.
		String shader = String.format(Locale.ENGLISH, ""
				+ "\nprecision highp float;             "
				+ "\nuniform sampler2D texOrigin;       "
				+ "\nvarying vec2 v_texCoord;           "
				+ "\n                                   "
				+ "\nvoid main() {                      "
				+ "\n                                   "
				+ "\n   float pixelOffsetX = 1.0 / %f;  "
				+ "\n   float pixelOffsetY = 1.0 / %f;  "
				+ "\n   float masks[25];                "
				+ "\n   masks[0] = 0.003;               "
				+ "\n   masks[1] = 0.013;               "
				+ "\n   masks[2] = 0.022;               "
				+ "\n   masks[3] = 0.013;               "
				+ "\n   masks[4] = 0.003;               "
				+ "\n   masks[5] = 0.013;               "
				+ "\n   masks[6] = 0.059;               "
				+ "\n   masks[7] = 0.097;               "
				+ "\n   masks[8] = 0.059;               "
				+ "\n   masks[9] = 0.013;               "
				+ "\n   masks[10] = 0.022;              "
				+ "\n   masks[11] = 0.097;              "
				+ "\n   masks[12] = 0.159;              "
				+ "\n   masks[13] = 0.097;              "
				+ "\n   masks[14] = 0.022;              "
				+ "\n   masks[15] = 0.013;              "
				+ "\n   masks[16] = 0.059;              "
				+ "\n   masks[17] = 0.097;              "
				+ "\n   masks[18] = 0.059;              "
				+ "\n   masks[19] = 0.013;              "
				+ "\n   masks[20] = 0.003;              "
				+ "\n   masks[21] = 0.013;              "
				+ "\n   masks[22] = 0.022;              "
				+ "\n   masks[23] = 0.013;              "
				+ "\n   masks[24] = 0.003;              "
				+ "\n                                   "
				+ "\n   vec4 color;                                                         "
				+ "\n   vec4 c[25];                                                         "
				+ "\n   vec2 coord;                                                         "
				+ "\n   int count = 0;                                                      "
				+ "\n   vec4 resultColor = vec4(0.0);                                       "
				+ "\n   for (float i=-2.0; i<3.0; i++) {                                    "
				+ "\n       for (float j=-2.0; j<3.0; j++) {                                "
				+ "\n           coord = v_texCoord + vec2(pixelOffsetX * i, pixelOffsetY * j);"
				+ "\n           coord = clamp(coord, 0.0, 1.0);                             "
				+ "\n           c[count]= vec4(texture2D(texOrigin, coord));                "
				+ "\n           count++;                                                    "
				+ "\n       }                                                               "
				+ "\n   }                                                                   "
				+ "\n   for ( int i = 0; i < 25; i++ ) { resultColor += c[i] * masks[i]; }"
				+ "\n       vec4 origin = texture2D( texOrigin, v_texCoord );               "
				+ "\n       resultColor = origin - resultColor + 0.5;                       "
				+ "\n       gl_FragColor = clamp( resultColor, 0.0, 1.0);                   "
				+ "\n   }                                                                   "
				+ "\n"
				, width, height);
		return shader;
	};

	/**
	 * Only the size is used; params and channel have no effect on this shader.
	 */
	@Override
	public final void applyParameters(Map<String, String> params, int channel, int width, int height) {
		this.width = width;
		this.height = height;
	}
}
