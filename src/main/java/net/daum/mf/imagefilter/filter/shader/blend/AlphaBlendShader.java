/*
 * Builds a fragment shader that lays texBlend over texOrigin, weighting each pixel by the blend
 * texture's own alpha times the alpha field, while the output keeps the origin pixel's alpha.
 * applyParameters reads an optional alpha string, and getFragmentShader writes the field's current
 * value into the GLSL text as a literal.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class AlphaBlendShader extends BasicShader {

	public float alpha = 1.0f;
	public static final String PARAMS_ALPHA = "alpha";
	public static final String MODULE_NAME = "alphaBlend";

	@Override
	public final String getFragmentShader() {
		// Example: blend.w 0.5 and alpha 0.5 give a mix weight of 0.25, so each colour channel is
		// 75% origin and 25% blend.
		return String.format(Locale.ENGLISH, "precision mediump float;\n"
				+ "uniform sampler2D texOrigin;\n"
				+ "uniform sampler2D texBlend;\n"
				+ "varying vec2 v_texCoord;\n"
				+ "void main() {\n"
				+ "  vec4 origin = texture2D(texOrigin, v_texCoord);\n"
				+ "  vec4 blend = texture2D(texBlend, v_texCoord);\n"
				+ "  gl_FragColor = vec4(mix(origin.xyz, blend.xyz, blend.w * %f), origin.w);" + "}", alpha);
	}

	@Override
	public final void applyParameters(Map<String, String> params, int filterStrength, int width, int height) {
		this.width = width;
		this.height = height;

		String alphaParam = params.get(PARAMS_ALPHA);
		// With no alpha entry the field keeps its earlier value, 1.0 at first. The map must not be
		// null.
		if (alphaParam != null) {
			this.alpha = Float.parseFloat(alphaParam);
		}
	}
}
