/*
 * Builds a GLSL ES fragment shader that turns the original texture into a Sobel edge map, in which
 * each output pixel is the gradient strength of its 3x3 neighbourhood, per colour channel. The
 * texel step is 1 divided by the stored width and height. applyParameters must therefore record
 * the target size before getFragmentShader formats it into the source. The size is fixed in the
 * text rather than passed as a uniform.
 */
package net.daum.mf.imagefilter.filter.shader.edgedetector;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

/**
 * Takes no tuning parameters; only the output size changes the generated source.
 */
public class EdgeShader extends BasicShader {
	/**
	 * Samples nine neighbours, and calcPropSum clamps each coordinate into [0,1] so border pixels
	 * reuse edge texels. sobel_v weights the left and right columns -1 and +1, with the middle row
	 * doubled, so it measures horizontal change; sobel_h does the same across rows for vertical
	 * change. The magnitude sqrt(H² + V²) is divided by 8. Values not above 1/255 are zeroed to
	 * suppress faint noise, and the rest are multiplied by 4 and clamped to [0,1]. At a sharp
	 * black-to-white vertical edge, V = 1 + 2 + 1 = 4 and H = 0, giving 4 / 8 = 0.5, then 2 after
	 * the multiply, clamped to 1. Output alpha is always 1.
	 */
	@Override
	public final String getFragmentShader() {
		// Locale.ENGLISH keeps decimal points as dots in the printed numbers. The two %f slots
		// take width first and then height, matching pixelOffsetX and pixelOffsetY in that order.
		String shader = String.format( Locale.ENGLISH, ""
				+ "\nprecision mediump float;                                       "
				+ "\nuniform sampler2D texOrigin; uniform sampler2D texBlend;       "
				+ "\nvarying vec2 v_texCoord;                                       "
				+ "\nvec2 calcPropSum(vec2 c1, vec2 c2) {                           "
				+ "\n   float x = c1.x + c2.x;                                      "
				+ "\n   if (x < 0.0) x = 0.0;       if (x > 1.0) x = 1.0;           "
				+ "\n   float y = c1.y + c2.y;                                      "
				+ "\n   if (y < 0.0) y = 0.0;       if (y > 1.0) y = 1.0;           "
				+ "\n   return vec2(x, y);                                          "
				+ "\n}                                                              "
				+ "\nvoid main() {                                                  "
				+ "\nfloat pixelOffsetX = 1.0 / %f;                                 "
				+ "\nfloat pixelOffsetY = 1.0 / %f;                                 "
				+ "\n                                                               "
				+ "\nvec2 offset[9];                                                "
				+ "\noffset[0] = vec2(-pixelOffsetX,        -pixelOffsetY);         "
				+ "\noffset[1] = vec2(0.0,              -pixelOffsetY);             "
				+ "\noffset[2] = vec2(pixelOffsetX,         -pixelOffsetY);         "
				+ "\noffset[3] = vec2(-pixelOffsetX,        0.0);                   "
				+ "\noffset[4] = vec2(0.0,              0.0);                       "
				+ "\noffset[5] = vec2(pixelOffsetX,         0.0);                   "
				+ "\noffset[6] = vec2(-pixelOffsetX,        pixelOffsetY);          "
				+ "\noffset[7] = vec2(0.0,              pixelOffsetY);              "
				+ "\noffset[8] = vec2(pixelOffsetX,         pixelOffsetY);          "
				+ "\n                                                               "
				+ "\nfloat sobel_v[9];                                              "
				+ "\nsobel_v[0] = -1.0;                                             "
				+ "\nsobel_v[1] = 0.0;                                              "
				+ "\nsobel_v[2] = 1.0;                                              "
				+ "\nsobel_v[3] = -2.0;                                             "
				+ "\nsobel_v[4] = 0.0;                                              "
				+ "\nsobel_v[5] = 2.0;                                              "
				+ "\nsobel_v[6] = -1.0;                                             "
				+ "\nsobel_v[7] = 0.0;                                              "
				+ "\nsobel_v[8] = 1.0;                                              "
				+ "\n                                                               "
				+ "\nfloat sobel_h[9];                                              "
				+ "\nsobel_h[0] = -1.0;                                             "
				+ "\nsobel_h[1] = -2.0;                                             "
				+ "\nsobel_h[2] = -1.0;                                             "
				+ "\nsobel_h[3] = 0.0;                                              "
				+ "\nsobel_h[4] = 0.0;                                              "
				+ "\nsobel_h[5] = 0.0;                                              "
				+ "\nsobel_h[6] = 1.0;                                              "
				+ "\nsobel_h[7] = 2.0;                                              "
				+ "\nsobel_h[8] = 1.0;                                              "
				+ "\n                                                               "
				+ "\nvec4 colorH = vec4(0.0);                                       "
				+ "\nvec4 colorV = vec4(0.0);                                       "
				+ "\n                                                               "
				+ "\nint i;                                                         "
				+ "\nfor (i=0; i<9; i++) {                                          "
				+ "\n   vec2 pos = calcPropSum(v_texCoord, offset[i]);              "
				+ "\n   vec4 color = texture2D(texOrigin, pos);                     "
				+ "\n   colorH += color * sobel_h[i];                               "
				+ "\n   colorV += color * sobel_v[i];                               "
				+ "\n}                                                              "
				+ "\n                                                               "
				+ "\nvec4 rColor = sqrt( colorH * colorH + colorV * colorV) / 8.0;  "
				+ "\nfloat t = 255.0;                                               "
				+ "\nrColor.x = rColor.x > 1.0 / t ? rColor.x : 0.0;                "
				+ "\nrColor.y = rColor.y > 1.0 / t ? rColor.y : 0.0;                "
				+ "\nrColor.z = rColor.z > 1.0 / t ? rColor.z : 0.0;                "
				+ "\n                                                               "
				+ "\nrColor.x *= 4.0;                                               "
				+ "\nrColor.y *= 4.0;                                               "
				+ "\nrColor.z *= 4.0;                                               "
				+ "\n                                                               "
				+ "\nfloat r = min(1.0, max(0.0, rColor.x));                        "
				+ "\nfloat g = min(1.0, max(0.0, rColor.y));                        "
				+ "\nfloat b = min(1.0, max(0.0, rColor.z));                        "
				+ "\n                                                               "
				+ "\nvec4 resultColor = vec4(r, g, b, 1.0);                         "
				+ "\ngl_FragColor = resultColor;                                    "
				+ "\n}                                                              "
				+ "\n", width, height );
		// A new string is built on every call, so a changed size only reaches the shader when the
		// source is fetched again.
		return shader;
	};

	/**
	 * Only stores the size; params and channel have no effect on this shader.
	 */
	@Override
	public final void applyParameters(Map<String, String> params, int channel, int width, int height) {
		this.width = width;
		this.height = height;
	}
}
