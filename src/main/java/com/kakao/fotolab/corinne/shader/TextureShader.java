/*
 * Supplies the shared vertex shader and the common state for drawing a textured quad: matrices, an
 * input texture, time, frame number and texel size. build() looks up every attribute and uniform
 * by a fixed name. bind() uploads only the uniforms whose location is not -1, so a fragment shader
 * may omit any of them. Subclasses extend both methods and call the super version first. Attribute
 * locations are only stored here; callers read them through the getters to feed vertex data.
 */
package com.kakao.fotolab.corinne.shader;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.gl.GLTexture;

/**
 * A shader program that transforms image with associated texture.
 */
public class TextureShader extends ShaderProgram {

    /**
     * Passes a_texCoord through u_texMatrix, so texture coordinates can be transformed without
     * changing the vertex data.
     */
    public static final String VSH =
            "\nattribute vec4 a_position;\n" +
                    "attribute vec2 a_texCoord;\n" +
                    "uniform mat4 u_mvpMatrix;\n" +
                    "uniform mat4 u_texMatrix;\n" +
                    "varying vec2 v_texCoord;\n" +
                    "\n" +
                    "void main() {\n" +
                    "    gl_Position = u_mvpMatrix * a_position;\n" +
                    "    v_texCoord = (u_texMatrix * vec4(a_texCoord, 0.0, 1.0)).xy;\n" +
                    "}\n";

    /**
     * Declares u_time, u_frame and u_texelSize without reading them. bind() skips any of them
     * whose looked-up location is -1.
     */
    public static final String FSH =
            "\n" +
                    "precision mediump float;\n" +
                    "uniform sampler2D texOrigin;\n" +
                    "varying vec2 v_texCoord;\n" +
                    "uniform float u_time;\n" +
                    "uniform float u_frame;\n" +
                    "uniform vec2 u_texelSize;\n" +
                    "void main() {\n" +
                    "    gl_FragColor = texture2D(texOrigin, v_texCoord);\n" +
                    "}\n";


    public static final Companion Companion = new Companion();

    /**
     * Every location starts at -1, the same value as ShaderProgram.NAME_NOT_FOUND, until build()
     * runs.
     */
    public int positionLocation = -1;
    public int texCoordLocation = -1;

    public int mvpMatrixLocation = -1;
    public int texMatrixLocation = -1;

    public int originTextureLocation = -1;
    public int timeLocation = -1;
    public int frameLocation = -1;
    public int texelSizeLocation = -1;

    public GLTexture inputTexture;

    /**
     * Uploaded to u_frame as a float.
     */
    public int frame;

    public float timeSec;

    /**
     * Read by bind() for u_texelSize and by BilateralShader for its per-pass offsets.
     */
    public float texelWidth;

    public float texelHeight;

    /**
     * The identity defaults are uploaded with transpose false. The setters store the given array
     * itself, not a copy, so later edits to it show up at the next bind.
     */
    public float[] texMatrix = new float[] {
            1.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 1.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 1.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 1.0F};

    public float[] mvpMatrix = new float[] {
            1.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 1.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 1.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 1.0F};

    public TextureShader(String vsh, String fsh) {
        super(vsh, fsh);
    }

    public TextureShader(String fsh) {
        this(VSH, fsh);
    }

    @Override
    public void bind() {
        super.bind();

        if (this.mvpMatrixLocation != -1) {
            GLES20.glUniformMatrix4fv(this.mvpMatrixLocation, 1, false, this.mvpMatrix, 0);
        }

        if (this.texMatrixLocation != -1) {
            GLES20.glUniformMatrix4fv(this.texMatrixLocation, 1, false, this.texMatrix, 0);
        }

        if (this.originTextureLocation != -1) {
            // 33984 is GL_TEXTURE0, the unit matching the value 0 given to the sampler below.
            // getInputTexture() throws IllegalStateException if no texture has been set.
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(getInputTexture().getTarget(), getInputTexture().getName());
            GLES20.glUniform1i(this.originTextureLocation, 0);
        }

        if (this.texelSizeLocation != -1) {
            GLES20.glUniform2f(this.texelSizeLocation, this.texelWidth, this.texelHeight);
        }

        if (this.timeLocation != -1) {
            GLES20.glUniform1f(this.timeLocation, this.timeSec);
        }

        if (this.frameLocation != -1) {
            GLES20.glUniform1f(this.frameLocation, (float) this.frame);
        }
    }

    @Override
    public void build() {
        super.build();

        this.positionLocation = attribLocation("a_position");
        this.texCoordLocation = attribLocation("a_texCoord");

        this.mvpMatrixLocation = uniformLocation("u_mvpMatrix");
        this.texMatrixLocation = uniformLocation("u_texMatrix");

        this.originTextureLocation = uniformLocation("texOrigin");

        this.timeLocation = uniformLocation("u_time");
        this.frameLocation = uniformLocation("u_frame");
        this.texelSizeLocation = uniformLocation("u_texelSize");
    }

    public final int getFrame() {
        return this.frame;
    }

    public final GLTexture getInputTexture() {
        GLTexture inputTexture = this.inputTexture;
        if (inputTexture == null) {
            throw new IllegalStateException("inputTexture has not been initialized");
        }

        return inputTexture;
    }

    public final float[] getMvpMatrix() {
        return this.mvpMatrix;
    }

    public final int getPositionLocation() {
        return this.positionLocation;
    }

    public final int getTexCoordLocation() {
        return this.texCoordLocation;
    }

    public final float[] getTexMatrix() {
        return this.texMatrix;
    }

    public final float getTexelHeight() {
        return this.texelHeight;
    }

    public final float getTexelWidth() {
        return this.texelWidth;
    }

    public final float getTimeSec() {
        return this.timeSec;
    }

    public final void setFrame(int i) {
        this.frame = i;
    }

    public final void setInputTexture(GLTexture inputTexture) {
        this.inputTexture = inputTexture;
    }

    public final void setMvpMatrix(float[] mvpMatrix) {
        this.mvpMatrix = mvpMatrix;
    }

    public final void setTexMatrix(float[] texMatrix) {
        this.texMatrix = texMatrix;
    }

    public final void setTexelHeight(float texelHeight) {
        this.texelHeight = texelHeight;
    }

    public final void setTexelWidth(float texelWidth) {
        this.texelWidth = texelWidth;
    }

    public final void setTimeSec(float timeSec) {
        this.timeSec = timeSec;
    }

    public static final class Companion {

        public Companion() { }

    }
}
