/*
 * Generates a screen shader in which each channel becomes 1 - (1 - origin)(1 - blend), then mixes
 * from the origin toward it by alpha, with output alpha 1.0. applyParameters updates alpha, and
 * getFragmentShader bakes the current value into the source.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class ScreenShader extends BasicShader {

	public float alpha = 1.0f;

	@Override
	public final String getFragmentShader() {
		// Example: origin 0.5 and blend 0.5 give 1 - 0.25 = 0.75. A black blend leaves the origin
		// as it is, and for inputs in 0..1 the result is never darker than either input.
		return String.format(Locale.ENGLISH
				,"\n"
				+"precision mediump float;                                           \n"
				+"uniform sampler2D texOrigin;                                       \n"
				+"uniform sampler2D texBlend;                                        \n"
				+"varying vec2 v_texCoord;                                           \n"
				+"                                                                   \n"
				+"void main()                                                        \n"
				+"{                                                                  \n"
				+"   vec4 origin = texture2D(texOrigin, v_texCoord);                 \n"
				+"   vec4 blend = texture2D(texBlend, v_texCoord);                   \n"
				+"   vec4 resultColor = 1.0 - (1.0 - origin) * (1.0 - blend);        \n"
				+"   gl_FragColor = vec4(mix(origin.rgb, resultColor.rgb, %f), 1.0); \n"
				+"}                                                                  \n"
				,alpha);
	}

	@Override
	public final void applyParameters(Map<String, String> params, int filterStrength, int width, int height) {
		this.width = width;
		this.height = height;
		// The map must be non-null. A missing alpha keeps the previous value, 1.0 at first.
		String alphaParam = params.get("alpha");
		if (alphaParam != null) {
			this.alpha = Float.parseFloat(alphaParam);
		}
	}
}
