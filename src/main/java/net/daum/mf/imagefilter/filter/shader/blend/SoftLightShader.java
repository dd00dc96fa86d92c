/*
 * Generates a soft-light shader that changes each origin channel by a quadratic or square-root
 * curve chosen by the blend channel, then mixes from the origin toward the result by alpha, with
 * output alpha 1.0. applyParameters sets alpha, and getFragmentShader writes it into the GLSL
 * text.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class SoftLightShader extends BasicShader {

	public float alpha = 1.0f;

	@Override
	public final String getFragmentShader() {
		// getValue uses 2ob + o² - 2o²b below blend 0.5 and 2√o·b - √o + 2o - 2ob otherwise. At b
		// = 0.5 both give o, so the curves meet and mid-gray leaves the origin unchanged. Example:
		// o 0.25 and b 0.25 give 0.125 + 0.0625 - 0.03125 = 0.15625. O 0.25 and b 0.75 give 0.75 -
		// 0.5 + 0.5 - 0.375 = 0.375.
		return String.format(Locale.ENGLISH,
				 "\n"
				+"precision mediump float;                                  \n"
				+"uniform sampler2D texOrigin;                              \n"
				+"uniform sampler2D texBlend;                               \n"
				+"varying vec2 v_texCoord;                                  \n"
				+"                                                          \n"
				+"float getValue(float ori, float b) {                      \n"
				+"  if (b < 0.5) {                                          \n"
				+"      return 2.0 * ori * b + ori*ori - 2.0 * ori*ori*b;   \n"
				+"  } else {                                                \n"
				+"      float sqori = sqrt(ori);                            \n"
				+"      return 2.0*sqori*b - sqori + 2.0*ori - 2.0*ori*b;   \n"
				+"  }                                                       \n"
				+"}                                                         \n"
				+"                                                          \n"
				+"void main()                                               \n"
				+"{                                                         \n"
				+"  vec4 original = texture2D(texOrigin, v_texCoord);       \n"
				+"  vec4 blend = texture2D(texBlend, v_texCoord);           \n"
				+"  vec4 result = vec4(1.0);                                \n"
				+"  result.r = getValue(original.x, blend.x);               \n"
				+"  result.g = getValue(original.y, blend.y);               \n"
				+"  result.b = getValue(original.z, blend.z);               \n"
				+"                                                          \n"
				+"  gl_FragColor = vec4(mix(original.rgb,result.rgb,%f),1.0);     \n"
				+"}                                                         \n"
		, alpha);
	}

	@Override
	public final void applyParameters(Map<String, String> params, int filterStrength, int width, int height) {
		this.width = width;
		this.height = height;
		// Requires a non-null map. With no alpha key the earlier value stays, 1.0 at first.
		String alphaParam = params.get("alpha");
		if (alphaParam != null) {
			this.alpha = Float.parseFloat(alphaParam);
		}
	}
}
