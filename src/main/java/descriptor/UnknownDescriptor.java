/*
 * Catch-all descriptor that keeps its payload as an unparsed buffer view and prints tag, declared
 * size and buffer in toString. It sets no tag itself, and its getSize always throws.
 */
package descriptor;

import java.nio.ByteBuffer;
import java.util.logging.Logger;

public final class UnknownDescriptor
extends BaseDescriptor {
    private static final Logger LOG = Logger.getLogger(UnknownDescriptor.class.getName());
    public ByteBuffer data;

    @Override
    public final int getSize() {
        throw new RuntimeException("sdjlhfl");
    }

    @Override
    public final void readPayload(ByteBuffer byteBuffer) {
        // slice shares content with the source buffer from its current position to its limit, so
        // later writes to that buffer show through data, and the source position is not moved.
        this.data = byteBuffer.slice();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("UnknownDescriptor{tag=");
        stringBuilder.append(this.tag);
        stringBuilder.append(", sizeOfInstance=");
        stringBuilder.append(this.sizeOfInstance);
        stringBuilder.append(", data=");
        stringBuilder.append(this.data);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
