package descriptor;

import com.coremedia.iso.IsoTypeReader;

import java.nio.ByteBuffer;

/**
 * An ISO/IEC 14496-1 descriptor: a tag byte, a size of one to four bytes (seven bits each, the top
 * bit set while more follow) and a payload of that size, which the subclass reads.
 */
public abstract class BaseDescriptor {
    public int tag;
    public int sizeOfInstance;
    public int sizeBytes;

    public int getSizeOfInstance() {
        return this.sizeOfInstance;
    }

    public abstract int getSize();

    public abstract void readPayload(ByteBuffer byteBuffer);

    public final void parse(int tag, ByteBuffer byteBuffer) {
        this.tag = tag;
        int value = IsoTypeReader.readUInt8(byteBuffer);
        int size = value & 0x7F;
        this.sizeBytes = 1;
        while ((value & 0x80) != 0) {
            value = IsoTypeReader.readUInt8(byteBuffer);
            size = (size << 7) | (value & 0x7F);
            this.sizeBytes++;
        }
        this.sizeOfInstance = size;
        ByteBuffer payload = byteBuffer.slice();
        payload.limit(size);
        this.readPayload(payload);
        byteBuffer.position(byteBuffer.position() + size);
    }
}
