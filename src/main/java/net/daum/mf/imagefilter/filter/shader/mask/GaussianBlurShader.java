/*
 * Builds a GLSL ES fragment shader that blurs the original texture with one of three fixed,
 * normalised weighted kernels of growing radius, chosen by an integer level. applyParameters
 * stores the output size and the level. getFragmentShader prints width, height and level into the
 * source, where the texel step is 1 divided by the size and an if/else chain inside the shader
 * compares the level. Because the values are written into the text, parameters have to be applied
 * before the source is fetched, and the source must be fetched again after any change.
 */
package net.daum.mf.imagefilter.filter.shader.mask;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

/**
 * The three kernels reach 1, 2 or 3 texels from the centre and need 9, 25 or 49 texture reads per
 * pixel.
 */
public class GaussianBlurShader extends BasicShader {
	/**
	 * Selects the kernel: 1 gives the 3x3 kernel, 2 gives the 5x5 kernel, and any other value (0,
	 * negatives, or 3 and above) falls through to the 7x7 kernel. The field starts at 0, so source
	 * requested before applyParameters uses the 7x7 kernel.
	 */
	public int level;
	/**
	 * Each kernel is the outer product of a one-dimensional row whose weights double towards the
	 * centre, so the weights add to 1 and flat regions keep their brightness. Level 1 uses the row
	 * [0.25, 0.5, 0.25]: corners 0.0625, edges 0.125, centre 0.25, summing to 4·0.0625 + 4·0.125 +
	 * 0.25 = 1. Level 2 uses [0.1, 0.2, 0.4, 0.2, 0.1]: centre 0.4·0.4 = 0.16, corner 0.1·0.1 =
	 * 0.01. Level 3 uses [1, 2, 4, 8, 4, 2, 1] / 22: corners 1/484 = 0.002066116, centre 64/484 =
	 * 0.132231405, total 484/484.
	 */
	@Override
	public final String getFragmentShader() {
		// The weight vectors have 0 in their alpha component, so only RGB accumulates. resColor
		// starts with alpha 1 and is set to 1 again before output, so the result is opaque.
		// Neighbour coordinates are not clamped, so what is read past the texture border depends
		// on the texture's wrap mode. Locale.ENGLISH keeps decimal points as dots in the printed
		// width and height, and %d prints level as a plain integer literal for the int comparisons
		// in the shader.
		String shader = String.format( Locale.ENGLISH, ""
				+ "\nprecision mediump float;                                                              "
				+ "\nuniform sampler2D texOrigin;                                                           "
				+ "\nvarying vec2 v_texCoord;                                                              "
				+ "\nvoid main() {                                                                         "
				+ "\nfloat offX = 1.0 / %f;                                                                "
				+ "\nfloat offY = 1.0 / %f;                                                                "
				+ "\nint level = %d;                                                                               "
				+ "\n                                                                                              "
				+ "\nvec4 resColor = vec4(0.0, 0.0, 0.0, 1.0);                                                     "
				+ "\nif (level == 1) {                                                                             "
				+ "\nvec4 w1 = vec4(0.0625, 0.0625, 0.0625, 0.0);           "
				+ "\nvec4 w2 = vec4(0.1250, 0.1250, 0.1250, 0.0);           "
				+ "\nvec4 w3 = vec4(0.2500, 0.2500, 0.2500, 0.0);           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX, -1.0 * offY)) * w1;          "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-0.0 * offX, -1.0 * offY)) * w2;          "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX, -1.0 * offY)) * w1;          "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX,  0.0 * offY)) * w2;          "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-0.0 * offX,  0.0 * offY)) * w3;          "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX,  0.0 * offY)) * w2;          "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX,  1.0 * offY)) * w1;          "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-0.0 * offX,  1.0 * offY)) * w2;          "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX,  1.0 * offY)) * w1;          "
				+ "\n} else if (level == 2) { // then level 2                                                      "
				+ "\nvec4 w1 = vec4(0.01, 0.01, 0.01, 0.0);           "
				+ "\nvec4 w2 = vec4(0.02, 0.02, 0.02, 0.0);           "
				+ "\nvec4 w3 = vec4(0.04, 0.04, 0.04, 0.0);           "
				+ "\nvec4 w4 = vec4(0.08, 0.08, 0.08, 0.0);           "
				+ "\nvec4 w5 = vec4(0.16, 0.16, 0.16, 0.0);           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-2.0 * offX, -2.0 * offY)) * w1;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX, -2.0 * offY)) * w2;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 0.0 * offX, -2.0 * offY)) * w3;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX, -2.0 * offY)) * w2;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 2.0 * offX, -2.0 * offY)) * w1;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-2.0 * offX, -1.0 * offY)) * w2;               "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX, -1.0 * offY)) * w3;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 0.0 * offX, -1.0 * offY)) * w4;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX, -1.0 * offY)) * w3;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 2.0 * offX, -1.0 * offY)) * w2;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-2.0 * offX,  0.0 * offY)) * w3;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX,  0.0 * offY)) * w4;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 0.0 * offX,  0.0 * offY)) * w5;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX,  0.0 * offY)) * w4;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 2.0 * offX,  0.0 * offY)) * w3;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-2.0 * offX,  1.0 * offY)) * w2;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX,  1.0 * offY)) * w3;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 0.0 * offX,  1.0 * offY)) * w4;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX,  1.0 * offY)) * w3;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 2.0 * offX,  1.0 * offY)) * w2;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-2.0 * offX,  2.0 * offY)) * w1;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX,  2.0 * offY)) * w2;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 0.0 * offX,  2.0 * offY)) * w3;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX,  2.0 * offY)) * w2;                "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 2.0 * offX,  2.0 * offY)) * w1;                "
				+ "\n} else {                                                                                      "
				+ "\nvec4 w1 = vec4(0.002066116, 0.002066116, 0.002066116, 0.0);           "
				+ "\nvec4 w2 = vec4(0.004132231, 0.004132231, 0.004132231, 0.0);           "
				+ "\nvec4 w3 = vec4(0.008264463, 0.008264463, 0.008264463, 0.0);           "
				+ "\nvec4 w4 = vec4(0.016528926, 0.016528926, 0.016528926, 0.0);           "
				+ "\nvec4 w5 = vec4(0.033057851, 0.033057851, 0.033057851, 0.0);           "
				+ "\nvec4 w6 = vec4(0.066115702, 0.066115702, 0.066115702, 0.0);           "
				+ "\nvec4 w7 = vec4(0.132231405, 0.132231405, 0.132231405, 0.0);           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-3.0 * offX, -3.0 * offY)) * w1;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-2.0 * offX, -3.0 * offY)) * w2;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX, -3.0 * offY)) * w3;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 0.0 * offX, -3.0 * offY)) * w4;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX, -3.0 * offY)) * w3;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 2.0 * offX, -3.0 * offY)) * w2;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 3.0 * offX, -3.0 * offY)) * w1;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-3.0 * offX, -2.0 * offY)) * w2;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-2.0 * offX, -2.0 * offY)) * w3;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX, -2.0 * offY)) * w4;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 0.0 * offX, -2.0 * offY)) * w5;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX, -2.0 * offY)) * w4;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 2.0 * offX, -2.0 * offY)) * w3;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 3.0 * offX, -2.0 * offY)) * w2;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-3.0 * offX, -1.0 * offY)) * w3;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-2.0 * offX, -1.0 * offY)) * w4;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX, -1.0 * offY)) * w5;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 0.0 * offX, -1.0 * offY)) * w6;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX, -1.0 * offY)) * w5;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 2.0 * offX, -1.0 * offY)) * w4;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 3.0 * offX, -1.0 * offY)) * w3;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-3.0 * offX,  0.0 * offY)) * w4;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-2.0 * offX,  0.0 * offY)) * w5;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX,  0.0 * offY)) * w6;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 0.0 * offX,  0.0 * offY)) * w7;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX,  0.0 * offY)) * w6;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 2.0 * offX,  0.0 * offY)) * w5;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 3.0 * offX,  0.0 * offY)) * w4;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-3.0 * offX,  1.0 * offY)) * w3;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-2.0 * offX,  1.0 * offY)) * w4;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX,  1.0 * offY)) * w5;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 0.0 * offX,  1.0 * offY)) * w6;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX,  1.0 * offY)) * w5;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 2.0 * offX,  1.0 * offY)) * w4;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 3.0 * offX,  1.0 * offY)) * w3;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-3.0 * offX,  2.0 * offY)) * w2;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-2.0 * offX,  2.0 * offY)) * w3;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX,  2.0 * offY)) * w4;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 0.0 * offX,  2.0 * offY)) * w5;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX,  2.0 * offY)) * w4;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 2.0 * offX,  2.0 * offY)) * w3;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 3.0 * offX,  2.0 * offY)) * w2;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-3.0 * offX,  3.0 * offY)) * w1;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-2.0 * offX,  3.0 * offY)) * w2;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2(-1.0 * offX,  3.0 * offY)) * w3;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 0.0 * offX,  3.0 * offY)) * w4;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 1.0 * offX,  3.0 * offY)) * w3;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 2.0 * offX,  3.0 * offY)) * w2;           "
				+ "\nresColor += texture2D(texOrigin, v_texCoord + vec2( 3.0 * offX,  3.0 * offY)) * w1;           "
				+ "\n}                                                                                             "
				+ "\nresColor.w = 1.0;                                                                             "
				+ "\ngl_FragColor = resColor;                                                                      "
				+ "\n}                                                                                             "
				+ "\n", width, height, level );
		// A new string is built on every call from the current width, height and level.
		return shader;
	};

	/**
	 * Records the output size and reads the level, falling back to 1 when the map is null or has
	 * no level entry.
	 */
	@Override
	public final void applyParameters(Map<String, String> params, int channel, int width, int height) {
		// The size must be stored before getFragmentShader runs, because the source divides 1.0 by
		// these values. A size of 0 would print 0.000000 and make that division by zero.
		this.width = width;
		this.height = height;
		// A null map is accepted and treated like an empty one.
		if ( params == null ) {
	        level = 1;
	    } else {
	        String mLevel = params.get( "level" );
	        // A key that is present but mapped to null is handled the same as a missing key.
	        if ( mLevel == null ) {
	            level = 1;
	        } else {
	            // Integer.parseInt accepts only a plain decimal integer. Text such as "2.0" or "
	            // 2" throws NumberFormatException before the assignment, so level keeps its
	            // previous value while width and height are already updated. There is no range
	            // check: "5", "-1" or "0" is stored as is and selects the 7x7 kernel.
	            level = Integer.parseInt( mLevel );
	        }
	    }
	}
}
