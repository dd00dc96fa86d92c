/*
 * Keeps a reference-counted pool of GLTextures grouped by size. pools maps a key derived from
 * width and height to a deque of free textures, and inUse maps each handed-out texture's GL name
 * to its PooledTexture entry. get reuses a free texture of the same size or creates one, retain
 * adds a reference, and release removes one, returning the texture to its deque when the count
 * reaches zero. clear deletes both free and in-use textures, so it needs a current GL context.
 * There is no synchronization.
 */
package com.kakao.fotolab.corinne.gl;

import android.util.Log;
import android.util.SparseArray;

import shared.core.graphics.gl.internal.PooledTexture;

import com.kakao.fotolab.corinne.utils.Utils;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class RetainableTexturePool implements TexturePool {

    public static final int INITIAL_CAPACITY = 30;
    public static final Companion Companion = new Companion();
    /**
     * Deques are created lazily by get and removed only by clear.
     */
    public final SparseArray<ArrayDeque<PooledTexture>> pools = new SparseArray<>();
    /**
     * Keyed by GL texture name, so lookups in retain and release depend on getName staying the
     * same.
     */
    public final SparseArray<PooledTexture> inUse = new SparseArray<>();

    @Override
    public void clear() {
        int size = pools.size();

        // clear cached textures
        for (int i = 0; i < size; i++) {
            Iterator<PooledTexture> it = pools.valueAt(i).iterator();
            while (it.hasNext()) {
                PooledTexture pooledTexture = it.next();
                pooledTexture.texture.delete();
            }
        }

        // clear in use textures
        for (int i = 0, n = inUse.size(); i < n; i++) {
            PooledTexture pooledTexture = inUse.valueAt(i);
            pooledTexture.texture.delete();
        }

        pools.clear();
        inUse.clear();
    }

    @Override
    public GLTexture get(int width, int height) {
        ArrayDeque<PooledTexture> recycled = null;
        // Textures of the same width and height get the same key, so they share one deque.
        int param = Utils.pairing(width, height);

        recycled = pools.get(param);
        if (recycled == null) {
            recycled = new ArrayDeque<>(INITIAL_CAPACITY);
            pools.put(param, recycled);
        }

        PooledTexture pooledTexture;
        if (recycled.size() > 0) {
            // release pushes with addFirst, so pollFirst hands out the most recently released
            // texture.
            pooledTexture = recycled.pollFirst(); // remove first added recycled
            // Reset to 1 to stand for the caller of get.
            pooledTexture.refCount = 1;
        } else {
            GLTexture texture = GLTexture.create(width, height);
            pooledTexture = new PooledTexture(texture, 0, 2);
        }

        inUse.put(pooledTexture.texture.getName(), pooledTexture);
        return pooledTexture.texture;
    }

    @Override
    public boolean release(GLTexture texture) {
        // A texture that is unknown or already fully released is only logged and reported with
        // false.
        int idx = inUse.indexOfKey(texture.getName());
        if (idx < 0) {
            Log.w("CORINNE", "RetainableTexturePool::retain - Invalid Texture " + texture);
            return false;
        }

        int param = Utils.pairing(texture.getWidth(), texture.getHeight());
        PooledTexture pooledTexture = inUse.valueAt(idx);
        // For example, a recycled texture after get and one retain has refCount 2: the first
        // release leaves it in use, and the second moves it to the free deque.
        if (--pooledTexture.refCount <= 0) {
            inUse.removeAt(idx);
            // The deque exists because get created it when this texture was handed out.
            pools.get(param).addFirst(pooledTexture);
        }

        return true;
    }

    @Override
    public void retain(GLTexture texture) {
        int idx = inUse.indexOfKey(texture.getName());
        if (idx < 0) {
            Log.w("CORINNE", "RetainableTexturePool::retain - Invalid Texture " + texture);
            return;
        }

        PooledTexture pooledTexture = inUse.valueAt(idx);
        pooledTexture.refCount++;
    }

    public static final class Companion {
        public Companion() {
        }
    }

}
