/*
 * Blends an image with a pre-smoothed copy, but only where the original pixel passes a fixed
 * chroma test. The fragment shader reads the original from texOrigin and the smoothed copy from
 * inputTexture2. It converts the original to two chroma values clamped to 0..255 and builds a 0/1
 * mask from six step tests. build() locates smoothDegree, and bind() uploads it after the
 * superclass binding.
 */
package com.kakao.fotolab.corinne.shader;

import android.opengl.GLES20;

public final class FastSmoothSkinShader extends TwoTextureShader {

    /**
     * step(a, b) is 1 when b >= a, so the mask needs 75 <= cb <= 135, 130 <= cr <= 180, cr >= cb
     * and cr - cb >= 15. Masked pixels become smoothDegree*bilateral + (1 - smoothDegree)*origin,
     * so 0.5 averages the two; all other pixels keep origin unchanged.
     */
    public static final String FSH =
            "\n" +
            "precision mediump float;\n" +
            "varying vec2 v_texCoord;\n" +
            "\n" +
            "uniform sampler2D texOrigin;\n" +
            "uniform sampler2D inputTexture2;\n" +
            "\n" +
            "uniform mediump float smoothDegree;\n" +
            "\n" +
            "vec2 rgb2cbcr(vec3 rgb) {\n" +
            "    float icb = floor(-((9699.0 * rgb.r) / 256.0) - ((19070.0 * rgb.g) / 256.0) + ((28770.0 * rgb.b) / 256.0) + 128.0);\n" +
            "    float icr = floor(((28770.0 * rgb.r) / 256.0) - ((24117.0 * rgb.g) / 256.0) - ((4653.0 * rgb.b) / 256.0) + 128.0);\n" +
            "    return vec2(clamp(icb, 0.0, 255.0), clamp(icr, 0.0, 255.0));\n" +
            "}\n" +
            "\n" +
            "void main() {\n" +
            "    vec4 origin = texture2D(texOrigin, v_texCoord);\n" +
            "    vec4 bilateral = texture2D(inputTexture2, v_texCoord);\n" +
            "\n" +
            "    vec2 cbcr = rgb2cbcr(origin.rgb);\n" +
            "    float a1 = step(75.0, cbcr.x);\n" +
            "    float a2 = step(cbcr.x, 135.0);\n" +
            "    float a3 = step(130.0, cbcr.y);\n" +
            "    float a4 = step(cbcr.y, 180.0);\n" +
            "    float a5 = step(cbcr.x, cbcr.y);\n" +
            "    float a6 = step(15.0, (cbcr.y - cbcr.x));\n" +
            "    float ar = a1 * a2 * a3 * a4 * a5 * a6;\n" +
            "    float m = step(0.99, ar);\n" +
            "\n" +
            "    gl_FragColor = mix(origin, (1.0 - smoothDegree) * (origin - bilateral) + bilateral, m);\n" +
            "}\n";

    public static final Companion Companion = new Companion();

    public int smoothDegreeLocation = -1;

    /**
     * Blend amount for masked pixels: 0 keeps the original and 1 gives the smoothed texture.
     */
    public float smoothDegree = 0.5f;

    public FastSmoothSkinShader() {
        super(FSH);
    }

    @Override
    public void bind() {
        super.bind();
        GLES20.glUniform1f(smoothDegreeLocation, smoothDegree);
    }

    @Override
    public void build() {
        super.build();
        smoothDegreeLocation = uniformLocation("smoothDegree");
    }

    public final float getSmoothDegree() {
        return smoothDegree;
    }

    public final void setSmoothDegree(float f) {
        smoothDegree = f;
    }

    public static final class Companion {
        public Companion() { }
    }
}
