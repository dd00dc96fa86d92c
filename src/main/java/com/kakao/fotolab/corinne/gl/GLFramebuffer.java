package com.kakao.fotolab.corinne.gl;

import android.opengl.GLES20;

import com.kakao.fotolab.corinne.core.RenderTarget;

/**
 * Owns one GL framebuffer object and the texture attached as its color buffer. The size is that
 * of the attached texture. GL calls here need a context current on the calling thread.
 */
public class GLFramebuffer implements RenderTarget {
    public int id;
    public GLTexture texture;
    /**
     * True when the attached texture was made by this framebuffer and is deleted with it.
     */
    public boolean ownsTexture;

    public GLFramebuffer() {
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        this.id = ids[0];
    }

    /**
     * Creates the framebuffer with its own texture of the given size attached.
     */
    public GLFramebuffer(int width, int height) {
        this();
        attachTexture(GLTexture.create(width, height));
        this.ownsTexture = true;
    }

    public int getId() {
        return id;
    }

    public GLTexture getTexture() {
        return texture;
    }

    @Override
    public int getWidth() {
        return texture != null ? texture.getWidth() : 0;
    }

    @Override
    public int getHeight() {
        return texture != null ? texture.getHeight() : 0;
    }

    /**
     * Makes the texture the color attachment; the framebuffer stays bound afterwards.
     */
    public void attachTexture(GLTexture texture) {
        this.texture = texture;
        this.ownsTexture = false;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, id);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                texture.getTarget(), texture.getName(), 0);
        GLTools.checkGLFramebufferError(false, "attachTexture");
    }

    /**
     * Removes the attached texture and returns it, or null when none was attached. The texture
     * itself is not deleted.
     */
    public GLTexture detachTexture() {
        GLTexture detached = this.texture;
        if (detached != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, id);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    detached.getTarget(), 0, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            this.texture = null;
        }
        return detached;
    }

    @Override
    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, id);
    }

    @Override
    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Deletes the framebuffer object. A texture that came with the size constructor is owned by
     * it and deleted too; an attached pool texture is only detached.
     */
    public void delete() {
        if (ownsTexture && texture != null) {
            texture.delete();
        }
        texture = null;
        if (id != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{id}, 0);
            id = 0;
        }
    }
}
