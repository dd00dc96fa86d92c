/*
 * Generates a colour-dodge shader that brightens the origin by dividing it by the inverted blend
 * colour, then mixes from the origin toward that result by alpha, with output alpha 1.0. Alpha
 * comes from the parameter map and is written into the source text by getFragmentShader.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class ColorDodgeShader extends BasicShader {

	public float alpha = 1.0f;

	@Override
	public final String getFragmentShader() {
		// The division runs on all four components, but only rgb reaches the output. Example:
		// origin 0.3 and blend 0.5 give 0.3 / 0.5 = 0.6. Results above 1 are not clamped here.
		return String.format(Locale.ENGLISH
				,"precision mediump float;                                               \n"
				+"uniform sampler2D texOrigin;                                           \n"
				+"uniform sampler2D texBlend;                                            \n"
				+"varying vec2 v_texCoord;                                               \n"
				+"                                                                       \n"
				+"void main()                                                            \n"
				+"{                                                                      \n"
				+"   vec4 origin = texture2D(texOrigin, v_texCoord);                     \n"
				+"   vec4 blend = texture2D(texBlend, v_texCoord);                       \n"
				+"   vec4 resultColor = origin / (vec4(1.0) - blend) ;                   \n"
				+"   gl_FragColor = vec4(mix( origin.rgb, resultColor.rgb, %f), 1.0);    \n"
				+"}                                                                      \n"
				, alpha);
	}

	@Override
	public final void applyParameters(Map<String, String> params, int filterStrength, int width, int height) {
		this.width = width;
		this.height = height;
		// The map must be non-null. With no alpha entry the field keeps its earlier value, 1.0 at
		// first.
		String alphaParam = params.get("alpha");
		if (alphaParam != null) {
			this.alpha = Float.parseFloat(alphaParam);
		}
	}
}
