/*
 * Builds a fragment shader that sharpens pixels lying on edges and mildly softens flat areas. The
 * shader reads a 5x5 neighbourhood and computes a Gaussian-like blur from all 25 texels and a
 * Sobel gradient from the gray values of the inner 3x3. It then chooses per pixel between an
 * unsharp-mask result and a soft blend, based on that gradient. The GLSL is assembled from two
 * constant halves with the sharpRatio literal inserted between them.
 */
package net.daum.mf.imagefilter.filter.shader.mask;

import java.util.Map;

import net.daum.mf.imagefilter.filter.shader.BasicShader;

/**
 * The shader's blur weights sum to exactly 1: 4 corners at 0.01, 8 texels at 0.02, 8 at 0.04, 4 at
 * 0.08 and the centre at 0.16, so a flat area blurs to its own color. rgb2gray's three weights add
 * up to 4.0, so dividing by 4 gives a weighted average in [0,1]. The Sobel magnitude is |dx|+|dy|
 * scaled to 0..255.
 */
public class UnsharpShader extends BasicShader {
    
    /**
     * Share of the sharpened color in the edge branch: 0.25 means a quarter sharpened result and
     * three quarters original. applyParameters overwrites it only when "sharp" is present, so this
     * initial value holds only until the first override.
     */
    public float sharpRatio = 0.25f;

    @Override
    public final String getFragmentShader() {
        // The order of the three pieces matters. ITEM_FRAGMENT_SHADER ends inside main() after
        // declaring blur; this line declares sharpRatio inside main; POST_FRAGMENT_SHADER uses
        // both and closes the function. Float's string form never uses a locale decimal comma, so
        // 0.25f becomes "0.25", a valid GLSL float literal.
        return ITEM_FRAGMENT_SHADER + "    float sharpRatio = " + sharpRatio + ";\n" + POST_FRAGMENT_SHADER;
    }
    
    @Override
    public final void applyParameters(Map<String, String> params, int screenWidth, int screenHeight, int frameNumber) {
        super.applyParameters(params, screenWidth, screenHeight, frameNumber);
        
        String str = params.get("sharp");
        if (str != null) {
            // Float.parseFloat throws NumberFormatException for text that is not a number, leaving
            // sharpRatio unchanged.
            sharpRatio = Float.parseFloat(str);
        }
    }

    /*
     * Local edge contrast enhancement
     */
    private static final String ITEM_FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "uniform sampler2D texOrigin;\n" +
            "uniform vec2 u_texture_offset;" + // 텍스처의 픽셀당 대응되는 glsl 좌표값 (가로, 세로 각 대응)
            "varying vec2 v_texCoord;\n" +
            
            "float rgb2gray(vec4 color) {\n" +
            "    return clamp((color.b * 0.45703125 + color.g * 2.34765625 + color.r * 1.1953125) / 4.0, 0.0, 1.0);\n" + // clamp은 오버플로 방지
            "}\n" +
            
            "void main() {\n" +
            "    vec4 off_m2m2 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x * -2.0, u_texture_offset.y * -2.0));\n" +
            "    vec4 off_m1m2 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x * -1.0, u_texture_offset.y * -2.0));\n" +
            "    vec4 off_zzm2 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  0.0, u_texture_offset.y * -2.0));\n" +
            "    vec4 off_p1m2 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  1.0, u_texture_offset.y * -2.0));\n" +
            "    vec4 off_p2m2 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  2.0, u_texture_offset.y * -2.0));\n" +
            "    vec4 off_m2m1 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x * -2.0, u_texture_offset.y * -1.0));\n" +
            "    vec4 off_m1m1 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x * -1.0, u_texture_offset.y * -1.0));\n" +
            "    vec4 off_zzm1 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  0.0, u_texture_offset.y * -1.0));\n" +
            "    vec4 off_p1m1 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  1.0, u_texture_offset.y * -1.0));\n" +
            "    vec4 off_p2m1 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  2.0, u_texture_offset.y * -1.0));\n" +
            "    vec4 off_m2zz = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x * -2.0, u_texture_offset.y *  0.0));\n" +
            "    vec4 off_m1zz = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x * -1.0, u_texture_offset.y *  0.0));\n" +
            "    vec4 origin =   texture2D(texOrigin, v_texCoord);\n" +
            "    vec4 off_p1zz = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  1.0, u_texture_offset.y *  0.0));\n" +
            "    vec4 off_p2zz = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  2.0, u_texture_offset.y *  0.0));\n" +
            "    vec4 off_m2p1 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x * -2.0, u_texture_offset.y *  1.0));\n" +
            "    vec4 off_m1p1 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x * -1.0, u_texture_offset.y *  1.0));\n" +
            "    vec4 off_zzp1 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  0.0, u_texture_offset.y *  1.0));\n" +
            "    vec4 off_p1p1 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  1.0, u_texture_offset.y *  1.0));\n" +
            "    vec4 off_p2p1 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  2.0, u_texture_offset.y *  1.0));\n" +
            "    vec4 off_m2p2 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x * -2.0, u_texture_offset.y *  2.0));\n" +
            "    vec4 off_m1p2 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x * -1.0, u_texture_offset.y *  2.0));\n" +
            "    vec4 off_zzp2 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  0.0, u_texture_offset.y *  2.0));\n" +
            "    vec4 off_p1p2 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  1.0, u_texture_offset.y *  2.0));\n" +
            "    vec4 off_p2p2 = texture2D(texOrigin, v_texCoord + vec2(u_texture_offset.x *  2.0, u_texture_offset.y *  2.0));\n" +
            
