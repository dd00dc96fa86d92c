/*
 * Generates a multiply shader that mixes the origin toward the product of origin and blend by
 * alpha, with output alpha 1.0. It extends BasicBlendShader but overrides both of its methods, and
 * getFragmentShader writes the alpha chosen in applyParameters into the source.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

public class MultiplyShader extends BasicBlendShader {

	/**
	 * Declared again here, so this class's methods read and write this field, not
	 * BasicBlendShader.alpha.
	 */
	public float alpha = 0.0f;

	@Override
	public final String getFragmentShader() {
		// Example: origin 0.5 and blend 0.6 give 0.3. Multiplying never brightens a channel for
		// inputs in 0..1.
		return String.format(Locale.ENGLISH,
				 "\n"
				+"precision mediump float;                           \n"
				+"uniform sampler2D texOrigin;\t\t\t\t\t\t\n"
				+"uniform sampler2D texBlend;                        \n"
				+"varying vec2 v_texCoord;                           \n"
				+"                                                   \n"
				+"void main()                                        \n"
				+"{                                                  \n"
				+"\tvec4 origin = texture2D(texOrigin, v_texCoord); \n"
				+"\tvec4 blend = texture2D(texBlend, v_texCoord);   \n"
				+"\t                                                \n"
				+"\tgl_FragColor = vec4(mix( origin.rgb, (origin * blend).rgb, %f), 1.0);   \n"
				+"}\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
		
	, alpha);
	}

	@Override
	public final void applyParameters(Map<String, String> params, int filterStrength, int width, int height) {
		this.width = width;
		this.height = height;
		
		// A null map gives 0, a missing key 1, and otherwise the parsed string.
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
