/*
 * Generates a colour-burn shader that darkens each origin channel by the blend channel and then
 * cross-fades from the origin toward that result by alpha, with output alpha fixed at 1.0.
 * applyParameters chooses alpha from the parameter map, and getFragmentShader bakes it into the
 * GLSL source as a literal.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class ColorBurnShader extends BasicShader {

	/**
	 * The default of 0 is overwritten on every applyParameters call: 0, 1 or the parsed value.
	 */
	public float alpha = 0.0f;

	@Override
	public final String getFragmentShader() {
		// Each channel is 1 - (1 - origin) / blend, and a blend channel of 0 or less returns the
		// origin channel instead of dividing by zero. Example: origin 0.6 and blend 0.8 give 1 -
		// 0.4/0.8 = 0.5. Origin 0.2 and blend 0.5 give -0.6, and the shader does not clamp it.
		return String.format(Locale.ENGLISH
				,"precision mediump float;                                                               \n"
				+"uniform sampler2D texOrigin;                                                           \n"
				+"uniform sampler2D texBlend;                                                            \n"
				+"varying vec2 v_texCoord;                                                               \n"
				+"                                                                                       \n"
				+"void main()                                                                            \n"
				+"{                                                                                      \n"
				+"   vec4 origin = texture2D(texOrigin, v_texCoord);                                     \n"
				+"   vec4 blend = texture2D(texBlend, v_texCoord);                                       \n"
				+"   vec4 resultColor = vec4(1.0);                                                       \n"
				+"   resultColor.r = (blend.r <= 0.0 ? origin.r : (1.0 - (1.0 - origin.r) / blend.r)) ;  \n"
				+"   resultColor.g = (blend.g <= 0.0 ? origin.g : (1.0 - (1.0 - origin.g) / blend.g)) ;  \n"
				+"   resultColor.b = (blend.b <= 0.0 ? origin.b : (1.0 - (1.0 - origin.b) / blend.b)) ;  \n"
				+"  gl_FragColor = vec4(mix(origin.rgb,resultColor.rgb,%f), 1.0);                        \n"
				+"}                                                                                      \n",
				alpha);
	}

	@Override
	public final void applyParameters(Map<String, String> params, int filterStrength, int width, int height) {
		this.width = width;
		this.height = height;
		
		// A null map means no effect (alpha 0). A missing key means full burn (alpha 1).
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