            /* Sobel Edge Detection */
            "    float sample[9];\n" +
           
            "    sample[0] = rgb2gray(off_m1m1);\n" +
            "    sample[1] = rgb2gray(off_zzm1);\n" +
            "    sample[2] = rgb2gray(off_p1m1);\n" +
            "    sample[3] = rgb2gray(off_m1zz);\n" +
            "    sample[4] = rgb2gray(origin);\n" +
            "    sample[5] = rgb2gray(off_p1zz);\n" +
            "    sample[6] = rgb2gray(off_m1p1);\n" +
            "    sample[7] = rgb2gray(off_zzp1);\n" +
            "    sample[8] = rgb2gray(off_p1p1);\n" +
            
            /* Convolution mask! 
             * 
             *     |-1 0 1|  
             * Gx =|-2 0 2|  
             *     |-1 0 1|  
             * 
             *     |-1 -2 -1|  
             * Gy =|0  0  0|  
             *     |1  2  1|  
             */  
            "    float dx = sample[2] + (sample[5] * 2.0) + sample[8] - sample[0] - (sample[3] * 2.0) - sample[6];\n" +
            "    float dy = -sample[0] - (sample[1] * 2.0) - sample[2] + sample[6] + (sample[7] * 2.0) + sample[8];\n" +
            "    float mag = abs(dx) + abs(dy);\n" +
            "    float sobel = clamp(mag * 255.0, 0.0, 255.0);\n" + 
             
            "    vec4 resColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
            "    vec4 w1 = vec4(0.01, 0.01, 0.01, 0.0);\n" +
            "    vec4 w2 = vec4(0.02, 0.02, 0.02, 0.0);\n" +
            "    vec4 w3 = vec4(0.04, 0.04, 0.04, 0.0);\n" +
            "    vec4 w4 = vec4(0.08, 0.08, 0.08, 0.0);\n" +
            "    vec4 w5 = vec4(0.16, 0.16, 0.16, 0.0);\n" +
            
            "    resColor += off_m2m2 * w1;\n" +
            "    resColor += off_m1m2 * w2;\n" +
            "    resColor += off_zzm2 * w3;\n" +
            "    resColor += off_p1m2 * w2;\n" +
            "    resColor += off_p2m2 * w1;\n" +
            
            "    resColor += off_m2m1 * w2;\n" +
            "    resColor += off_m1m1 * w3;\n" +
            "    resColor += off_zzm1 * w4;\n" +
            "    resColor += off_p1m1 * w3;\n" +
            "    resColor += off_p2m1 * w2;\n" +
            
            "    resColor += off_m2zz * w3;\n" +
            "    resColor += off_m1zz * w4;\n" +
            "    resColor += origin   * w5;\n" +
            "    resColor += off_p1zz * w4;\n" +
            "    resColor += off_p2zz * w3;\n" +
            
            "    resColor += off_m2p1 * w2;\n" +
            "    resColor += off_m1p1 * w3;\n" +
            "    resColor += off_zzp1 * w4;\n" +
            "    resColor += off_p1p1 * w3;\n" +
            "    resColor += off_p2p1 * w2;\n" +
            
            "    resColor += off_m2p2 * w1;\n" +
            "    resColor += off_m1p2 * w2;\n" +
            "    resColor += off_zzp2 * w3;\n" +
            "    resColor += off_p1p2 * w2;\n" +
            "    resColor += off_p2p2 * w1;\n" +
            
            "    vec3 blur = resColor.rgb;\n";
            
    /**
     * step(sobel, 20.0) is 1 when sobel is at most 20, a gradient sum of up to about 0.078, and
     * mix then picks the soft branch 0.25*blur + 0.75*origin. Above 20 it takes the sharpened
     * branch, which adds twice the origin-minus-blur difference (clamped to plus or minus 0.5) to
     * blur, then blends that with origin by sharpRatio. Example: origin 0.6 and blur 0.5 give 0.5
     * + 0.2 = 0.7; with sharpRatio 0.25 the pixel becomes 0.7*0.25 + 0.6*0.75 = 0.625. Alpha is
     * forced to 1.
     */
    private static final String POST_FRAGMENT_SHADER = 
            "    vec3 result = mix(clamp(clamp(blur + (clamp((origin.rgb - blur + 0.5), 0.0, 1.0) - 0.5) * 2.0, 0.0, 1.0) * sharpRatio + origin.rgb * (1.0 - sharpRatio), 0.0, 1.0), clamp(blur * 0.25 + origin.rgb * 0.75, 0.0, 1.0), step(sobel, 20.0));\n" +
            "    gl_FragColor = vec4(result, 1.0);\n" +
            "}\n";

}
