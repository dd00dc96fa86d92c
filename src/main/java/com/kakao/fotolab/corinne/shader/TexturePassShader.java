/*
 * Copies the input texture unchanged, sampling it through either a regular 2D sampler or an
 * external-image sampler chosen at construction.
 */
package com.kakao.fotolab.corinne.shader;

public final class TexturePassShader extends TextureShader {

    public static final Companion Companion = new Companion();

    public static final String FSH_EXTERNAL =
            "\n" +
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "uniform samplerExternalOES texOrigin;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(texOrigin, v_texCoord);\n" +
            "}\n";

    /**
     * true selects FSH_EXTERNAL, which requires the GL_OES_EGL_image_external extension; false
     * uses the plain FSH. Both share VSH.
     */
    public TexturePassShader(boolean externalTexture) {
        super(
                (externalTexture ? FSH_EXTERNAL : FSH)
        );
    }

    public TexturePassShader() {
        this(false);
    }

    public static final class Companion {

        public Companion() { }
    }
}
