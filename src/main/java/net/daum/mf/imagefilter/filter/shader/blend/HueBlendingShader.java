/*
 * Recolours each pixel with the hue of the blend texture while keeping the origin's saturation and
 * value, then cross-fades from the origin toward that result by alpha. The GLSL converts both
 * samples to HSV with hue in degrees, builds a new HSV from the blend hue and the origin
 * saturation and value, converts it back to RGB and mixes. Output alpha is always 1.0.
 * applyParameters sets alpha, and getFragmentShader writes its current value into the source as a
 * literal, so alpha must be set before the source is built.
 */
package net.daum.mf.imagefilter.filter.shader.blend;

import java.util.Locale;
import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

/**
 * Where the origin pixel is gray, its saturation is 0 and convertHSVtoRGB returns that gray,
 * whatever the blend hue. A gray blend pixel yields hue 0, because the red branch is tested first.
 * A black blend pixel carries hue -1, which gives i = -1 and f ≈ 0.983 in the first branch, so the
 * result is close to (v, v, (1 - s) * v) for the origin's s and v.
 */
public class HueBlendingShader extends BasicShader {

	/**
	 * The initial 0 is always replaced in applyParameters, by 0 for a null map, 1 for a missing
	 * key, or the parsed value.
	 */
	public float alpha = 0.0f;

