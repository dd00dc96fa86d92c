/*
 * Generates an exclusion shader in which each channel becomes blend + origin - 2 * blend * origin,
 * then cross-fades from the origin toward it by alpha, with output alpha 1.0. applyParameters sets
 * alpha from the map, and getFragmentShader embeds that value in the source.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class ExclusionShader extends BasicShader {

	public float alpha = 0.0f;

	@Override
	public final String getFragmentShader() {
		// Example: origin 0.25 and blend 0.5 give 0.5 + 0.25 - 0.25 = 0.5. A black blend channel
		// returns the origin channel, and a white one returns 1 - origin, so results stay in 0..1
		// for inputs in 0..1.
		return String.format(Locale.ENGLISH
				,"precision mediump float;                                                                       \n"
				+"uniform sampler2D texOrigin;                                                                   \n"
				+"uniform sampler2D texBlend;                                                                    \n"
				+"varying vec2 v_texCoord;                                                                       \n"
				+"                                                                                               \n"
				+"void main()                                                                                    \n"
				+"{                                                                                              \n"
				+"  vec4 origin = texture2D(texOrigin, v_texCoord);                                              \n"
				+"  vec4 blend = texture2D(texBlend, v_texCoord);                                                \n"
				+"                                                                                               \n"
				+"  vec4 resultColor = vec4((blend.rgb + origin.rgb - 2.0 * blend.rgb * origin.rgb), origin.a);  \n"
				+"  gl_FragColor = vec4(mix( origin.rgb, resultColor.rgb, %f), 1.0);                             \n"
				+"}                                                                                              \n"
				, alpha);
	}

	@Override
	public final void applyParameters(Map<String, String> params, int filterStrength, int width, int height) {
		this.width = width;
		this.height = height;
		
		// A null map gives alpha 0, so the output is the origin unchanged. A missing key gives 1,
		// a full exclusion. A value is parsed with Float.parseFloat.
		if(params == null){
			alpha = 0.0f;
		}else{
			String alphaParam = params.get("alpha");
			if (alphaParam == null) {
				this.alpha = 1.0f;
			} else {
				this.alpha = Float.parseFloat(alphaParam);
			}
		}
		
	}
}
