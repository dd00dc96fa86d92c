/*
 * Extends the two-texture shader with a third sampler, inputTexture3, which it looks up after the
 * superclass lookups and binds on texture unit 2 after the superclass binding.
 */
package com.kakao.fotolab.corinne.shader;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.gl.GLTexture;

public class ThreeTextureShader extends TwoTextureShader {

    public int inputTexture3Location = -1;

    public GLTexture inputTexture3;

    public ThreeTextureShader(String vsh, String fsh) {
        super(vsh, fsh);
    }

    public ThreeTextureShader(String fsh) {
        this(TextureShader.VSH, fsh);
    }

    @Override
    public void bind() {
        super.bind();
        // 33986 is GL_TEXTURE2, matching the value 2 below. This binding has no -1 check, so
        // inputTexture3 must be set before every bind, or getInputTexture3() throws
        // IllegalStateException.
        GLES20.glActiveTexture(33986);
        GLES20.glBindTexture(getInputTexture3().getTarget(), getInputTexture3().getName());
        GLES20.glUniform1i(this.inputTexture3Location, 2);
    }

    @Override
    public void build() {
        super.build();
        this.inputTexture3Location = this.uniformLocation("inputTexture3");
    }

    public final GLTexture getInputTexture3() {
        GLTexture inputTexture3 = this.inputTexture3;
        if (inputTexture3 == null) {
            throw new IllegalStateException("inputTexture3 has not been initialized");
        }

        return inputTexture3;
    }

    public final void setInputTexture3(GLTexture inputTexture3) {
        this.inputTexture3 = inputTexture3;
    }

}