	/**
	 * convertRGBtoHSV returns hue in degrees with saturation and value in 0..1. Black input
	 * returns hue -1 with saturation 0. A gray input, where delta is 0, gets base hue 0, 2 or 4,
	 * then times 60. A hue below 0 is raised by 360, so every non-black result lies in [0,
	 * 360).
	 */
	@Override
	public final String getFragmentShader() {
		// convertHSVtoRGB returns (v, v, v) when saturation is 0 or less. Otherwise it multiplies
		// hue by about 1/60, splits it into sector i = floor(h) and fraction f, and arranges v, p,
		// q and t by sector. i of 5 or more falls to the last branch. Example: origin (0.8, 0.4,
		// 0.4) gives s 0.5 and v 0.8, and blend (0, 1, 0) gives hue 120. HSV (120, 0.5, 0.8) gives
		// p 0.4, v 0.8, and either t 0.4 (i = 2) or q 0.4 (i = 1 if rounding lands just under 2),
		// so the output is (0.4, 0.8, 0.4) both ways.
		return String.format(Locale.ENGLISH
				,"\n"
				+"precision mediump float;                                               \n"
				+"uniform sampler2D texOrigin;                                           \n"
				+"uniform sampler2D texBlend;                                            \n"
				+"varying vec2 v_texCoord;                                               \n"
				+"                                                                       \n"
				+"vec3 convertRGBtoHSV(vec3 rgb) {                                       \n"
				+"   float r = rgb.x;                                                    \n"
				+"   float g = rgb.y;                                                    \n"
				+"   float b = rgb.z;                                                    \n"
				+"   float minValue = min(min(r, g), b);                                 \n"
				+"   float maxValue = max(max(r, g), b);                                 \n"
				+"   float h, s, v;                                                      \n"
				+"                                                                       \n"
				+"   v = maxValue;                                                       \n"
				+"                                                                       \n"
				+"   if (v <= 0.0) {                                                     \n"
				+"       h = -1.0;                                                       \n"
				+"       s = 0.0;                                                        \n"
				+"       v = 0.0;                                                        \n"
				+"                                                                       \n"
				+"       return vec3(h,s,v);                                             \n"
				+"   }                                                                   \n"
				+"                                                                       \n"
				+"   float delta = maxValue - minValue;                                  \n"
				+"   s = delta / maxValue;                                               \n"
				+"                                                                       \n"
				+"   if (r >= maxValue) {                                                \n"
				+"       h = delta <= 0.0 ? 0.0 : (g - b) / delta;                       \n"
				+"   } else if (g >= maxValue) {                                         \n"
				+"       h = delta <= 0.0 ? 2.0 : 2.0 + (b - r) / delta;                 \n"
				+"   } else {                                                            \n"
				+"       h = delta <= 0.0 ? 4.0 : 4.0 + (r - g) / delta;                 \n"
				+"   }                                                                   \n"
				+"                                                                       \n"
				+"   h *= 60.0;                                                          \n"
				+"   if (h < 0.0) {                                                      \n"
				+"       h += 360.0;                                                     \n"
				+"   }                                                                   \n"
				+"   return vec3(h,s,v);                                                 \n"
				+"}                                                                      \n"
				+"                                                                       \n"
				+"vec3 convertHSVtoRGB(vec3 hsv) {                                       \n"
				+"   float h = hsv.x;                                                    \n"
				+"   float s = hsv.y;                                                    \n"
				+"   float v = hsv.z;                                                    \n"
				+"   float r, g, b;                                                      \n"
				+"   float i;                                                            \n"
				+"   float f, p, q, t;                                                   \n"
				+"                                                                       \n"
				+"   if (s <= 0.0) {                                                     \n"
				+"       return vec3(v, v, v);                                           \n"
				+"   }                                                                   \n"
				+"                                                                       \n"
				+"   h *= 0.0166666667;                                                  \n"
				+"   i = floor(h);                                                       \n"
				+"   f = h - i;                                                          \n"
				+"   p = (1.0 - s)*v;                                                    \n"
				+"   q = (1.0 - s*f)*v;                                                  \n"
				+"   t = (1.0 - s*(1.0-f))*v;                                            \n"
				+"                                                                       \n"
				+"   if (i <= 0.0) {                                                     \n"
				+"       r = v;                                                          \n"
				+"       g = t;                                                          \n"
				+"       b = p;                                                          \n"
				+"   } else if (i <= 1.0) {                                              \n"
				+"       r = q;                                                          \n"
				+"       g = v;                                                          \n"
				+"       b = p;                                                          \n"
				+"   } else if (i <= 2.0) {                                              \n"
				+"       r = p;                                                          \n"
				+"       g = v;                                                          \n"
				+"       b = t;                                                          \n"
				+"   } else if (i <= 3.0) {                                              \n"
				+"       r = p;                                                          \n"
				+"       g = q;                                                          \n"
				+"       b = v;                                                          \n"
				+"   } else if (i <= 4.0) {                                              \n"
				+"       r = t;                                                          \n"
				+"       g = p;                                                          \n"
				+"       b = v;                                                          \n"
				+"   } else {                                                            \n"
				+"       r = v;                                                          \n"
				+"       g = p;                                                          \n"
				+"       b = q;                                                          \n"
				+"   }                                                                   \n"
				+"                                                                       \n"
				+"   return vec3(r,g,b);                                                 \n"
				+"}                                                                      \n"
				+"                                                                       \n"
				+"void main()                                                            \n"
				+"{                                                                      \n"
				+"   vec4 origin = texture2D(texOrigin, v_texCoord);                     \n"
				+"   vec4 blend = texture2D(texBlend, v_texCoord);                       \n"
				+"                                                                       \n"
				+"   vec3 hsvOrigin = convertRGBtoHSV(origin.xyz);                       \n"
				+"   vec3 hsvBlend = convertRGBtoHSV(blend.xyz);                         \n"
				+"                                                                       \n"
				+"   vec3 blendedHSV = vec3(hsvBlend.x, hsvOrigin.y, hsvOrigin.z);       \n"
				+"   vec4 resultColor = vec4(convertHSVtoRGB(blendedHSV), 1.0);          \n"
				+"                                                                       \n"
				+"   gl_FragColor = vec4(mix( origin.rgb, resultColor.rgb, %f), 1.0);    \n"
				+"}                                                                      \n"
		, alpha);
	}

	/**
	 * Stores the size into the width and height fields inherited from BasicShader; the shader text
	 * shown uses neither. filterStrength plays no part in the result.
	 */
	@Override
	public final void applyParameters(Map<String, String> params, int filterStrength, int width, int height) {
		this.width = width;
		this.height = height;
		
		// A null map turns the effect off, because mix with 0 returns the origin.
		if(params == null){
			alpha = 0.0f;
		}else{
			String alphaParam = params.get("alpha");
			if (alphaParam == null) {
				// With no alpha key the full hue replacement applies.
				this.alpha = 1.0f;
			} else {
				// Text that Float.parseFloat cannot read throws NumberFormatException before alpha
				// changes.
				this.alpha = Float.parseFloat(alphaParam);
			}
		}
		
	}
}
