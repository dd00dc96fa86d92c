/*
 * Descriptor with tag 6 holding a single unsigned byte named predefined. Reading takes that one
 * byte, getSize reports one, and equals and hashCode depend only on that value.
 */
package descriptor;

import com.coremedia.iso.IsoTypeReader;

import java.nio.ByteBuffer;

@DescriptorTag(tags = 6)
public final class SLConfigDescriptor
extends BaseDescriptor {
    public int predefined;

    public SLConfigDescriptor() {
        this.tag = 6;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final int hashCode() {
        return this.predefined;
    }

    @Override
    public final void readPayload(ByteBuffer byteBuffer) {
        // Consumes one byte; the unsigned read keeps values 128 to 255 positive, so byte 0x80
        // gives 128.
        this.predefined = IsoTypeReader.readUInt8(byteBuffer);
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a_2.h(new StringBuilder("SLConfigDescriptor{predefined="), this.predefined, '}');
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && SLConfigDescriptor.class == object.getClass() && this.predefined == ((SLConfigDescriptor)object).predefined) {
            return true;
        }
        return false;
    }
}
