/*
 * Generates a subtract shader that takes blend minus origin per channel, clamps it to 0..1, and
 * cross-fades from the origin toward it by alpha, with output alpha 1.0. applyParameters fixes
 * alpha from the map, and getFragmentShader embeds it in the source.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class MinusShader extends BasicShader {

	public float alpha = 0.0f;

	@Override
	public final String getFragmentShader() {
		// The subtraction runs blend - origin, not the reverse. Example: origin 0.3 and blend 0.8
		// give 0.5. Origin 0.8 and blend 0.3 give -0.5, which the clamp turns into 0.
		return String.format(Locale.ENGLISH,
				 "\n"
				+"precision mediump float;                              \t\t\t\t \n"
				+"uniform sampler2D texOrigin;\t\t\t\t\t\t\t\t\t\t \n"
				+"uniform sampler2D texBlend;                                \t\t \n"
				+"varying vec2 v_texCoord;                                   \t\t \n"
				+"                                                           \t\t \n"
				+"void main()                                                \t\t \n"
				+"{                                                          \t\t \n"
				+"\tvec4 origin = texture2D(texOrigin, v_texCoord);          \t\t \n"
				+"\tvec4 blend = texture2D(texBlend, v_texCoord);           \t\t \n"
				+"\t                                                        \t\t \n"
				+"  vec3 minusColor = blend.rgb - origin.rgb;\t\t\t\t\t\t \n"
				+"  vec3 resultColor = min( max(minusColor, 0.0 ), 1.0 );\t\t\t \n"
				+"                                                           \t\t \n"
				+"\tgl_FragColor = vec4(mix( origin.rgb, resultColor.rgb, %f), 1.0); \n"
				+"}\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t \n"
	
		, alpha);
	}

	@Override
	public final void applyParameters(Map<String, String> params, int filterStrength, int width, int height) {
		this.width = width;
		this.height = height;
		
		// A null map gives 0, the origin unchanged. A missing key gives 1, the full difference.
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
