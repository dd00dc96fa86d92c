/*
 * Wraps a non-null byte array as a Glide Resource whose size is the array length. The array is
 * stored as given, not copied, and recycle does nothing, so every caller of get shares the same
 * buffer.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;

import util.CoroutineUtils;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] bytes) {
        CoroutineUtils.checkNotNull("Argument must not be null", bytes);
        this.data = bytes;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return this.data;
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    @Override
    public void recycle() {
    }
}
