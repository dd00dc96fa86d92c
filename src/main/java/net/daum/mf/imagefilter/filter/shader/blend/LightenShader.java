/*
 * Generates a lighten shader that takes the per-channel maximum of the origin and blend colours
 * and cross-fades from the origin toward it by alpha, with output alpha 1.0. applyParameters
 * updates alpha from the map, and getFragmentShader bakes the current value into the GLSL source.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class LightenShader extends BasicShader {

	public float alpha = 1.0f; // 1.0f : app, 0.0f : copy

	@Override
	public final String getFragmentShader() {
		// Example: origin (0.2, 0.7, 0.5) and blend (0.6, 0.3, 0.5) give maxColor (0.6, 0.7, 0.5).
		// With alpha 0.5 the output is (0.4, 0.7, 0.5).
		return String.format(Locale.ENGLISH,
				 "\n"
				+"precision mediump float;                                        \n"
				+"uniform sampler2D texOrigin;                                    \n"
				+"uniform sampler2D texBlend;                                     \n"
				+"varying vec2 v_texCoord;                                        \n"
				+"void main()                                                     \n"
				+"{                                                               \n"
				+"  vec4 origin = texture2D(texOrigin, v_texCoord);               \n"
				+"  vec4 blend = texture2D(texBlend, v_texCoord);                 \n"
				+"  vec3 maxColor = max(origin.rgb, blend.rgb );                  \n"
				+"  gl_FragColor = vec4(mix(origin.rgb, maxColor.rgb, %f), 1.0);  \n"
				+"}                                                               \n"

		, alpha);
	}

	@Override
	public final void applyParameters(Map<String, String> params, int filterStrength, int width, int height) {
		this.width = width;
		this.height = height;
		
		// Needs a non-null map. A missing alpha key keeps the previous value rather than resetting
		// it.
		String alphaParam = params.get("alpha");
		if (alphaParam != null) {
			this.alpha = Float.parseFloat(alphaParam);
		}
		
	}
}
