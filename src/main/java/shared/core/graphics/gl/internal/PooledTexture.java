package shared.core.graphics.gl.internal;

import com.kakao.fotolab.corinne.gl.GLTexture;

/**
 * A texture of RetainableTexturePool with the number of holders it has.
 */
public final class PooledTexture {
    public final GLTexture texture;
    public int refCount;

    public PooledTexture(GLTexture texture, int refCount) {
        this.texture = texture;
        this.refCount = refCount;
    }

    /**
     * Bit 2 of mask set: refCount takes its default, one holder.
     */
    public PooledTexture(GLTexture texture, int refCount, int mask) {
        this(texture, (mask & 2) != 0 ? 1 : refCount);
    }
}
