/*
 * Holds a descriptor with tag 0x13 whose payload is kept as raw bytes. readPayload copies those
 * bytes from the buffer, and toString prints them hex-encoded.
 */
package descriptor;

import com.coremedia.iso.Hex;

import java.nio.ByteBuffer;

@DescriptorTag(tags = 0x13)
public final class ExtensionDescriptor
extends BaseDescriptor {
    public byte[] bytes;

    public ExtensionDescriptor() {
        this.tag = 0x13;
    }

    @Override
    public final int getSize() {
        throw new RuntimeException("Not Implemented");
    }

    @Override
    public final void readPayload(ByteBuffer byteBuffer) {
        // Copies exactly sizeOfInstance bytes and advances the buffer by that many; with a size of
        // zero, bytes stays null and toString shows null.
        if (this.getSizeOfInstance() > 0) {
            byte[] payload = new byte[this.getSizeOfInstance()];
            this.bytes = payload;
            byteBuffer.get(payload);
        }
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ExtensionDescriptor{bytes=");
        byte[] bytes = this.bytes;
        return android.support.v4.media.session.a_2.l(stringBuilder, bytes == null ? "null" : Hex.encodeHex(bytes), '}');
    }
}
