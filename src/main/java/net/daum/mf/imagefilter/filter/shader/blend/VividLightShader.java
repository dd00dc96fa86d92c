/*
 * Builds a GLSL ES fragment shader that blends a second texture over the original with the
 * vivid-light rule per colour channel, then mixes that result back into the original by a strength
 * written into the source text. applyParameters stores the output size and the optional strength.
 * getFragmentShader reads these fields when it formats the source, so parameters must be applied
 * before the source is requested for them to take effect.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

public class VividLightShader extends BasicShader {
	/**
	 * Mix factor between the original colour (0) and the full vivid-light result (1). It keeps its
	 * last value when a later parameter map has no alpha entry.
	 */
	public float alpha = 1.0f;
	/**
	 * Builds fresh source on each call, with alpha printed as a six-decimal literal (0.5 becomes
	 * 0.500000). For a blend value above 0.5 the channel is divided: origin 0.4 and blend 0.75
	 * give 0.4 / 0.5 = 0.8. At or below 0.5 it is burned: origin 0.4 and blend 0.25 give 1 - 0.6 /
	 * 0.5 = -0.2, clamped to 0. Output alpha is always 1.
	 */
	@Override
	public final String getFragmentShader() {
		// Locale.ENGLISH keeps the decimal point a dot. A locale that uses a comma would produce
		// source the GLSL compiler rejects.
		String shader = String.format(Locale.ENGLISH, ""
				+ "\nprecision mediump float;                                                           "
				+ "\nuniform sampler2D texOrigin;                                                       "
				+ "\nuniform sampler2D texBlend;                                                        "
				+ "\nvarying vec2 v_texCoord;                                                           "
				+ "\nvoid main()                                                                        "
				+ "\n{                                                                                  "
				+ "\n   vec4 origin = texture2D(texOrigin, v_texCoord);                                 "
				+ "\n   vec4 blend = texture2D(texBlend, v_texCoord);                                   "
				+ "\n   float mid = 0.5;                                                                "
				+ "\n   float resultR, resultG, resultB, resultA;                                       "
				+ "\n   if (blend.x > mid) {                                                            "
				+ "\n    resultR = min(1.0, origin.x / (1.0 - ((blend.x - mid) * 2.0)));                "
				+ "\n   } else {                                                                        "
				+ "\n    resultR = max(0.0, 1.0 - (1.0 - origin.x) / (blend.x * 2.0));                  "
				+ "\n   }                                                                               "
				+ "\n                                                                                   "
				+ "\n   if (blend.y > mid) {                                                            "
				+ "\n    resultG = min(1.0, origin.y / (1.0 - ((blend.y - mid) * 2.0)));                "
				+ "\n   } else {                                                                        "
				+ "\n    resultG = max(0.0, 1.0 - (1.0 - origin.y) / (blend.y * 2.0));                  "
				+ "\n   }                                                                               "
				+ "\n                                                                                   "
				+ "\n   if (blend.z > mid) {                                                            "
				+ "\n    resultB = min(1.0, origin.z / (1.0 - ((blend.z - mid) * 2.0)));                "
				+ "\n   } else {                                                                        "
				+ "\n    resultB = max(0.0, 1.0 - (1.0 - origin.z) / (blend.z * 2.0));                  "
				+ "\n   }                                                                               "
				+ "\n   gl_FragColor = vec4(mix(origin.rgb, vec3(resultR, resultG, resultB), %f), 1.0); "
				+ "\n}                                                                                  "
				+ "\n", alpha);
		return shader;
	};

	@Override
	public final void applyParameters(Map<String, String> params, int channel, int width, int height) {
		this.width = width;
		this.height = height;
		// Float.parseFloat throws NumberFormatException for text that is not a number, after width
		// and height have already been updated. A missing key leaves alpha unchanged.
		String value = params.get("alpha");
		if ( value != null ) {
			alpha = Float.parseFloat( value );
		}
	}
}
