/*
 * Creates an OpenGL ES texture of a given size and a framebuffer whose color attachment is that
 * texture, so drawing while the framebuffer is bound renders into the texture; release deletes
 * both objects. Both calls need a GL context current on the calling thread.
 */
package app.gl;

import android.opengl.GLES20;

public final class FramebufferTexture {
    public int width;
    public int textureId;

    public int height;
    public int framebufferId;

    /**
     * Leaves the new texture and framebuffer bound on return, so later draws go into this
     * framebuffer until the caller binds another one; the texture storage is allocated with no
     * pixel data.
     */
    public static final FramebufferTexture create(int width, int height) {
        FramebufferTexture texture = new FramebufferTexture();
        // -12345 marks an id that is not allocated
        texture.textureId = -12345;
        texture.framebufferId = -12345;
        texture.width = width;
        texture.height = height;
        int[] temp = new int[1];
        GLES20.glGenTextures(1, temp, 0);
        texture.textureId = temp[0];
        GLES20.glBindTexture(3553, texture.textureId);
        GLES20.glTexParameterf(3553, 10241, 9728.0f);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        int[] temp2 = new int[1];
        GLES20.glGenFramebuffers(1, temp2, 0);
        texture.framebufferId = temp2[0];
        GLES20.glBindFramebuffer(36160, texture.framebufferId);
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, texture.textureId, 0);
        GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
        return texture;
    }

    public final void release() {
        // Deletion depends only on the texture id, and both ids are reset to the marker, so a
        // second release does nothing.
        if (this.textureId != -12345) {
            int[] textureId = {this.textureId};
            GLES20.glDeleteTextures(1, textureId, 0);
            this.textureId = -12345;
            int[] framebufferId = {this.framebufferId};
            GLES20.glDeleteFramebuffers(1, framebufferId, 0);
            this.framebufferId = -12345;
        }
    }
}
