/*
 * Produces a plain cross-fade shader that mixes the origin and blend textures by one fixed factor
 * and forces output alpha to 1.0. applyParameters picks the factor from the parameter map, and
 * getFragmentShader formats it into the source. The shader text therefore carries whatever value
 * alpha held when it was built.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class BasicBlendShader extends BasicShader {

	public float alpha = 0.0f;

	@Override
	public String getFragmentShader() {
		// Locale.ENGLISH keeps the decimal separator a dot in the GLSL literal; %f prints six
		// decimals, so 0.5 becomes 0.500000.
		return String.format(Locale.ENGLISH, 
				 "precision mediump float;                                    \n"
				+"uniform sampler2D texOrigin;                                \n"
				+"uniform sampler2D texBlend;                                 \n"
				+"varying vec2 v_texCoord;                                    \n"
				+"                                                            \n"
				+"void main()                                                 \n"
				+"{                                                           \n"
				+"  vec4 origin = texture2D(texOrigin, v_texCoord);           \n"
				+"  vec4 blend = texture2D(texBlend, v_texCoord);             \n"
				+"                                                            \n"
				+"  gl_FragColor = vec4(mix(origin.rgb, blend.rgb, %f), 1.0); \n"
				+"}                                                           \n"

		, alpha);
	}

	@Override
	public void applyParameters(Map<String, String> params, int filterStrength, int width, int height) {
		this.width = width;
		this.height = height;
		
		// A null map gives 0, which outputs the origin unchanged. A map without alpha gives 1,
		// which outputs pure blend colours. Unparsable text throws NumberFormatException.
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
