/*
 * Generates a pin-light style shader that uses each blend channel to pull the origin channel up or
 * down, then mixes from the origin toward the result by alpha, with output alpha 1.0.
 * applyParameters sets alpha from the map, and getFragmentShader writes that value into the shader
 * source.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class PineLightShader extends BasicShader {

	/**
	 * Starts at 1.0, the full effect, and changes only when the parameter map has an alpha entry.
	 */
	public float alpha = 1.0f;

	@Override
	public final String getFragmentShader() {
		// A blend channel above 0.5 gives max(2 * (blend - 0.5), origin), which can only raise the
		// origin. Otherwise it gives min(2 * blend, origin), which can only lower it. Example:
		// blend 0.8 and origin 0.4 give 0.6, while origin 0.7 stays 0.7. Blend 0.2 and origin 0.5
		// give 0.4. Blend exactly 0.5 gives min(1.0, origin), the origin itself, so mid-gray in
		// the blend texture leaves the image untouched. Every result is one of the inputs or a
		// rescaled blend value, so it stays in 0..1.
		return String.format(Locale.ENGLISH
				,"\n"
				+"precision mediump float;                                                           \n"
				+"uniform sampler2D texOrigin;                                                       \n"
				+"uniform sampler2D texBlend;                                                        \n"
				+"varying vec2 v_texCoord;                                                           \n"
				+"                                                                                   \n"
				+"void main()                                                                        \n"
				+"{                                                                                  \n"
				+"   vec4 origin = texture2D(texOrigin, v_texCoord);                                 \n"
				+"   vec4 blend = texture2D(texBlend, v_texCoord);                                   \n"
				+"                                                                                   \n"
				+"   float mid = 0.5;                                                                \n"
				+"   float resultR, resultG, resultB, resultA;                                       \n"
				+"   if (blend.x > mid) {                                                            \n"
				+"       resultR = max((blend.x - mid) * 2.0, origin.x);                             \n"
				+"   } else {                                                                        \n"
				+"       resultR = min(blend.x * 2.0, origin.x);                                     \n"
				+"   }                                                                               \n"
				+"                                                                                   \n"
				+"   if (blend.y > mid) {                                                            \n"
				+"       resultG = max((blend.y - mid) * 2.0, origin.y);                             \n"
				+"   } else {                                                                        \n"
				+"       resultG = min(blend.y * 2.0, origin.y);                                     \n"
				+"   }                                                                               \n"
				+"                                                                                   \n"
				+"   if (blend.z > mid) {                                                            \n"
				+"       resultB = max((blend.z - mid) * 2.0, origin.z);                             \n"
				+"   } else {                                                                        \n"
				+"       resultB = min(blend.z * 2.0, origin.z);                                     \n"
				+"   }                                                                               \n"
				+"   gl_FragColor = vec4(mix(origin.rgb, vec3(resultR, resultG, resultB), %f), 1.0); \n"
				+"}                                                                                  \n"
				, alpha);
	}

	@Override
	public final void applyParameters(Map<String, String> params, int filterStrength, int width, int height) {
		this.width = width;
		this.height = height;
		// Needs a non-null map. Float.parseFloat throws on text it cannot read.
		String alphaParam = params.get("alpha");
		if (alphaParam != null) {
			this.alpha = Float.parseFloat(alphaParam);
		}
	}
}
