/*
 * Generates an overlay shader that chooses per channel between a doubled multiply and a doubled
 * screen, based on the origin value, then cross-fades from the origin toward the result by alpha,
 * with output alpha 1.0. applyParameters updates alpha, and getFragmentShader formats it into the
 * GLSL text.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class OverlayShader extends BasicShader {

	/**
	 * Starts at 1.0, full overlay, and changes only when the map has an alpha entry.
	 */
	public float alpha = 1.0f;

	@Override
	public final String getFragmentShader() {
		// Above 0.5 the channel is 1 - 2(1 - origin)(1 - blend), otherwise 2 * origin * blend. At
		// origin 0.5 both give blend, so the switch has no jump. Example: origin 0.75 and blend
		// 0.6 give 1 - 2 * 0.25 * 0.4 = 0.8. Origin 0.25 and blend 0.6 give 0.3.
		return String.format(Locale.ENGLISH, 
				 "\n"
				+"precision mediump float;                              \t\t\t\t\n"
				+"uniform sampler2D texOrigin;\t\t\t\t\t\t\t\t\t\t\n"
				+"uniform sampler2D texBlend;                                    \t\n"
				+"varying vec2 v_texCoord;                                       \t\n"
				+"                                                               \t\n"
				+"void main()                                                    \t\n"
				+"{                                                              \t\n"
				+"\tvec4 origin = texture2D(texOrigin, v_texCoord);              \t\n"
				+"\tvec4 blend = texture2D(texBlend, v_texCoord);               \t\n"
				+"\tvec3 result;\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				+"                                                               \t\n"
				+"\tif (origin.r > 0.5) {                                        \t\n"
				+"\t\tresult.r = 1.0-2.0*(1.0-origin.r)*(1.0-blend.r);   \t\t\t\n"
				+"\t} else {                                                    \t\n"
				+"\t\tresult.r = (2.0 * origin.r) * blend.r;                     \t\n"
				+"\t}                                                           \t\n"
				+"                                                               \t\n"
				+"\tif (origin.g > 0.5) {                                        \t\n"
				+"\t\tresult.g = 1.0-2.0*(1.0-origin.g)*(1.0-blend.g);   \t\t\t\n"
				+"\t} else {                                                    \t\n"
				+"\t\tresult.g = (2.0 * origin.g) * blend.g;                     \t\n"
				+"\t}\t                                                        \t\n"
				+"                                                               \t\n"
				+"\tif (origin.b > 0.5) {                                        \t\n"
				+"\t\tresult.b = 1.0-2.0*(1.0-origin.b)*(1.0-blend.b);   \t\t\t\n"
				+"\t} else {                                                    \t\n"
				+"\t\tresult.b = (2.0 * origin.b) * blend.b;                     \t\n"
				+"\t}                                                           \t\n"
				+"                                                               \t\n"
				+"\tgl_FragColor = vec4( mix( origin.rgb, result.rgb, %f), 1.0); \t\n"
				+"}\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\n"
				
		, alpha);
	}

	@Override
	public final void applyParameters(Map<String, String> params, int filterStrength, int width, int height) {
		this.width = width;
		this.height = height;
		// The map must be non-null. A missing key keeps the previous alpha.
		String alphaParam = params.get("alpha");
		if (alphaParam != null) {
			this.alpha = Float.parseFloat(alphaParam);
		}
	}
}
