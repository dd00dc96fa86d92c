/*
 * Runs a shader program that samples a second texture on texture unit 1 in addition to whatever
 * TextureShader sets up. build() must run before bind(): build() calls the parent build and then
 * looks up the inputTexture2 uniform location, and bind() binds the parent's state, then this
 * texture, and points the sampler at unit 1. setInputTexture2 must be called before bind() or
 * getInputTexture2(), or they throw UninitializedPropertyAccessException.
 */
package com.kakao.fotolab.corinne.shader;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.gl.GLTexture;

import kotlin.jvm.internal.Intrinsics;

public class TwoTextureShader extends TextureShader {
    /**
     * Stays -1 until build() runs, and OpenGL ES ignores glUniform1i at location -1, so binding
     * before build leaves the sampler unset.
     */
    public int inputTexture2Location = -1;
    public GLTexture inputTexture2;

    public TwoTextureShader(String vsh, String fsh) {
        super(vsh, fsh);
        Intrinsics.checkNotNullParameter(vsh, "vsh");
        Intrinsics.checkNotNullParameter(fsh, "fsh");
    }

    public TwoTextureShader(String fsh) {
        // Supplies a fixed vertex shader: position is multiplied by u_mvpMatrix, and the texture
        // coordinate is transformed by u_texMatrix, with only x and y kept as v_texCoord.
        this("\n" +
                "attribute vec4 a_position;\n" +
                "attribute vec2 a_texCoord;\n" +
                "uniform mat4 u_mvpMatrix;\n" +
                "uniform mat4 u_texMatrix;\n" +
                "varying vec2 v_texCoord;\n" +
                "\n" +
                "void main() {\n" +
                "    gl_Position = u_mvpMatrix * a_position;\n" +
                "    v_texCoord = (u_texMatrix * vec4(a_texCoord, 0.0, 1.0)).xy;\n" +
                "}\n", fsh);
        Intrinsics.checkNotNullParameter(fsh, "fsh");
    }

    @Override
    public void bind() {
        super.bind();
        // The value 1 passed to glUniform1i below must match this unit, or the sampler reads
        // whatever texture is bound elsewhere.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        if (inputTexture2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputTexture2");
            throw null;
        }
        GLES20.glBindTexture(inputTexture2.getTarget(), inputTexture2.getName());
        GLES20.glUniform1i(inputTexture2Location, 1);
    }

    @Override
    public void build() {
        super.build();
        // Runs after super.build(); the fragment shader must declare its second sampler under
        // exactly this name.
        inputTexture2Location = uniformLocation("inputTexture2");
    }

    public final GLTexture getInputTexture2() {
        if (inputTexture2 != null) {
            return inputTexture2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("inputTexture2");
        throw null;
    }

    public final void setInputTexture2(GLTexture inputTexture2) {
        Intrinsics.checkNotNullParameter(inputTexture2, "<set-?>");
        this.inputTexture2 = inputTexture2;
    }
}
