/*
 * Descriptor with tag 0x14 carrying one unsigned byte, the profile level index. It reads that
 * byte, reports a payload size of one, and compares and hashes by the index alone.
 */
package descriptor;

import com.coremedia.iso.IsoTypeReader;

import java.nio.ByteBuffer;

@DescriptorTag(tags = 0x14)
public final class ProfileLevelIndicationDescriptor
extends BaseDescriptor {
    public int profileLevelIndex;

    public ProfileLevelIndicationDescriptor() {
        this.tag = 0x14;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final int hashCode() {
        return this.profileLevelIndex;
    }

    @Override
    public final void readPayload(ByteBuffer byteBuffer) {
        // readUInt8 yields 0 to 255, so a stored byte 0xFE becomes 254 and toString prints it as
        // fe.
        this.profileLevelIndex = IsoTypeReader.readUInt8(byteBuffer);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ProfileLevelIndicationDescriptor{profileLevelIndicationIndex=");
        stringBuilder.append(Integer.toHexString(this.profileLevelIndex));
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Equal only to another instance of exactly this class with the same index, which keeps
        // equals consistent with hashCode returning that index.
        if (object != null && ProfileLevelIndicationDescriptor.class == object.getClass() && this.profileLevelIndex == ((ProfileLevelIndicationDescriptor)object).profileLevelIndex) {
            return true;
        }
        return false;
    }
}
